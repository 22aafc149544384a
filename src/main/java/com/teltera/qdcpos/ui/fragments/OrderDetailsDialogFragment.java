/*
 * Shows one cached routing order in a full-screen dialog with its customer details, a map route
 * from the device's position to the geocoded customer address, and actions for calling, messaging,
 * navigation, creating a pickup or drop-off, and menu operations. The dialog opens on the index
 * passed in its arguments. The left and right buttons step through OrdersCache with wrap-around,
 * and each step rebinds the views through loadOrderData. A worker thread geocodes the address,
 * requests directions and posts map drawing back to the UI thread; it compares its captured order
 * with currentOrder, so a result for an order the user has slid past is dropped. The notify,
 * return and complete actions show the host BaseActivity's loader and hide it in their success
 * callback.
 */
package com.teltera.qdcpos.ui.fragments;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.GoogleDirection;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.akexorcist.googledirection.util.DirectionConverter;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.kennyc.bottomsheet.BottomSheet;
import com.kennyc.bottomsheet.BottomSheetListener;
import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.components.CancelDialog;
import com.teltera.qdcpos.models.CustomerOrder;
import com.teltera.qdcpos.rest.transferobjects.CompletePickupRequest;
import com.teltera.qdcpos.rest.transferobjects.NotifyRequest;
import com.teltera.qdcpos.rest.transferobjects.PaymentDetail;
import com.teltera.qdcpos.rest.transferobjects.PendingOrder;
import com.teltera.qdcpos.rest.transferobjects.PickupDropoffDatum;
import com.teltera.qdcpos.rest.transferobjects.ReturnDropRequest;
import com.teltera.qdcpos.rest.transferobjects.StatusMessageResponse;
import com.teltera.qdcpos.rest.transferobjects.customers.CustomerSummary;
import com.teltera.qdcpos.rest.transferobjects.routing.RoutingOrder;
import com.teltera.qdcpos.services.CustomersService;
import com.teltera.qdcpos.services.DropoffService;
import com.teltera.qdcpos.services.PickupService;
import com.teltera.qdcpos.services.impl.CustomersSerivceImpl;
import com.teltera.qdcpos.services.impl.DropOffServiceImpl;
import com.teltera.qdcpos.services.impl.PickupServiceImpl;
import com.teltera.qdcpos.ui.activities.BaseActivity;
import com.teltera.qdcpos.ui.activities.DropoffActivity;
import com.teltera.qdcpos.ui.activities.OrderCategory;
import com.teltera.qdcpos.ui.activities.PickupActivity;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.IntentUtils;
import com.teltera.qdcpos.utils.OrdersCache;
import com.teltera.qdcpos.utils.QDCConstants;
import com.squareup.picasso.Picasso;

import im.delight.android.location.SimpleLocation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The host activity must be a BaseActivity, because the menu actions cast getActivity() to it. The
 * arguments bundle must carry QDCConstants.START_POSITION.
 */
public class OrderDetailsDialogFragment extends DialogFragment implements OnMapReadyCallback, DialogInterface.OnDismissListener {

    /**
     * Used as the log tag; it holds the fully qualified class name.
     */
    private String Tag = OrderDetailsDialogFragment.class.getName();
    MapView mapView;
    private GoogleMap mMap;
    /**
     * The order now on screen. The route thread and its callbacks compare their captured order
     * against it by identity to notice that the user has slid to another order.
     */
    private RoutingOrder currentOrder;
    /**
     * Request-type value that marks a drop-off order. loadOrderData compares against it with
     * equals, while the menu, notify, complete and reschedule paths use equalsIgnoreCase.
     */
    public static final String DROPOFF_DATA = "DropoffData";

    private PickupService pickupService;
    private DropoffService dropoffService;
    private CustomersService customersService;

    @BindView(R.id.customerAdress)
    TextView customerAdressTv;
    @BindView(R.id.customerName)
    TextView customerNameTv;
    @BindView(R.id.customerPhone)
    TextView customerPhoneTv;

    @BindView(R.id.orderNumber)
    TextView orderNumberTv;
    @BindView(R.id.orderDate)
    TextView orderDateTv;
    @BindView(R.id.orderTimeSlot)
    TextView orderTimeSlotTv;
    @BindView(R.id.itemsCountTv)
    TextView itemsCountTv;

    @BindView(R.id.itemsCountLayout)
    LinearLayout itemsCountLayout;
    @BindView(R.id.packagingDetailsLayout)
    LinearLayout packageDetailsLayout;
    @BindView(R.id.packagingDetailsTv)
    TextView packagingDetailsTv;

    @BindView(R.id.createPickupBtn)
    Button createPickupBtn;
    @BindView(R.id.createDropoffBtn)
    Button createDropoffBtn;
    @BindView(R.id.orderStatusIcon)
    ImageView orderStatusIcon;
    @BindView(R.id.orderStatusDesc)
    TextView orderStatusDesc;

    /**
     * Built once, on the first loadOrderData call. onResume begins location updates and onPause
     * ends them.
     */
    private SimpleLocation location;
    /**
     * Holds "lat,lng" text for the navigation button; it stays null until a geocode succeeds for
     * the current order.
     */
    private String destinationLatLng;
    /**
     * Index into OrdersCache.getOrders() of the shown order. The slide buttons wrap it, and it is
     * passed to started activities as "order_index".
     */
    private int startPosition;
    private boolean oldVersion;
    /**
     * Set from the customer summary fetched in onResume for the order shown at that moment. It
     * stays false until that answer arrives, so until then rescheduleOrder opens
     * ScheduleDialogFragment.
     */
    private boolean isServiceSelectionOn = false;

    @BindView(R.id.callBtn)
    LinearLayout callBtn;
    @BindView(R.id.backBtn)
    LinearLayout backBtn;
    @BindView(R.id.moreBtn)
    LinearLayout moreBtn;
    @BindView(R.id.messageBtn)
    LinearLayout messageBtn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds the annotated views here, so loadOrderData below can write to them.
        View view = inflater.inflate(R.layout.view_order_dialog, container, false);
        ButterKnife.bind(this, view);
        pickupService = new PickupServiceImpl(getActivity());
        dropoffService = new DropOffServiceImpl(getActivity());
        customersService = new CustomersSerivceImpl(getActivity());
        // The map view is looked up by hand rather than through a binding. onMapReady stores the
        // map in mMap once it is ready.
        mapView = (MapView) view.findViewById(R.id.map);
        mapView.getMapAsync(this);
        // MapView needs its lifecycle forwarded; this fragment also forwards onResume, onPause,
        // onDestroy and onLowMemory.
        mapView.onCreate(savedInstanceState);
        MapsInitializer.initialize(getActivity());
        // getArguments() must be non-null, and the index must be zero or more for the get() in
        // loadOrderData.
        startPosition = getArguments().getInt(QDCConstants.START_POSITION);
        // An index past the end closes the dialog. For example, index 5 with 3 cached orders
        // dismisses, while index 2 loads the third order.
        if (startPosition >= OrdersCache.getOrders().size()) {
            dismiss();
        } else {
            loadOrderData(startPosition);
        }

        oldVersion = AppSharedPrefrences.getAppSharedPrefrencesInstace().getIsOldVersion();
        return view;
    }


    /**
     * Binds the order at the given index and starts a fresh route lookup. This runs again on every
     * slide, so each call starts a new background thread; the SimpleLocation is built once and
     * reused. An empty cache closes the dialog.
     */
    private void loadOrderData(int order) {
        // With an empty cache nothing is bound, and the else branch dismisses.
        if (OrdersCache.getOrders().size() > 0) {
            currentOrder = OrdersCache.getOrders().get(order);

            customerNameTv.setText(currentOrder.getCustomerName());
            customerAdressTv.setText(currentOrder.getCustomerAddress());
            customerPhoneTv.setText(currentOrder.getCustomerMobile());
            orderNumberTv.setText(currentOrder.getPickupDropoffNumber());
            orderDateTv.setText(currentOrder.getDate());
            orderTimeSlotTv.setText(currentOrder.getTime());
            // The location helper is reused across slides, so the updates started in onResume keep
            // feeding it.
            if (location == null) {
                location = new SimpleLocation(getActivity());
            }
            // The previous order's destination, route and packaging go before this one's are shown.
            destinationLatLng = null;
            if (mMap != null) {
                mMap.clear();
            }
            packageDetailsLayout.setVisibility(View.GONE);

            // Picasso loads the status icon asynchronously, so the previous order's icon can
            // remain until the new image arrives.
            Picasso.with(getActivity()).load(currentOrder.getImgUrl()).into(orderStatusIcon);

            // The label tests for the substring "Drop", while the buttons below test for an exact
            // match with DROPOFF_DATA. For example, "DropoffData" yields "Drop Off Order".
            orderStatusDesc.setText(currentOrder.getRequestType().contains("Drop") ? "Drop Off Order" : "Pick Up Order");
            if (DROPOFF_DATA.equals(currentOrder.getRequestType())) {
                itemsCountLayout.setVisibility(View.VISIBLE);
                // The quantity is appended as text; a quantity of 3 shows "3 Items".
                itemsCountTv.setText(currentOrder.getDropoffQuantity() + " Items");
                createDropoffBtn.setVisibility(View.VISIBLE);
                createPickupBtn.setVisibility(View.GONE);
                // The packaging row, hidden above, is shown when the order has packaging text.
                if (!TextUtils.isEmpty(currentOrder.getPackingDetail())) {
                    packageDetailsLayout.setVisibility(View.VISIBLE);
                    packagingDetailsTv.setText(currentOrder.getPackingDetail());
                }
            } else {
                itemsCountLayout.setVisibility(View.GONE);
                createDropoffBtn.setVisibility(View.GONE);
                createPickupBtn.setVisibility(View.VISIBLE);
            }

            // This only opens the location settings and does not wait. The route thread below
            // still starts and reads whatever position SimpleLocation reports.
            if (!location.hasLocationEnabled()) {
                SimpleLocation.openSettings(getActivity());
            }


            // Geocoding and route lookup run off the UI thread
            new Thread(new Runnable() {
                public void run() {
                    fetchPath();

                }
            }).start();
        } else {
            dismiss();
        }
    }

    /**
     * Runs on the worker thread started by loadOrderData. It performs a blocking geocode, then an
     * asynchronous directions request, and posts every view or map change to the UI thread through
     * getActivity().runOnUiThread. When getActivity() is null, that UI work is skipped.
     */
    private void fetchPath() {
        // The order is captured so that later checks can tell whether the user moved on while the
        // network calls ran.
        final RoutingOrder order = currentOrder;
        Geocoder geocoder = new Geocoder(getActivity());
        List<Address> custoemrAddress = null;
        LatLng finalOrigin;
        LatLng destination;
        try {
            // Asks for at most one match and uses the first. An IOException leaves the list null,
            // which leads to the "Unable to map" toast.
            custoemrAddress = geocoder.getFromLocationName(order.getCustomerAddress(), 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This stale check comes after the blocking geocode, so a lookup for an order the user
        // slid past stops before it touches destinationLatLng or the map.
        if (order != currentOrder) {
            return;
        }

        if (custoemrAddress != null && custoemrAddress.size() > 0) {
            // The origin is SimpleLocation's latest reading, taken at this moment rather than
            // tracked as the position changes.
            finalOrigin = new LatLng(location.getLatitude(), location.getLongitude());
            Log.d(Tag, finalOrigin.toString());
            destination = new LatLng(custoemrAddress.get(0).getLatitude(), custoemrAddress.get(0).getLongitude());
            // Kept as "lat,lng" text for the navigation button. It is only assigned here, after a
            // successful geocode; loading an order clears it.
            destinationLatLng = destination.latitude + "," + destination.longitude;
            final BitmapDescriptor iconStart = BitmapDescriptorFactory.fromResource(R.mipmap.location_start);
            final BitmapDescriptor iconEnd = BitmapDescriptorFactory.fromResource(R.mipmap.location_end);
            // The callback arrives later on its own schedule, which is why the UI runnable checks
            // the order and the map again.
            GoogleDirection.withServerKey(QDCConstants.getGmapsKey())
                    .from(finalOrigin)
                    .to(destination)
                    .execute(new DirectionCallback() {
                        @Override
                        public void onDirectionSuccess(Direction direction, String rawBody) {
                            if (direction.isOK()) {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // This is a second stale check, because the user may
                                            // have slid during the directions request. It also
                                            // skips drawing while the map is not yet ready.
                                            if (mMap == null || order != currentOrder) {
                                                return;
                                            }
                                            // Clearing first removes any earlier markers and
                                            // polyline, so at most one route shows.
                                            mMap.clear();
                                            mMap.addMarker(new MarkerOptions().icon(iconStart).position(finalOrigin));
                                            mMap.addMarker(new MarkerOptions().icon(iconEnd).position(destination));
                                            // A request with only an origin and a destination
                                            // yields one leg per route, so the first route's first
                                            // leg holds the whole path.
                                            Route route = direction.getRouteList().get(0);
                                            Leg leg = route.getLegList().get(0);
                                            ArrayList<LatLng> directionPositionList = leg.getDirectionPoint();
                                            // Draws the leg's points as a polyline of width 5 in a
                                            // fixed blue.
                                            mMap.addPolyline(DirectionConverter.createPolyline(getActivity(), directionPositionList, 5, Color.parseColor("#0e7ed6")));
                                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                            builder.include(finalOrigin);
                                            builder.include(destination);
                                            LatLngBounds bounds = builder.build();
                                            // Fits both endpoints on screen with 100 pixels of
                                            // padding around the bounds.
                                            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
                                        }
                                    });
                                }
                                // This is logged whether or not the drawing runnable was posted.
                                Log.d(Tag, "Got directions: " + direction.getGeocodedWaypointList().toString());

                            } else {
                                // This branch covers a reply that arrived but carried a non-OK
                                // status; transport errors go to onDirectionFailure instead.
                                Log.e(Tag, "Failed getting directions: " + rawBody);
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getActivity(), "Unable to get directions for customer", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }
                            }


                        }

                        @Override
                        public void onDirectionFailure(Throwable t) {
                            Log.e(Tag, t.getLocalizedMessage());
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "Unable to get directions for customer", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });
        } else {
            // Reached when the geocode threw or found no match, in which case destinationLatLng
            // stays null.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "Unable to map customer's address", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {

        // The whole block shares one catch. Any exception, such as location still being null after
        // an early dismiss, shows the permission toast and skips the window sizing.
        try {
            // The summary is fetched for the order shown now; sliding later does not refetch it.
            getCustomerSummaryData();
            location.beginUpdates();
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // MATCH_PARENT in both directions makes the dialog fill the screen. getDialog() exists
            // by the time onResume runs.
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setAttributes(attributes);
            mapView.onResume();
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Please allow location permission", Toast.LENGTH_SHORT).show();
            // The map is resumed on both paths so its lifecycle stays in step with the fragment.
            mapView.onResume();
        }


        super.onResume();
    }

    @OnClick(R.id.callBtn)
    public void call(View view) {
        IntentUtils.launchCallIntent(getActivity(), currentOrder.getCustomerMobile());
    }

    @OnClick(R.id.messageBtn)
    public void message(View view) {
        // Opens the SMS composer to the customer's mobile with an empty body.
        IntentUtils.launchSmsIntent(getActivity(), currentOrder.getCustomerMobile(), "");
    }

    @OnClick(R.id.navigationBtn)
    public void navigation(View view) {
        // destinationLatLng is empty until a geocode succeeds for the current order, and loading a
        // new order resets it.
        if (!TextUtils.isEmpty(destinationLatLng)) {
            IntentUtils.launchNavigation(getActivity(), destinationLatLng);
        } else {
            Toast.makeText(getActivity(), "Maps cannot find customer destination: " + currentOrder.getCustomerAddress(), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.backBtn)
    public void back(View view) {
        dismiss();
    }

    @OnClick(R.id.moreBtn)
    public void options(View view) {
        // Drop-off orders get their own menu resource; every other request type gets the general
        // order menu.
        int menuResId = DROPOFF_DATA.equalsIgnoreCase(currentOrder.getRequestType()) ? R.menu.drop_order_details_menu : R.menu.order_details_menu;
        new BottomSheet.Builder(getActivity())
                .setSheet(menuResId)
                .setListener(new BottomSheetListener() {
                    @Override
                    public void onSheetShown(@NonNull BottomSheet bottomSheet) {

                    }

                    @Override
                    public void onSheetItemSelected(@NonNull BottomSheet bottomSheet, MenuItem menuItem) {
                        orderMenuOptionSelected(menuItem);
                    }

                    @Override
                    public void onSheetDismissed(@NonNull BottomSheet bottomSheet, @DismissEvent int dismissEvent) {

                    }
                }).show();

    }

    @OnClick(R.id.leftBtn)
    public void leftSlide(View view) {
        // Steps back with wrap-around. For example, from index 0 with 4 orders the value becomes
        // -1 and then 3.
        --startPosition;
        Log.d(Tag, "Moving left to position: " + startPosition);
        if (startPosition < 0) {
            startPosition = OrdersCache.getOrders().size() - 1;
        }
        loadOrderData(startPosition);
    }

    @OnClick(R.id.rightBtn)
    public void rightSlide(View view) {

        // Steps forward with wrap-around. For example, from index 3 with 4 orders the value
        // becomes 4 and then 0. With an empty cache it becomes 0, and loadOrderData then
        // dismisses.
        ++startPosition;
        Log.d(Tag, "Moving right to position: " + startPosition);
        if (startPosition >= OrdersCache.getOrders().size()) {
            startPosition = 0;
        }
        loadOrderData(startPosition);
    }

    @OnClick(R.id.createPickupBtn)
    public void createPickup(View view) {
        // The stored old-version flag chooses between PickupActivity and OrderCategory. Both paths
        // receive the same extras and request code 1, but only the second sets
        // QDCConstants.globalCustomerID.
        if (AppSharedPrefrences.getAppSharedPrefrencesInstace().getIsOldVersion()) {
            Intent intent = new Intent(getActivity(), PickupActivity.class);
            intent.putExtra("customer_id", currentOrder.getCustomerCode());
            intent.putExtra("pickup_number", currentOrder.getPickupDropoffNumber());
            intent.putExtra("order_index", startPosition);
            intent.putExtra("RATE_LIST_ID", currentOrder.getRateListId());
            // The customer is handed to the next screen through a static field on OrdersCache
            // rather than through the intent.
            OrdersCache.currentCustomer = getCustomerDetails();

            startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(getActivity(), OrderCategory.class);
            intent.putExtra("customer_id", currentOrder.getCustomerCode());
            intent.putExtra("pickup_number", currentOrder.getPickupDropoffNumber());
            intent.putExtra("order_index", startPosition);
            intent.putExtra("RATE_LIST_ID", currentOrder.getRateListId());
            OrdersCache.currentCustomer = getCustomerDetails();

            QDCConstants.globalCustomerID = currentOrder.getCustomerCode();
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Copies only the name, phone and address from the routing order into a new CustomerOrder.
     */
    private CustomerOrder getCustomerDetails() {
        CustomerOrder customerOrder = new CustomerOrder();
        customerOrder.setCustomerName(currentOrder.getCustomerName());
        customerOrder.setCutomerPhone(currentOrder.getCustomerMobile());
        customerOrder.setCustomerAddress(currentOrder.getCustomerAddress());
        return customerOrder;
    }

    @OnClick(R.id.createDropoffBtn)
    public void createDropoff(View view) {
        // The global customer ID and all extras are set before the booking number is checked, so
        // an order without a booking number still updates globalCustomerID.
        QDCConstants.globalCustomerID = currentOrder.getCustomerCode();
        Intent intent = new Intent(getActivity(), DropoffActivity.class);
        intent.putExtra("order_index", startPosition);
        intent.putExtra("booking_number", currentOrder.getBookingNumber());
        intent.putExtra("branch_id", QdcSessionManager.getInstance(getActivity()).getBranchId());

        PendingOrder pendingOrder = new PendingOrder();
        pendingOrder.setBookingNumber(currentOrder.getBookingNumber());
        pendingOrder.setBookingDate(currentOrder.getDate());
        pendingOrder.setDeliveryDate(currentOrder.getDate());
        pendingOrder.setBranchID(QdcSessionManager.getInstance(getActivity()).getBranchId());
        intent.putExtra("customer_order_parc", pendingOrder);

        ArrayList<PaymentDetail> paymentDetails = new ArrayList();
        PaymentDetail paymentDetail = new PaymentDetail();
        paymentDetail.setBookingNumber(currentOrder.getBookingNumber());
        paymentDetail.setBranchID(QdcSessionManager.getInstance(getActivity()).getBranchId());
        paymentDetails.add(paymentDetail);
        intent.putExtra("payment_details_list", paymentDetails);

        // A null or empty booking number shows a toast instead, and no activity starts.
        if (currentOrder.getBookingNumber() == null || currentOrder.getBookingNumber().equals("")) {
            Toast.makeText(getActivity(), "No order assigned with drop-off", Toast.LENGTH_SHORT).show();
        } else {
            startActivityForResult(intent, 2);

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, and other result codes are ignored. Requests 1 and 2 are
        // handled alike, and data must be non-null on an OK result.
        if (resultCode == -1) {
            boolean next = data.getBooleanExtra("continue", false);
            // When "continue" is false or absent and more than one order is cached, the dialog
            // advances to the next order; otherwise it closes. For example, with 3 orders and no
            // extra, it moves right; with 1 order, it dismisses.
            if (next == false && OrdersCache.getOrders().size() > 1) {
                rightSlide(null);
            } else {
                dismiss();
            }
        }
    }


    private void orderMenuOptionSelected(MenuItem menuItem) {
        // Each case passes the field currentOrder, and menu ids not listed here are ignored.
        switch (menuItem.getItemId()) {
            case R.id.cancel_order:
                cancelOrder(currentOrder.getPickupDropoffNumber());
                break;
            case R.id.complete_pickups:
                completePickup(currentOrder);
                break;
            case R.id.reschedule_order:
                rescheduleOrder(currentOrder);
                break;
            case R.id.notify_customer:
                notifyCustomer(currentOrder);
                break;
            case R.id.return_dropoff:
                returDropoff(currentOrder);
                break;
        }
    }

    private void notifyCustomer(RoutingOrder currentOrder) {

        ((BaseActivity) getActivity()).showLoader("Sending notification...");

        NotifyRequest notifyRequest = new NotifyRequest();
        notifyRequest.setBranchID(QdcSessionManager.getInstance(getActivity()).getBranchId());
        notifyRequest.setClientID(QdcSessionManager.getInstance(getActivity()).getClientId());

        // The same order number is sent either as drop-off data or as pickup data, depending on
        // the request type.
        if (DROPOFF_DATA.equalsIgnoreCase(currentOrder.getRequestType())) {
            notifyRequest.setDropoffData(currentOrder.getPickupDropoffNumber());
        } else {
            notifyRequest.setPickupData(currentOrder.getPickupDropoffNumber());
        }

        pickupService.notifyCustomer(notifyRequest, new GenericCallback<StatusMessageResponse>() {
            @Override
            public void onSuccess(StatusMessageResponse response) {
                // The server reports success as the string "True", compared without regard to
                // case. The loader is hidden in this callback after either toast.
                if (response.getStatus().equalsIgnoreCase("True")) {
                    Toast.makeText(getActivity(), "Notification sent successfully.", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "Failed to notify: " + response.getReason(), Toast.LENGTH_LONG).show();
                }
                ((BaseActivity) getActivity()).hideLoader();
            }
        });
    }

    private void returDropoff(RoutingOrder currentOrder) {
        ReturnDropRequest returnDropRequest = new ReturnDropRequest();
        returnDropRequest.setClientID(QdcSessionManager.getInstance(getActivity()).getClientId());
        returnDropRequest.setBranchID(QdcSessionManager.getInstance(getActivity()).getBranchId());
        // The session username is sent as the driver ID.
        returnDropRequest.setDriverID(QdcSessionManager.getInstance(getActivity()).getUsername());
        List<PickupDropoffDatum> pickupDropoffData = new ArrayList<>();
        PickupDropoffDatum pickupDropoffDatum = new PickupDropoffDatum();
        pickupDropoffDatum.setRequestType(currentOrder.getRequestType());
        pickupDropoffDatum.setPickupDropoffNumber(currentOrder.getPickupDropoffNumber());
        // The request carries a list, but only the current order is placed in it.
        pickupDropoffData.add(pickupDropoffDatum);
        returnDropRequest.setPickupDropoffData(pickupDropoffData);

        ((BaseActivity) getActivity()).showLoader("Returning order...");

        dropoffService.returnDropoff(returnDropRequest, new GenericCallback<StatusMessageResponse>() {
            @Override
            public void onSuccess(StatusMessageResponse response) {
                if (response.getStatus().equalsIgnoreCase("True")) {
                    Toast.makeText(getActivity(), "Returned Successfully.", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "Failed to return order: " + response.getReason(), Toast.LENGTH_LONG).show();
                }
                ((BaseActivity) getActivity()).hideLoader();
            }
        });
    }

    private void completePickup(RoutingOrder currentOrder) {
        ((BaseActivity) getActivity()).showLoader("Complete pickup...");
        CompletePickupRequest completePickupRequest = new CompletePickupRequest();
        completePickupRequest.setBranchID(QdcSessionManager.getInstance(getActivity()).getBranchId());
        completePickupRequest.setClientID(QdcSessionManager.getInstance(getActivity()).getClientId());
        completePickupRequest.setPickUpDropOffNumber(currentOrder.getPickupDropoffNumber());
        // The pickup flag is sent as the string "False" for drop-offs and "True" for everything
        // else. The success toast below chooses its wording by the same test.
        if (DROPOFF_DATA.equalsIgnoreCase(currentOrder.getRequestType())) {
            completePickupRequest.setIsPickUP("False");
        } else {
            completePickupRequest.setIsPickUP("True");
        }
        pickupService.completePickup(completePickupRequest, new GenericCallback<StatusMessageResponse>() {
            @Override
            public void onSuccess(StatusMessageResponse response) {
                if (response.getStatus().equalsIgnoreCase("True")) {
                    if (DROPOFF_DATA.equalsIgnoreCase(currentOrder.getRequestType())) {
                        Toast.makeText(getActivity(), "Complete dropoff successfully.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), "Complete pickup successfully.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Failed to complete pickup: " + response.getReason(), Toast.LENGTH_LONG).show();
                }
                ((BaseActivity) getActivity()).hideLoader();
            }
        });
    }


    private void rescheduleOrder(RoutingOrder currentOrder) {
        Bundle bundle = new Bundle();
        bundle.putString("customer_id", currentOrder.getCustomerCode());
        bundle.putString("pickup_number", currentOrder.getPickupDropoffNumber());
        // Every branch below receives the same bundle, including this flag, so the opened dialog
        // can read the customer, order number and selected services.
        bundle.putInt("pickup_flag", 2);
        bundle.putString("selected_services", currentOrder.getSelectedService());
        // A drop-off is rescheduled through ScheduleDropDialogFragment, with a single PendingOrder
        // that carries only the booking number.
        if (DROPOFF_DATA.equalsIgnoreCase(currentOrder.getRequestType())) {
            ArrayList<PendingOrder> pendingOrders = new ArrayList<>();
            PendingOrder pendingOrder = new PendingOrder();
            pendingOrder.setBookingNumber(currentOrder.getBookingNumber());
            pendingOrders.add(pendingOrder);
            bundle.putSerializable("pending_orders", pendingOrders);

            DialogFragment newFragment = new ScheduleDropDialogFragment();
            newFragment.setArguments(bundle);
            newFragment.show(getFragmentManager(), "orderDialog");
        }
        // With service selection on, go to Select Services, else to the Schedule Dialog
        else if (isServiceSelectionOn) {
            DialogFragment selectServiceFragment = new SelectServiceFragment();
            selectServiceFragment.setArguments(bundle);
            selectServiceFragment.show(getFragmentManager(), "ServiceSelectionDialog");
        } else {
            DialogFragment newFragment = new ScheduleDialogFragment();
            newFragment.setArguments(bundle);
            newFragment.show(getFragmentManager(), "orderDialog");
        }
    }

    private void getCustomerSummaryData() {
        customersService.getCustomerSummary(QdcSessionManager.getInstance(getActivity()).getClientId(),
                QdcSessionManager.getInstance(getActivity()).getBranchId(), currentOrder.getCustomerCode(), new GenericCallback<CustomerSummary>() {
                    @Override
                    public void onSuccess(CustomerSummary response) {
                        // Only the text "true", in any case, turns service selection on; any other
                        // value turns it off.
                        isServiceSelectionOn = "true".equalsIgnoreCase(response.getIsServiceSelectionON());
                    }
                });
    }

    private void cancelOrder(String pickupNumber) {
        // The dialog receives the whole current order.
        new CancelDialog(getActivity(), currentOrder).show();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // mMap stays null until this callback, and the route drawing checks for that.
        mMap = googleMap;
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // location is null when no order was ever loaded, for example after an early dismiss.
        if (location != null) {
            location.endUpdates();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes destruction on to the MapView, in step with the onCreate call made in
        // onCreateView.
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
}
