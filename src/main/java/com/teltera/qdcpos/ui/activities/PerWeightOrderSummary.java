/*
 * Shows a summary of the laundry services held in OrdersCache, lets staff choose a delivery date
 * and time, and submits the order. In onCreate, init wires the views and services, calculatePrice
 * fills the totals bar, setUpAction attaches the click handlers, and setUpDeliveryDate asks the
 * server for a valid default date. A date the user picks goes through verifyDeliveryDate, which
 * writes the server-approved date into deliveryDateCal and the date label. On continue,
 * createOrder builds the request from the session, the labels and the cache. It then either hands
 * the request to ApplyPackageFragment, when the customer has active packages, or sends it directly
 * and shows OrderCreatedDialog.
 */
package com.teltera.qdcpos.ui.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.components.OrderCreatedDialog;
import com.teltera.qdcpos.components.SharePaymentLinkDialog;
import com.teltera.qdcpos.models.PickupMenu;
import com.teltera.qdcpos.rest.transferobjects.DeliveryDateResponse;
import com.teltera.qdcpos.rest.transferobjects.LaundryCreateOrderRequest;
import com.teltera.qdcpos.rest.transferobjects.LaundryCreateOrderResponse;
import com.teltera.qdcpos.rest.transferobjects.customers.CustomerDetailsResponse;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.CustomerActivePackges;
import com.teltera.qdcpos.services.CustomersService;
import com.teltera.qdcpos.services.LaundryDataService;
import com.teltera.qdcpos.services.PackagesService;
import com.teltera.qdcpos.services.PickupService;
import com.teltera.qdcpos.services.impl.CustomersSerivceImpl;
import com.teltera.qdcpos.services.impl.LaundryDataServiceImpl;
import com.teltera.qdcpos.services.impl.PackagesServiceImpl;
import com.teltera.qdcpos.services.impl.PickupServiceImpl;
import com.teltera.qdcpos.ui.fragments.ApplyPackageFragment;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.OrdersCache;
import com.teltera.qdcpos.utils.PickupCart;
import com.teltera.qdcpos.utils.QDCConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

public class PerWeightOrderSummary extends BaseActivity {

    /**
     * 1000 × 60 × 60 × 24 × 15 = 1,296,000,000 ms, which still fits in an int. It is added to the
     * current delivery date to cap how far ahead the date picker can go.
     */
    public static final int DELIVERY_DATE_OFFSET_MILLIS = 1000 * 60 * 60 * 24 * 15; // 15 days
    LinearLayout bottomLayout, continueLayout;
    TextView txtTotalWeight, txtTotalItems, txtTotalAmount, txtCurrency, deliveryDateTv, deliveryTimeTv;
    RecyclerView itemListView;
    LinearLayout datePickerBtn;

    /**
     * One formatter is shared by the labels, the requests sent to the server and the parsing of
     * server replies, so all three must use the same "dd MMM yyyy" English pattern.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

    /**
     * Holds the currently accepted delivery date. The date-picker handler uses this same object,
     * not a copy, so each server adjustment also moves the picker's start date and its maximum
     * date.
     */
    Calendar deliveryDateCal;
    private LaundryDataService laundryDataService;
    private PickupService pickupService;
    private PackagesService packagesService;
    /**
     * Stays empty unless the launching intent carries a non-empty "pickup_number". It is sent with
     * the order request.
     */
    private String pickupNumber = "";
    private String paymentLink = "";
    private int orderIndex;
    private CustomersService customersService;
    private String orderNo = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_per_weight_order_summary);

        customersService = new CustomersSerivceImpl(this);
        packagesService = new PackagesServiceImpl(this);

        init();
        calculatePrice();
        setUpAction();
        setUpDeliveryDate();
        // These extras are read after the delivery-date request starts. That is fine because
        // pickupNumber is only used later, when continue is tapped.
        orderIndex = getIntent().getIntExtra("order_index", 0);
        String pickupNo = getIntent().getStringExtra("pickup_number");
        if (!TextUtils.isEmpty(pickupNo)) {
            pickupNumber = pickupNo;
        }
    }


    /**
     * Must run after init, because verifyDeliveryDate uses pickupService. deliveryDateCal must
     * also be assigned before the verification call, because the callback writes into it.
     */
    private void setUpDeliveryDate() {
        Calendar c = Calendar.getInstance();
        // The configured offset is a string parsed as whole days. A non-numeric value makes
        // Integer.parseInt throw here, during onCreate.
        c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(PickupMenu.getConfiguration().getDeliveryDateOffset()));
        String offsetDateString = simpleDateFormat.format(c.getTime());
        deliveryDateCal = c;
        // The default time string must match the "hh aa" pattern, because
        // showTimePickerForDelivery later parses this label back.
        deliveryTimeTv.setText(PickupMenu.getConfiguration().getDefaultTime());
        verifyDeliveryDate(offsetDateString);
    }

    private void setUpAction() {

        // The order is only built when the user taps continue, so any date or time chosen before
        // that is what gets sent.
        continueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showLoader();

                String clientId = QdcSessionManager.getInstance(PerWeightOrderSummary.this).getClientId();

                // With the package feature flag on, the customer's active packages are fetched
                // first and stored in PickupCart. createOrder reads them there to decide whether
                // to show the package fragment. Without the flag, PickupCart keeps whatever it
                // already holds.
                if (AppSharedPrefrences.getAppSharedPrefrencesInstace().getPackagerVersion()) {
                    // load the customer's active packages before creating the order
                    packagesService.customerActivePackages(clientId, QDCConstants.globalCustomerID, new GenericCallback<List<CustomerActivePackges>>() {
                        @Override
                        public void onSuccess(List<CustomerActivePackges> customerActivePackges) {

                            PickupCart.setCustomerActivePackages(customerActivePackges);

                            // The button stays disabled until onRestart, onBackPressed or a failed
                            // order response makes it clickable again. This stops a second order
                            // from being sent while one is in progress.
                            continueLayout.setClickable(false);
                            createOrder();
                        }
                    });

                } else {
                    createOrder();

                }
            }
        });


        datePickerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads year, month and day from the live delivery calendar, so the dialog opens
                // on the date the server last approved.
                Calendar c = deliveryDateCal;
                int yy = c.get(Calendar.YEAR);
                int mm = c.get(Calendar.MONTH);
                int dd = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(PerWeightOrderSummary.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // date is selected here on datePicker
                        Calendar resultCal = Calendar.getInstance();

                        resultCal.set(Calendar.YEAR, year);
                        resultCal.set(Calendar.MONTH, month);
                        resultCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String dateToVerify = simpleDateFormat.format(resultCal.getTime());
                        verifyDeliveryDate(dateToVerify);
                        // The time picker opens straight away, while the date check is still
                        // running. The two results are stored in separate labels, so they do not
                        // clash.
                        showTimePickerForDelivery();

                    }
                }, yy, mm, dd);
                // The limit is 15 days after the currently accepted delivery date, not after
                // today. After each server adjustment the window moves forward with the new date.
                dialog.getDatePicker().setMaxDate(c.getTimeInMillis() + DELIVERY_DATE_OFFSET_MILLIS);

                dialog.show();
            }
        });

    }

    private void showTimePickerForDelivery() {

        // Parses the current label so the dialog opens at the displayed hour. For example, "02 PM"
        // gives HOUR_OF_DAY 14 and minute 0.
        String timeNow = deliveryTimeTv.getText().toString();
        final SimpleDateFormat sdf = new SimpleDateFormat("hh aa", Locale.ENGLISH);
        Date date = null;
        try {
            date = sdf.parse(timeNow);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The last argument, false, puts the dialog in 12-hour mode, matching the AM/PM label
        // format.
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int i, int i1) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, i);
                calendar.set(Calendar.MINUTE, i1);

                // Formatting with "hh aa" drops the minutes. Picking 14:30 shows "02 PM", so only
                // whole hours reach the order request.
                deliveryTimeTv.setText(sdf.format(calendar.getTime()));
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();

    }

    /**
     * Sends today's date and the candidate date to the server. In both outcomes, the server's next
     * delivery date becomes the accepted date and label. The only difference is that a rejection
     * also shows a toast. The label, not the calendar, is what createOrder sends.
     */
    private void verifyDeliveryDate(String deliveryDate) {
        showLoader("Checking delivery date...");
        pickupService.getDeliveryDate(
                simpleDateFormat.format(Calendar.getInstance().getTime()),
                deliveryDate, new GenericCallback<DeliveryDateResponse>() {
                    @Override
                    public void onSuccess(DeliveryDateResponse deliveryDateResponse) {
                        // Any status other than a case-insensitive "true" counts as a rejection,
                        // including a missing status.
                        if ("true".equalsIgnoreCase(deliveryDateResponse.getStatus())) {
                            // Valid date here

                            try {
                                // If the server's date cannot be parsed with the shared pattern,
                                // the exception is only printed. The calendar and the label keep
                                // their previous values.
                                deliveryDateCal.setTime(simpleDateFormat.parse(deliveryDateResponse.getNextDeliveryDate()));
                                deliveryDateTv.setText(simpleDateFormat.format(deliveryDateCal.getTime()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            String nextDate = deliveryDateResponse.getNextDeliveryDate();
                            try {
                                deliveryDateCal.setTime(simpleDateFormat.parse(nextDate));
                                deliveryDateTv.setText(simpleDateFormat.format(deliveryDateCal.getTime()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(PerWeightOrderSummary.this, "Selected date was not available. It has been adjusted to next available date.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


    /**
     * Forwards the "continue" flag from request code 12315 back to this activity's caller and
     * closes. Other request codes and non-OK results are ignored. The two branches differ only in
     * the boolean they pass on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK)
            if (requestCode == 12315) {
                boolean cont = data.getBooleanExtra("continue", false);
                if (!cont) {
                    Intent iData = new Intent();
                    iData.putExtra("continue", false);
                    setResult(RESULT_OK, iData);
                    finish();

                } else {
                    Intent iData = new Intent();
                    iData.putExtra("continue", true);
                    setResult(RESULT_OK, iData);
                    finish();
                }
            }
    }

    private void createOrder() {
        showLoader("Order creating...");
        Calendar bookingDate = Calendar.getInstance();
        // Adding zero days leaves the booking date as today.
        bookingDate.add(Calendar.DAY_OF_MONTH, 0);
        String toSendBookingDate = simpleDateFormat.format(bookingDate.getTime());

        LaundryCreateOrderRequest laundryCreateOrderRequest = new LaundryCreateOrderRequest();
        laundryCreateOrderRequest.setClientId(QdcSessionManager.getInstance(this).getClientId());
        laundryCreateOrderRequest.setBranchId(QdcSessionManager.getInstance(this).getBranchId());
        laundryCreateOrderRequest.setUserId(QdcSessionManager.getInstance(this).getUsername());
        laundryCreateOrderRequest.setCustomerCode(getIntent().getStringExtra("customer_id"));
        laundryCreateOrderRequest.setBookingDate(toSendBookingDate);
        // The delivery date and time come from the labels, so the request carries exactly what
        // verifyDeliveryDate and the time picker last displayed.
        laundryCreateOrderRequest.setBookingDeliveryDate(deliveryDateTv.getText().toString());
        laundryCreateOrderRequest.setBookingDeliveryTime(deliveryTimeTv.getText().toString());
        laundryCreateOrderRequest.setPickUpNumber(pickupNumber);

        ArrayList<LaundryCreateOrderRequest.orderDetails> orderDetailsArrayList = new ArrayList<LaundryCreateOrderRequest.orderDetails>();
        // Each cache entry becomes one order line. If an entry is missing a required key, it
        // throws, is logged and is left out, and the remaining entries are still sent. The
        // isServiceWeightType flag is not copied into the order line.
        for (String fruitName : OrdersCache.laundryDataCache.keySet()) {

            try {
                JSONObject ob = OrdersCache.laundryDataCache.get(fruitName);
                String servicePrice = ob.getString("ServicePrice");
                String weight = ob.getString("Weight");
                String quantity = ob.getString("TotalQty");
                String serviceName = ob.getString("ServiceName");
                String serviceCode = ob.getString("ServiceCode");
                LaundryCreateOrderRequest.orderDetails orderDetails = new LaundryCreateOrderRequest.orderDetails();

                orderDetails.setServiceCode(serviceCode);
                orderDetails.setServiceName(serviceName);
                orderDetails.setTotalQty(quantity);
                orderDetails.setWeight(weight);
                orderDetails.setServicePrice(servicePrice);
                orderDetailsArrayList.add(orderDetails);
            } catch (Exception exception) {
                Log.d("Exception", exception.getMessage());
            }
        }
        laundryCreateOrderRequest.setOrderDetails(orderDetailsArrayList);


        // When active packages exist, the order is not created here. The list and totals bar are
        // hidden, and the serialized request goes to ApplyPackageFragment, which is stacked into
        // the container on top of this screen.
        if (PickupCart.getCustomerActivePackages() != null && !PickupCart.getCustomerActivePackages().isEmpty()) {
            //have active packages so loading the Optional packages fragment
            itemListView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            ApplyPackageFragment applyPackageFragment = new ApplyPackageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("order_type", "weight_base");
            bundle.putSerializable("weight_request_data", laundryCreateOrderRequest);
            applyPackageFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.per_weight_fragment_container, applyPackageFragment).commit();

        } else {
            laundryDataService.createLaundryOrder(laundryCreateOrderRequest,
                    new GenericCallback<LaundryCreateOrderResponse>() {
                        @Override
                        public void onSuccess(LaundryCreateOrderResponse response) {
                            // Only a response code equal to "OK", ignoring case, counts as
                            // success. Any other code shows the server's reason and re-enables
                            // continue so the user can retry.
                            if (response.getResponseCode().equalsIgnoreCase("OK")) {
                                // The dialog is made non-cancelable, so the user has to leave
                                // through one of the three buttons below.
                                final OrderCreatedDialog orderCreatedDialog = new OrderCreatedDialog(PerWeightOrderSummary.this, response.getBookingNo(), laundryCreateOrderRequest, false);
                                orderCreatedDialog.show();
                                orderCreatedDialog.setCancelable(false);
                                orderCreatedDialog.findViewById(R.id.homeBtn).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        orderCreatedDialog.dismiss();
                                        // Going home starts MainActivity and finishes this screen.
                                        // No result is set for the caller.
                                        Intent intent = new Intent(PerWeightOrderSummary.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                orderCreatedDialog.findViewById(R.id.continueBtn).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        orderCreatedDialog.dismiss();
                                        // Returns continue=true, the same signal onActivityResult
                                        // forwards, so the calling screen can start another order.
                                        Intent intent = new Intent();
                                        intent.putExtra("continue", true);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                });

                                orderCreatedDialog.findViewById(R.id.btnPayLink).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // When the old-version flag is set, payment links are not
                                        // offered and only a toast appears.
                                        if (AppSharedPrefrences.getAppSharedPrefrencesInstace().getIsOldVersion()) {
                                            Toast.makeText(PerWeightOrderSummary.this, "Coming soon...", Toast.LENGTH_SHORT).show();
                                        } else {
                                            ArrayList<String> bookingNumber = new ArrayList<>();
                                            // The booking number is kept in orderNo and passed as
                                            // a one-item list, because SharePaymentLinkDialog
                                            // takes a list of booking numbers.
                                            orderNo = response.getBookingNo();
                                            bookingNumber.add(orderNo);

                                            showLoader("Loading...");
                                            customersService.getCustomerDetails(QDCConstants.globalCustomerID, new GenericCallback<CustomerDetailsResponse>() {
                                                @Override
                                                public void onSuccess(CustomerDetailsResponse customerDetailsResponse) {
                                                    hideLoader();
                                                    final SharePaymentLinkDialog sharePaymentLinkDialog = new SharePaymentLinkDialog(PerWeightOrderSummary.this, bookingNumber, customerDetailsResponse);

                                                    // Sizes the dialog from the screen. On a 1080×1920
                                                    // display, 1080 × 0.95 = 1026 px wide and 1920 ×
                                                    // 0.52 = 998.4, which truncates to 998 px high. The
                                                    // layout is set before show.
                                                    double width = getResources().getDisplayMetrics().widthPixels * 0.95;
                                                    double heightNew = getResources().getDisplayMetrics().heightPixels * 0.52;
                                                    sharePaymentLinkDialog.getWindow().setLayout((int) width, (int) heightNew);

                                                    sharePaymentLinkDialog.setCancelable(false);
                                                    sharePaymentLinkDialog.show();

                                                }
                                            });

                                        }

                                    }
                                });
                                Log.d("LaundryOrder", "Laundry order created...");

                            } else {
                                showToast(response.getResponseReson());
                                continueLayout.setClickable(true);

                            }
                        }
                    });

        }
    }

    /**
     * Totals over all cache entries. Weight-based services add their weight to the total and price
     * it as weight × price. Other services are priced as quantity × price and add no weight. All
     * entries add their quantity to the item count. For example, a weight entry (2.5 kg, price 40,
     * qty 3) plus a piece entry (qty 2, price 15) gives 5 items, 2.50 KG and 130.00.
     */
    private void calculatePrice() {

        Set<String> services = OrdersCache.laundryDataCache.keySet();
        // With an empty cache, the labels keep their layout defaults and the currency is not set.
        if (services.size() == 0)
            return;
        double totalWeight = 0.0;
        double totalAmount = 0.0;
        int totalItems = 0;
        for (String fruitName : services) {

            try {
                JSONObject ob = OrdersCache.laundryDataCache.get(fruitName);
                String servicePrice = ob.getString("ServicePrice");
                String weight = ob.getString("Weight");
                String quantity = ob.getString("TotalQty");
                Boolean isServiceWeightType = ob.getBoolean("isServiceWeightType");

                // The item count is added before the weight and price are parsed. A later parse
                // error in the same entry therefore leaves its items counted but its amount
                // missing.
                totalItems = totalItems + Integer.valueOf(quantity);
                if (isServiceWeightType) {//weight based
                    totalWeight += Double.parseDouble(weight);
                    totalAmount += Double.parseDouble(weight) * Double.parseDouble(servicePrice);
                } else {
                    totalAmount += Double.parseDouble(quantity) * Double.parseDouble(servicePrice);
                }
            } catch (Exception exception) {
                Log.d("Exception", exception.getMessage());
            }
        }

        // String.format without a Locale uses the device's default locale, so the decimal
        // separator follows device settings.
        txtTotalWeight.setText(String.format("%.2f", totalWeight) + " KG");

        txtCurrency.setText(AppSharedPrefrences.getAppSharedPrefrencesInstace().getCurrency());

        txtTotalAmount.setText(String.format("%.2f", totalAmount));
        txtTotalItems.setText(String.valueOf(totalItems) + " ITEMS");
    }

    /**
     * Creates the services before anything calls the server, and looks up every view the later
     * steps write to. calculatePrice and setUpDeliveryDate depend on this running first.
     */
    private void init() {
        pickupService = new PickupServiceImpl(this);
        laundryDataService = new LaundryDataServiceImpl(this);

        deliveryDateTv = (TextView) findViewById(R.id.deliveryDateTv);
        deliveryTimeTv = (TextView) findViewById(R.id.deliveryTimeTv);
        datePickerBtn = (LinearLayout) findViewById(R.id.datePickerBtn);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.per_weight);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Views are still fetched with findViewById after binding, so these fields are set whether
        // or not ButterKnife binds anything.
        ButterKnife.bind(this);

        itemListView = (RecyclerView) findViewById(R.id.itemListView);
        itemListView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads OrdersCache directly, so the rows show the same entries that
        // calculatePrice totals and createOrder sends.
        itemListView.setAdapter(new SelectedServices(this));

        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        txtTotalAmount = (TextView) findViewById(R.id.txtTotalAmount);
        txtTotalItems = (TextView) findViewById(R.id.txtTotalItems);
        txtTotalWeight = (TextView) findViewById(R.id.txtTotalWeight);
        continueLayout = (LinearLayout) findViewById(R.id.continueLayout);
        txtCurrency = (TextView) findViewById(R.id.txtCurrency);
    }

    /**
     * Re-enables continue when the user comes back to this screen after leaving it, for example
     * from the package fragment's flow.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        continueLayout.setClickable(true);

    }

    /**
     * Re-enables continue after a back press. If the package fragment is on top, a back press can
     * remove it and leave this screen in place.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        continueLayout.setClickable(true);

    }

    /**
     * Lists one row per cache entry with its service name, quantity, weight and line price.
     */
    private class SelectedServices extends RecyclerView.Adapter<SelectedServices.ViewHolder> {
        private Context mContext;


        public SelectedServices(Context context) {
            this.mContext = context;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.per_weight_order_selected_service, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            try {


                // The key set is copied into a list on every bind, so that a row's position can
                // pick a key. Rows follow the map's iteration order, which stays consistent only
                // while the cache is not changed between getItemCount and binding.
                Set<String> services = OrdersCache.laundryDataCache.keySet();
                List<String> servicesList = new ArrayList<>();
                servicesList.addAll(services);

                JSONObject ob = OrdersCache.laundryDataCache.get(servicesList.get(position));

                holder.perKgService.setText(ob.getString("ServiceName"));
                holder.perKgItems.setText(ob.getString("TotalQty") + " Items");
                holder.perKgWeight.setText(ob.getString("Weight") + " Kgs");

                // Uses the same pricing rule as calculatePrice, so the row prices add up to the
                // total shown in the bottom bar.
                Boolean isServiceWeightType = ob.getBoolean("isServiceWeightType");

                double servicePrice = Double.parseDouble(ob.getString("ServicePrice"));

                if (isServiceWeightType) {
                    double weight = Double.parseDouble(ob.getString("Weight"));
                    holder.perKgPrice.setText(String.format("%.2f", servicePrice * weight));
                } else {
                    double totalQty = Double.parseDouble(ob.getString("TotalQty"));
                    holder.perKgPrice.setText(String.format("%.2f", servicePrice * totalQty));
                }

            } catch (Exception exception) {
                Log.d("Exception", exception.getMessage());
            }


        }

        @Override
        public int getItemCount() {
            // Counts the map directly, so the row count always matches the number of keys that
            // onBindViewHolder indexes.
            return OrdersCache.laundryDataCache.size();
        }

        /**
         * Caches the four text views of a row so binding does not look them up again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView perKgService;
            TextView perKgWeight;
            TextView perKgItems;
            TextView perKgPrice;

            public ViewHolder(View itemView) {
                super(itemView);
                this.perKgService = (TextView) itemView.findViewById(R.id.perKgService);
                this.perKgWeight = (TextView) itemView.findViewById(R.id.perKgWeight);
                this.perKgItems = (TextView) itemView.findViewById(R.id.perKgItems);
                this.perKgPrice = (TextView) itemView.findViewById(R.id.perKgPrice);
            }
        }
    }
}
