/*
 * Lets the user apply one of the customer's packages to an order being booked, or skip that step,
 * in either a weight flow or a piece flow chosen by the "order_type" argument. The weight flow
 * turns the serialized laundry request into per-line weight rows, asks the packages service for
 * package discount and tax figures, and on apply copies the chosen package's totals into that
 * request and creates the laundry order here. The piece flow sends the cart's piece details
 * instead, and on apply writes the package figures into the shared cart order request before
 * moving to the signature screen. Both adapters share one selected index, lastPackagePosition,
 * while the selected state itself lives in an isRadioButton flag on each list item. Skipping
 * either opens the signature screen (piece) or creates the laundry order with no package fields
 * set (weight).
 */
package com.teltera.qdcpos.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.components.OrderCreatedDialog;
import com.teltera.qdcpos.components.SharePaymentLinkDialog;
import com.teltera.qdcpos.models.PickupMenu;
import com.teltera.qdcpos.rest.transferobjects.LaundryCreateOrderRequest;
import com.teltera.qdcpos.rest.transferobjects.LaundryCreateOrderResponse;
import com.teltera.qdcpos.rest.transferobjects.customers.CustomerDetailsResponse;
import com.teltera.qdcpos.rest.transferobjects.order.OrderRequest;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking.PiecePackageBookingDisTaxRequest;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking.PiecePackageBookingDisTaxResponse;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking.PkgProcessCodeDetails;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking.WeightPackageBookingDisTaxRequest;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking.WeightPackageBookingDisTaxResponse;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking.WeightPkgProcessCodeDetails;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking.WeightProcessCodeDetails;
import com.teltera.qdcpos.services.CustomersService;
import com.teltera.qdcpos.services.LaundryDataService;
import com.teltera.qdcpos.services.PackagesService;
import com.teltera.qdcpos.services.impl.CustomersSerivceImpl;
import com.teltera.qdcpos.services.impl.LaundryDataServiceImpl;
import com.teltera.qdcpos.services.impl.PackagesServiceImpl;
import com.teltera.qdcpos.ui.activities.BaseActivity;
import com.teltera.qdcpos.ui.activities.MainActivity;
import com.teltera.qdcpos.ui.activities.PrintReceiptActivity;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.PickupCart;
import com.teltera.qdcpos.utils.QDCConstants;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Expects arguments holding "order_type" and, for the weight flow, "weight_request_data"; its host
 * must be an AppCompatActivity that is also a BaseActivity and holds R.id.fragment_container.
 */
public class ApplyPackageFragment extends Fragment {


    private Context mContext;
    private LinearLayout skipBtn, applyPackageBtn;
    /**
     * Set from the piece-package response and kept across view rebuilds; the items' isRadioButton
     * flags hold the current selection.
     */
    private List<PkgProcessCodeDetails> pieceBasePackagesList;
    /**
     * Weight-flow counterpart of pieceBasePackagesList, filled from the weight-package response.
     */
    private List<WeightPkgProcessCodeDetails> weightBasePackagesList;
    private RecyclerView recyclerView;
    private LaundryDataService laundryDataService;
    private CustomersService customersService;
    /**
     * Only set in the weight flow; applyOption writes package totals into it and
     * createLaundryOrder sends it.
     */
    private LaundryCreateOrderRequest laundryOrderRequest;
    private ActivePackagePieceAdapter activePackagePieceAdapter;
    private ActivePackageWeightAdapter activePackageWeightAdapter;
    private PackagesService packagesService;
    /**
     * orderNo starts empty and is only set when the payment-link button is tapped after a laundry
     * order is created.
     */
    private String orderType, orderNo = "";
    /**
     * Decides which list and adapter callRecyclerView, applyOption and the selection code use; it
     * is true only once initView has taken the weight branch.
     */
    private boolean isLaundryOrder = false;
    /**
     * Index into whichever list is active; -1 means no card has been tapped yet. Tapping the
     * selected card again clears its flag but keeps this index, so callers must check the item's
     * flag as well.
     */
    int lastPackagePosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_package, container, false);

        mContext = getActivity();
        // The services are built before initView, which may start a network fetch right away.
        laundryDataService = new LaundryDataServiceImpl(getActivity());
        customersService = new CustomersSerivceImpl(getActivity());
        packagesService = new PackagesServiceImpl(getActivity());
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // The cast assumes the host is an AppCompatActivity; the title goes on its support action
        // bar.
        actionbar.setTitle("Package Details");

        initView(view);
        return view;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.packageRecycler);
        applyPackageBtn = view.findViewById(R.id.applyPackageLayout);
        skipBtn = view.findViewById(R.id.skipLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The argument is required: "weight_base" selects the laundry flow, and any other value
        // takes the piece flow here.
        orderType = getArguments().getString("order_type");

        if (orderType.equals("weight_base")) {
            laundryOrderRequest = (LaundryCreateOrderRequest) getArguments().getSerializable("weight_request_data");
            // One WeightProcessCodeDetails per order line goes to the server, which computes the
            // package discount and tax from these rows.
            List<WeightProcessCodeDetails> weightProcessCodeDetails = new ArrayList<>();
            for (LaundryCreateOrderRequest.orderDetails od : laundryOrderRequest.getOrderDetails()) {
                WeightProcessCodeDetails weightProcessCodeDetail = new WeightProcessCodeDetails();
                weightProcessCodeDetail.setItemRate(od.getServicePrice());
                weightProcessCodeDetail.setItemWeight(od.getWeight());
                weightProcessCodeDetail.setProcessCode(od.getServiceCode());
                // Line total is rate times weight, turned into a string by concatenation: price
                // "40" and weight "2.5" give "100.0". Both strings must parse as doubles, or
                // NumberFormatException stops the view setup.
                weightProcessCodeDetail.setTotalAmount("" +
                        (Double.parseDouble(od.getServicePrice()) * Double.parseDouble(od.getWeight())));
                weightProcessCodeDetails.add(weightProcessCodeDetail);
            }

            // Set before any fetch, so callRecyclerView picks the weight adapter when the response
            // comes back.
            isLaundryOrder = true;
            // When the view is rebuilt while the fragment instance is kept, as on returning from
            // the back stack, an earlier non-empty list is shown again without a new request,
            // keeping its selection flags.
            if (weightBasePackagesList != null && weightBasePackagesList.size() != 0) {
                callRecyclerView();
            } else {
                fetchLaundryPackages(weightProcessCodeDetails);
            }
        } else {
            if (pieceBasePackagesList != null && pieceBasePackagesList.size() != 0) {
                callRecyclerView();
            } else {
                fetchPiecePackages();
            }
        }

        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipOption();
                // Disabled after one tap so a second tap cannot start another transaction or
                // order; only a rejected laundry order turns it back on.
                skipBtn.setClickable(false);
            }
        });

        applyPackageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyOption();
            }
        });
    }

    /**
     * A package counts as chosen only when an index was recorded and that item's flag is still
     * set. The laundry path finishes by creating the order; the piece path only fills the cart
     * request and hands off to the signature screen.
     */
    void applyOption() {
        if (isLaundryOrder) {
            if (lastPackagePosition >= 0 && weightBasePackagesList.get(lastPackagePosition).isRadioButton()) {
                WeightPkgProcessCodeDetails pkgDetail = weightBasePackagesList.get(lastPackagePosition);
                laundryOrderRequest.setPkgAssignID(pkgDetail.getAssignID());
                // These parses throw NumberFormatException on non-numeric totals before any amount
                // is written into the request; the assign ID is already set by then.
                double discamt = Double.parseDouble(pkgDetail.getTotalAmount());
                double taxamt = Double.parseDouble(pkgDetail.getTotalTax());
                // The package's total becomes the order's net amount, with its tax and discount
                // copied beside it.
                laundryOrderRequest.setNetAmount(pkgDetail.getTotalAmount());
                laundryOrderRequest.setTaxAmount(pkgDetail.getTotalTax());
                laundryOrderRequest.setDiscountAmt(pkgDetail.getTotalDiscount());

                // Disabled before the asynchronous create call so repeated taps cannot send the
                // order twice; a rejection response enables it again.
                applyPackageBtn.setClickable(false);
                createLaundryOrder(true);
            } else {
                Toast.makeText(mContext, "Please select a package", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (lastPackagePosition >= 0 && pieceBasePackagesList.get(lastPackagePosition).isRadioButton()) {
                PkgProcessCodeDetails pkgDetails = pieceBasePackagesList.get(lastPackagePosition);
                // The shared cart request is changed in place, so these package fields stay in the
                // cart for the steps that follow.
                OrderRequest orderRequest = PickupCart.orderRequest;
                orderRequest.setAdvanceAmount("0.00");
                orderRequest.setDiscountOption("0");

                double netAmount = Double.parseDouble(pkgDetails.getNetAmount());
                // Unless the configuration's IsNetAmountDecimal is "True" (any case), the net
                // amount is rounded up: "152.30" becomes 153.0 and is stored as "153.0".
                if (!"True".equalsIgnoreCase(PickupMenu.getConfiguration().getIsNetAmountDecimal())) {
                    netAmount = Math.ceil(netAmount);
                }
                orderRequest.setNetAmount(String.valueOf(netAmount));

                orderRequest.setDiscountRate("0");
                // An empty total discount is passed on as an empty string; any other value is
                // copied as is.
                if (!pkgDetails.getTotalDiscount().equals(""))
                    orderRequest.setDiscountAmt(String.valueOf(pkgDetails.getTotalDiscount()));
                else
                    orderRequest.setDiscountAmt("");
                // The order is marked as paid by package: both assign ID fields carry the
                // package's assign ID, and the package type and wallet-used fields are cleared.
                orderRequest.setPaymentMode("Package");
                orderRequest.setTaxAmount(pkgDetails.getTotalTax());
                orderRequest.setAssignID(pkgDetails.getAssignID());
                orderRequest.setPackageTypeID("");
                orderRequest.setPkgAssignID(pkgDetails.getAssignID());
                orderRequest.setPkgWalletUsed("");

                SignatureFragment signatureFragment = new SignatureFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_package_order", true);
                signatureFragment.setArguments(bundle);

                // Added to the back stack so Back returns here; this fragment instance and its
                // lists stay alive while the signature screen is shown.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, signatureFragment)
                        .addToBackStack("")
                        .commit();
            } else {
                Toast.makeText(getActivity(), "Please select a package", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * "piece_base" goes to the signature screen flagged as a non-package order. Any other type
     * creates the laundry order at once with the request unchanged by package data.
     */
    void skipOption() {
        if (orderType.equals("piece_base")) {
            SignatureFragment signatureFragment = new SignatureFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_package_order", false);
            signatureFragment.setArguments(bundle);

            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, signatureFragment)
                    .addToBackStack("")
                    .commit();
        } else {
            createLaundryOrder(false);
        }
    }

    /**
     * Builds the request from the session's client and branch IDs, the cart's customer code, the
     * configured inclusive or exclusive tax type and the cart's piece details. The response either
     * carries a message or a list of packages with figures.
     */
    private void fetchPiecePackages() {
        ((BaseActivity) getActivity()).showLoader();
        PiecePackageBookingDisTaxRequest request = new PiecePackageBookingDisTaxRequest();
        request.setClientId(QdcSessionManager.getInstance(getActivity()).getClientId());
        request.setBranchId(QdcSessionManager.getInstance(getActivity()).getBranchId());
        request.setCustomerCode(PickupCart.orderRequest.getCustomerCode());
        request.setTaxType(PickupMenu.getConfiguration().getInclusiveExclusive());
        request.setProcessCodeDetails(PickupCart.getPieceProcessCodeDetails());
        packagesService.pieceBasePackageDisTax(request, new GenericCallback<PiecePackageBookingDisTaxResponse>() {
            @Override
            public void onSuccess(PiecePackageBookingDisTaxResponse response) {
                // A non-empty message is shown as a toast and the list is left as it was, so no
                // adapter is attached for this response.
                if (response.getMessage() != null && !response.getMessage().equals("")) {
                    Toast.makeText(mContext, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    pieceBasePackagesList = response.getPkgProcessCodeDetails();
                    callRecyclerView();
                }
            }
        });
    }

    /**
     * Same request shape as the piece fetch, but the customer code comes from
     * QDCConstants.globalCustomerID and the process rows are the weight lines built in initView.
     */
    private void fetchLaundryPackages(List<WeightProcessCodeDetails> weightProcessCodeDetails) {
        ((BaseActivity) getActivity()).showLoader();
        WeightPackageBookingDisTaxRequest request = new WeightPackageBookingDisTaxRequest();
        request.setClientId(QdcSessionManager.getInstance(getActivity()).getClientId());
        request.setBranchId(QdcSessionManager.getInstance(getActivity()).getBranchId());
        request.setCustomerCode(QDCConstants.globalCustomerID);
        request.setProcessCodeDetails(weightProcessCodeDetails);
        request.setTaxType(PickupMenu.getConfiguration().getInclusiveExclusive());
        packagesService.weightBasePackageDisTax(request, new GenericCallback<WeightPackageBookingDisTaxResponse>() {
            @Override
            public void onSuccess(WeightPackageBookingDisTaxResponse response) {
                if (response.getMessage() != null && !response.getMessage().equals("")) {
                    Toast.makeText(mContext, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // The list is stored before the adapter is built so later taps and applyOption
                    // read the same objects.
                    weightBasePackagesList = response.getLaundryPkgProcessCodeDetails();
                    callRecyclerView();
                }
            }
        });

    }

    /**
     * Each call builds a fresh adapter around the same list object, so selection flags stored in
     * the items carry over.
     */
    private void callRecyclerView() {
        if (isLaundryOrder) {
            activePackageWeightAdapter = new ActivePackageWeightAdapter(weightBasePackagesList);
            recyclerView.setAdapter(activePackageWeightAdapter);
        } else {
            activePackagePieceAdapter = new ActivePackagePieceAdapter(pieceBasePackagesList);
            recyclerView.setAdapter(activePackagePieceAdapter);
        }
    }

    /**
     * Sends laundryOrderRequest and treats a response code equal to "OK" (any case) as success.
     * With a package the receipt screen opens; without one, a dialog offers home, continue and
     * payment-link actions.
     */
    private void createLaundryOrder(final boolean isPackageApply) {
        ((BaseActivity) getActivity()).showLoader("Creating Laundry Order...");
        laundryDataService.createLaundryOrder(laundryOrderRequest, new GenericCallback<LaundryCreateOrderResponse>() {
            @Override
            public void onSuccess(final LaundryCreateOrderResponse response) {
                if (response.getResponseCode().equalsIgnoreCase("OK")) {


                    if (isPackageApply) {
                        Intent i = new Intent(getActivity(), PrintReceiptActivity.class);
                        i.putExtra("order_number", response.getBookingNo());
                        // Started through the host activity, so the result for request code 12315
                        // goes to the activity rather than this fragment; the booking number
                        // travels as "order_number".
                        getActivity().startActivityForResult(i, 12315);
                    } else {


                        // The dialog gets the booking number, the sent request and the package
                        // flag, which is always false in this branch.
                        final OrderCreatedDialog orderCreatedDialog = new OrderCreatedDialog(getActivity(), response.getBookingNo(), laundryOrderRequest, isPackageApply);
                        orderCreatedDialog.show();
                        orderCreatedDialog.setCancelable(false);
                        // Home dismisses the dialog, opens MainActivity and finishes the host
                        // activity.
                        orderCreatedDialog.findViewById(R.id.homeBtn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                orderCreatedDialog.dismiss();
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        });

                        // Continue finishes the host with RESULT_OK and "continue" set to true, so
                        // the activity that started it can tell this case apart.
                        orderCreatedDialog.findViewById(R.id.continueBtn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                orderCreatedDialog.dismiss();
                                Intent intent = new Intent();
                                intent.putExtra("continue", true);
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                            }
                        });

                        // On hosts where the shared preferences report the old version, the button
                        // only shows a toast; otherwise it loads the customer's details before
                        // offering a payment link.
                        orderCreatedDialog.findViewById(R.id.btnPayLink).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (AppSharedPrefrences.getAppSharedPrefrencesInstace().getIsOldVersion()) {
                                    Toast.makeText(getActivity(), "Coming soon...", Toast.LENGTH_SHORT).show();
                                } else {
                                    final ArrayList<String> bookingNumbers = new ArrayList<>();

                                    orderNo = response.getBookingNo();
                                    // The booking number is captured here because inside the
                                    // nested callback the name response refers to the customer
                                    // details, not to the created order.
                                    bookingNumbers.add(response.getBookingNo());

                                    // get customer details
                                    ((BaseActivity) getActivity()).showLoader("Loading...");
                                    // Details are fetched for QDCConstants.globalCustomerID, the
                                    // same customer the package request used.
                                    customersService.getCustomerDetails(QDCConstants.globalCustomerID,
                                            new GenericCallback<CustomerDetailsResponse>() {
                                                @Override
                                                public void onSuccess(CustomerDetailsResponse response) {
                                                    ((BaseActivity) getActivity()).hideLoader();

                                                    SharePaymentLinkDialog sharePaymentLinkDialog =
                                                            new SharePaymentLinkDialog(getActivity(),
                                                                    bookingNumbers, response);

                                                    // The dialog is sized from the screen's pixels: on
                                                    // 1080 by 1920 it gets 1026 by 998, since intValue
                                                    // drops the fraction of 998.4.
                                                    Double width = (double) (getResources().getDisplayMetrics().widthPixels * 0.95);
                                                    Double height = (double) (getResources().getDisplayMetrics().heightPixels * 0.52);
                                                    sharePaymentLinkDialog.getWindow().setLayout(
                                                            width.intValue(),
                                                            height.intValue());
                                                    sharePaymentLinkDialog.setCancelable(false);
                                                    sharePaymentLinkDialog.show();

                                                }
                                            });
                                }

                            }
                        });

                    }
                    // Logged only for a successful create, in both the package and the no-package
                    // case.
                    Log.d("LaundryOrder", "Laundry order created...");

                } else {
                    ((BaseActivity) getActivity()).showToast(response.getResponseReson());
                    // Lets the user try skip or apply again after a rejected order.
                    skipBtn.setClickable(true);
                    applyPackageBtn.setClickable(true);
                }
            }
        });
    }

    /**
     * Three cases keep at most one flagged item. First tap: flag that item and record it. Same
     * item again: toggle its flag, keeping the index. Another item: clear the old one and flag the
     * new one. Taps on 2, 2, 0 leave 2 set, then unset with index 2, then 0 set with index 0.
     */
    private void updatePackagePieceAdapter(int position) {
        if (lastPackagePosition == -1) {
            pieceBasePackagesList.get(position).setRadioButton(true);
            lastPackagePosition = position;
        } else if (lastPackagePosition == position) {
            if (pieceBasePackagesList.get(position).isRadioButton()) {
                pieceBasePackagesList.get(position).setRadioButton(false);
            } else {
                pieceBasePackagesList.get(position).setRadioButton(true);
            }
        } else {
            pieceBasePackagesList.get(lastPackagePosition).setRadioButton(false);
            lastPackagePosition = position;
            pieceBasePackagesList.get(position).setRadioButton(true);
        }

        // The adapter already holds this same list; notifyDataSetChanged rebinds every row so both
        // the old and new radio images update.
        activePackagePieceAdapter.packagesList = pieceBasePackagesList;
        activePackagePieceAdapter.notifyDataSetChanged();
    }

    /**
     * Mirrors updatePackagePieceAdapter for the weight list, using the same lastPackagePosition
     * field.
     */
    private void updatePackageWeightAdapter(int position) {
        if (lastPackagePosition == -1) {
            weightBasePackagesList.get(position).setRadioButton(true);
            lastPackagePosition = position;
        } else if (lastPackagePosition == position) {
            if (weightBasePackagesList.get(position).isRadioButton()) {
                weightBasePackagesList.get(position).setRadioButton(false);
            } else {
                weightBasePackagesList.get(position).setRadioButton(true);
            }
        } else {
            weightBasePackagesList.get(lastPackagePosition).setRadioButton(false);
            lastPackagePosition = position;
            weightBasePackagesList.get(position).setRadioButton(true);
        }

        activePackageWeightAdapter.packagesList = weightBasePackagesList;
        activePackageWeightAdapter.notifyDataSetChanged();
    }

    /**
     * Renders one card per piece package; only applicable packages get a tap handler, so others
     * can never be selected.
     */
    private class ActivePackagePieceAdapter extends RecyclerView.Adapter<ActivePackagePieceAdapter.ViewHolder> {
        public List<PkgProcessCodeDetails> packagesList;

        public ActivePackagePieceAdapter(List<PkgProcessCodeDetails> packageList) {
            packagesList = packageList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with the fragment's layout inflater; each row uses the same layout whatever
            // its view type.
            View view = getLayoutInflater().inflate(R.layout.content_appy_package_data, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            final PkgProcessCodeDetails item = packagesList.get(position);
            final TextView packageNameTxt = holder.itemView.findViewById(R.id.packageName);
            final TextView packageDescriptionTxt = holder.itemView.findViewById(R.id.packageDescription);
            final TextView packageExpiry = holder.itemView.findViewById(R.id.packageExpiry);
            // The package balance goes into the view with id walletAmount, while the local named
            // walletAmount holds the discountedAmount view used for the savings label.
            final TextView packageBalance = holder.itemView.findViewById(R.id.walletAmount);
            final TextView walletAmount = holder.itemView.findViewById(R.id.discountedAmount);
            final LinearLayout noPackageLL = holder.itemView.findViewById(R.id.ll_Apply_Package);
            final LinearLayout packageDataLL = holder.itemView.findViewById(R.id.ll_radioButton);
            final TextView notApplicableMsg = holder.itemView.findViewById(R.id.txtNoApplicableMsg);

            packageNameTxt.setText("" + item.getPackageName());
            packageDescriptionTxt.setText("" + item.getPackageDescription());
            // The end date "31 Dec 9999" is shown as "Unlimited"; any other date is shown after
            // "Expire On".
            if (item.getEndDate().equalsIgnoreCase("31 Dec 9999")) {
                packageExpiry.setText("Unlimited");
            } else {
                packageExpiry.setText("Expire On " + item.getEndDate());
            }
            packageBalance.setText("" + item.getPackageBalance());

            // non-applicable packages show their message instead of the radio button
            if (!item.isApplicable()) {
                // Only the not-applicable case changes these visibilities; an applicable row keeps
                // the layout's own settings.
                packageDataLL.setVisibility(View.GONE);
                noPackageLL.setVisibility(View.VISIBLE);
                notApplicableMsg.setText(item.getMessage() != null ? "" + item.getMessage() : "");
            }
            try {
                // The savings label uses the pattern ".#": 12.34 shows "Save 12.3", and 0.5 shows
                // "Save .5" because the pattern asks for no integer digits. A zero, negative, null
                // or unparsable discount hides the label.
                double discamt = Double.parseDouble(item.getTotalDiscount());
                if (discamt > 0) {
                    walletAmount.setText("Save " + new DecimalFormat(".#").format(discamt));
                } else {
                    walletAmount.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.d("applypackage", e.toString());
                walletAmount.setVisibility(View.GONE);
            }


            // Exactly one of the two radio images is visible, matching the item's flag.
            if (packagesList.get(position).isRadioButton()) {
                holder.packageRadioUnselect.setVisibility(View.GONE);
                holder.packageRadioSelect.setVisibility(View.VISIBLE);
            } else {
                holder.packageRadioSelect.setVisibility(View.GONE);
                holder.packageRadioUnselect.setVisibility(View.VISIBLE);
            }

            // The listener captures this binding's position, which stays correct because each
            // holder is only rebound to its own position.
            if (item.isApplicable()) {
                holder.packageCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updatePackagePieceAdapter(position);
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // The list must be set before the adapter is built; callRecyclerView only runs after a
            // list has been stored.
            return packagesList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Giving every position its own view type means RecyclerView only reuses a holder for
            // the same position, so visibilities and listeners set for one package never show up
            // on another row.
            return position;
        }

        /**
         * Caches the two radio images and the tappable card, which onBindViewHolder toggles and
         * wires each time.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            ImageView packageRadioSelect, packageRadioUnselect;
            CardView packageCard;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                packageRadioSelect = itemView.findViewById(R.id.selectPackageRadio);
                packageRadioUnselect = itemView.findViewById(R.id.unselectPackageRadio);
                packageCard = itemView.findViewById(R.id.packageItemCard);
            }
        }
    }

    /**
     * Same rendering as the piece adapter over weight packages; taps go to
     * updatePackageWeightAdapter instead.
     */
    private class ActivePackageWeightAdapter extends RecyclerView.Adapter<ActivePackageWeightAdapter.ViewHolder> {
        public List<WeightPkgProcessCodeDetails> packagesList;

        public ActivePackageWeightAdapter(List<WeightPkgProcessCodeDetails> packageList) {
            packagesList = packageList;
        }

        @NonNull
        @Override
        public ActivePackageWeightAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.content_appy_package_data, parent, false);
            ActivePackageWeightAdapter.ViewHolder viewHolder = new ActivePackageWeightAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ActivePackageWeightAdapter.ViewHolder holder, final int position) {
            final WeightPkgProcessCodeDetails item = packagesList.get(position);
            final TextView packageNameTxt = holder.itemView.findViewById(R.id.packageName);
            final TextView packageDescriptionTxt = holder.itemView.findViewById(R.id.packageDescription);
            final TextView packageExpiry = holder.itemView.findViewById(R.id.packageExpiry);
            final TextView packageBalance = holder.itemView.findViewById(R.id.walletAmount);
            final TextView walletAmount = holder.itemView.findViewById(R.id.discountedAmount);
            final LinearLayout noPackageLL = holder.itemView.findViewById(R.id.ll_Apply_Package);
            final LinearLayout packageDataLL = holder.itemView.findViewById(R.id.ll_radioButton);
            final TextView notApplicableMsg = holder.itemView.findViewById(R.id.txtNoApplicableMsg);

            packageNameTxt.setText("" + item.getPackageName());
            packageDescriptionTxt.setText("" + item.getPackageDescription());
            // Same "Unlimited" rule as the piece rows for the end date "31 Dec 9999".
            if (item.getEndDate().equalsIgnoreCase("31 Dec 9999")) {
                packageExpiry.setText("Unlimited");
            } else {
                packageExpiry.setText("Expire On " + item.getEndDate());
            }
            // As in the piece adapter, the balance uses the walletAmount id and the savings text
            // uses the discountedAmount view.
            packageBalance.setText("" + item.getPackageBalance());

            // non-applicable packages show their message instead of the radio button
            if (!item.isApplicable()) {
                packageDataLL.setVisibility(View.GONE);
                noPackageLL.setVisibility(View.VISIBLE);
                notApplicableMsg.setText(item.getMessage() != null ? "" + item.getMessage() : "");
            }
            try {
                // Same ".#" savings format and hiding rules as the piece rows; any exception while
                // parsing hides the label.
                double discamt = Double.parseDouble(item.getTotalDiscount());
                if (discamt > 0) {
                    walletAmount.setText("Save " + new DecimalFormat(".#").format(discamt));
                } else {
                    walletAmount.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.d("applypackage", e.toString());
                walletAmount.setVisibility(View.GONE);
            }

            if (packagesList.get(position).isRadioButton()) {
                holder.packageRadioUnselect.setVisibility(View.GONE);
                holder.packageRadioSelect.setVisibility(View.VISIBLE);
            } else {
                holder.packageRadioSelect.setVisibility(View.GONE);
                holder.packageRadioUnselect.setVisibility(View.VISIBLE);
            }

            // Only applicable weight packages can be tapped, so selection and applyOption never
            // reach a non-applicable one.
            if (item.isApplicable()) {
                holder.packageCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updatePackageWeightAdapter(position);
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            return packagesList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // One view type per position, as in the piece adapter, so holders are not shared
            // between rows.
            return position;
        }

        /**
         * Caches the radio images and the card for the weight rows, the same views the piece
         * holder looks up.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            ImageView packageRadioSelect, packageRadioUnselect;
            CardView packageCard;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                packageRadioSelect = itemView.findViewById(R.id.selectPackageRadio);
                packageRadioUnselect = itemView.findViewById(R.id.unselectPackageRadio);
                packageCard = itemView.findViewById(R.id.packageItemCard);
            }
        }
    }
}
