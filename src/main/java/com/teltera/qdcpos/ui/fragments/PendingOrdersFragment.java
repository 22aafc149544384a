/*
 * Shows a customer's pending orders in a list, lets the user pick orders of the session's branch,
 * and hands the picked set to a drop-off dialog, a delivery screen or a payment-link dialog. The
 * orders arrive as a serializable "orders" argument alongside "customer_id", and an inner adapter
 * binds each order to a row and keeps its checkbox, the order's checked flag and the shared
 * selectedOrders list in step. Each selection change goes through notifySelectedOrdersChange,
 * which shows the action buttons and sets the multiDelivery flag that deliver later reads to
 * choose between single-order and combined extras. The select-all box drives the same state
 * through the checkbox list the adapter fills.
 */
package com.teltera.qdcpos.ui.fragments;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.components.SharePaymentLinkDialog;
import com.teltera.qdcpos.rest.transferobjects.MultiDeliveryDetail;
import com.teltera.qdcpos.rest.transferobjects.OrderAmountSummary;
import com.teltera.qdcpos.rest.transferobjects.PaymentDetail;
import com.teltera.qdcpos.rest.transferobjects.PendingOrder;
import com.teltera.qdcpos.rest.transferobjects.customers.CustomerDetailsResponse;
import com.teltera.qdcpos.services.CustomersService;
import com.teltera.qdcpos.services.impl.CustomersSerivceImpl;
import com.teltera.qdcpos.ui.activities.BaseActivity;
import com.teltera.qdcpos.ui.activities.DropoffActivity;
import com.teltera.qdcpos.ui.activities.DropoffSummaryActivity;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.QDCConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PendingOrdersFragment extends BaseFragment {

    /**
     * Request code passed to startActivityForResult when deliver opens the delivery screen.
     */
    public static final int CREATE_DROPOFF_CODE = 1234;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.orderCount)
    TextView orderCountTv;

    @BindView(R.id.buttonsLayout)
    LinearLayout buttonsLayout;

    @BindView(R.id.dropOffBtn)
    Button dropOffBtn;

    @BindView(R.id.deliverBtn)
    Button deliverBtn;

    @BindView(R.id.selectAll)
    CheckBox selectAll;

    @BindView(R.id.noOrdersTv)
    TextView noOrdersTv;

    @BindView(R.id.btnPayLink)
    Button sendPaymentLink;

    /**
     * Checkboxes of bound rows for current-branch orders, kept so the select-all listener can
     * check or uncheck them; the adapter removes and re-adds each one on bind so a recycled box is
     * listed once.
     */
    List<CheckBox> checkboxes = new ArrayList<>();

    /**
     * Orders the user has picked, in pick order; all three action buttons read it, and deliver
     * takes the branch and order object from its first entry.
     */
    ArrayList<PendingOrder> selectedOrders = new ArrayList<>();

    private String custId;

    /**
     * True unless exactly one order is selected, and set only in notifySelectedOrdersChange;
     * deliver uses it to switch to DropoffSummaryActivity and add combined extras.
     */
    private boolean multiDelivery;

    private CustomersService customersService;

    /**
     * Booking numbers with a positive pending amount, rebuilt on each payment-link click and
     * handed to the share dialog.
     */
    ArrayList<String> pendingOrders;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pending_orders_fragment, container, false);
        ButterKnife.bind(this, view);
        // This list object is shared with the adapter and the select-all listener, so checked
        // flags set on its orders show up when rows rebind.
        final List<PendingOrder> list = (List<PendingOrder>) getArguments().getSerializable("orders");
        custId = getArguments().getString("customer_id");
        customersService = new CustomersSerivceImpl(getActivity());

        initUI(list);

        selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Changing a bound checkbox fires its own listener, which adds or removes its
                // order; the loop below then adds current-branch orders not yet present, including
                // rows never bound, and the contains check avoids adding one twice.
                for (CheckBox cb : checkboxes) {
                    cb.setChecked(isChecked);
                }

                for (PendingOrder order : list) {
                    order.setChecked(isChecked);
                    if (isChecked && !selectedOrders.contains(order)
                            && order.getBranchID().equalsIgnoreCase(QdcSessionManager.getInstance(getActivity()).getBranchId())) {
                        selectedOrders.add(order);
                    }
                }

                // Unchecking clears the whole selection at once, which also covers orders whose
                // rows were never bound and so have no checkbox listener to remove them.
                if (!isChecked) {
                    selectedOrders.clear();
                }
                notifySelectedOrdersChange();
            }
        });

        return view;
    }

    /**
     * Attaches a new adapter over the given list and sets the header count and empty-state views;
     * an empty list hides select-all and shows the no-orders text.
     */
    private void initUI(List<PendingOrder> list) {
        PendingOrdersAdapter pendingOrdersAdapter = new PendingOrdersAdapter(list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(pendingOrdersAdapter);
        pendingOrdersAdapter.notifyDataSetChanged();

        if (list != null) {
            // For example a list of 3 orders shows "3 Orders".
            orderCountTv.setText(list.size() + " Orders");
        }

        if (list.size() == 0) {
            noOrdersTv.setVisibility(View.VISIBLE);
            selectAll.setVisibility(View.GONE);
        } else {
            selectAll.setVisibility(View.VISIBLE);
            noOrdersTv.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the schedule dialog with the customer id and the selection list itself under
     * "pending_orders".
     */
    @OnClick(R.id.dropOffBtn)
    public void dropoff(View view) {
        ScheduleDropDialogFragment scheduleDropDialogFragment = new ScheduleDropDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("customer_id", custId);
        bundle.putSerializable("pending_orders", selectedOrders);
        scheduleDropDialogFragment.setArguments(bundle);
        scheduleDropDialogFragment.show(getActivity().getFragmentManager(), "orderDialog");
    }

    /**
     * Greys a row by drawing it on a software layer through a colour filter with saturation 0;
     * passing false drops the layer and its filter, so a recycled row shows in colour again.
     */
    public void setGreyscale(View view, boolean greyscale) {
        if (greyscale == true) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0f);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
        } else {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }


    /**
     * Builds the delivery intent from selectedOrders, which must hold at least one order because
     * the first is read below. Each selected order becomes a PaymentDetail of booking number and
     * branch; with multiDelivery the target becomes DropoffSummaryActivity and also gets summed
     * totals, joined booking numbers, the latest delivery date and per-order branch and booking
     * pairs.
     */
    @OnClick(R.id.deliverBtn)
    public void deliver(View view) {

        List<PaymentDetail> paymentDetails = new ArrayList<>();
        for (PendingOrder pendingOrder : selectedOrders) {
            PaymentDetail paymentDetail = new PaymentDetail();
            paymentDetail.setBookingNumber(pendingOrder.getBookingNumber());
            paymentDetail.setBranchID(pendingOrder.getBranchID());
            paymentDetails.add(paymentDetail);
        }


        Intent intent = new Intent(getActivity(), DropoffActivity.class);
        if (multiDelivery) {
            intent = new Intent(getActivity(), DropoffSummaryActivity.class);
            List<MultiDeliveryDetail> mddList = new ArrayList<>();
            OrderAmountSummary orderAmountSummary = new OrderAmountSummary();

            double totalPending = 0.0, totalGross = 0.0;
            int offeredQuantity = 0;
            for (PendingOrder pendingOrder : selectedOrders) {
                MultiDeliveryDetail multiDelDetail = new MultiDeliveryDetail();
                multiDelDetail.setBranchId(pendingOrder.getBranchID());
                multiDelDetail.setStrAllBooking(pendingOrder.getBookingNumber());
                mddList.add(multiDelDetail);

                // Quantity, pending and gross amounts are parsed from strings per order, and a
                // value that is not a number throws and stops the delivery; for example balances
                // "2" and "3" with pending "10.5" and "4.5" give quantity 5 and due amount 15.0.
                offeredQuantity += Integer.parseInt(pendingOrder.getBalQty());
                totalPending += Double.parseDouble(pendingOrder.getPendingAmount());
                totalGross += Double.parseDouble(pendingOrder.getTotalPay());
            }
            orderAmountSummary.setQuantity(String.valueOf(offeredQuantity));
            orderAmountSummary.setGrossAmount(String.valueOf(totalGross));
            orderAmountSummary.setDueAmount(String.valueOf(totalPending));
            orderAmountSummary.setCustomerName(getArguments().getString("customer_name"));
            intent.putExtra("order_amount_summary", orderAmountSummary);
            intent.putExtra("deliver", true);
        }

        // The single-order path sends this order's booking number; with several orders the branch
        // and order object still come from this first pick.
        PendingOrder pendingOrder = selectedOrders.get(0);
        String bn = pendingOrder.getBookingNumber();
        if (multiDelivery) {
            List<String> bookings = new ArrayList<>();
            for (PendingOrder po : selectedOrders) {
                bookings.add(po.getBookingNumber());
            }
            // For example bookings A1 and B2 become "A1,B2".
            bn = TextUtils.join(",", bookings);
        }
        intent.putExtra("booking_number", bn);
        intent.putExtra("branch_id", pendingOrder.getBranchID());
        intent.putExtra("customer_order_parc", pendingOrder);

        intent.putExtra("payment_details_list", (ArrayList<PaymentDetail>) paymentDetails);

        // Picks the latest delivery date among the selected orders by comparing parsed "dd MMM
        // yyyy" values; starting from the epoch lets the first parsable date win, dates that fail
        // to parse are skipped, and if none parse the extra stays empty.
        if (multiDelivery) {
            // greater date
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            // Branch and booking pairs for each selected order, sent as multi_delivery_details.
            List<MultiDeliveryDetail> mddList = new ArrayList<>();
            Date greatestDate = new Date(0);
            String deliveryDate="";
            for (PendingOrder pendingOrder1 : selectedOrders) {
                MultiDeliveryDetail multiDelDetail = new MultiDeliveryDetail();
                multiDelDetail.setBranchId(pendingOrder1.getBranchID());
                multiDelDetail.setStrAllBooking(pendingOrder1.getBookingNumber());
                mddList.add(multiDelDetail);
                pendingOrder1.getDeliveryDate();
                try {
                    if(simpleDateFormat.parse(pendingOrder1.getDeliveryDate()).compareTo(greatestDate) > 0 ){
                        deliveryDate = pendingOrder1.getDeliveryDate();
                        greatestDate = simpleDateFormat.parse(pendingOrder1.getDeliveryDate());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            intent.putExtra("delivery_date", deliveryDate);
            intent.putExtra("multi_delivery_details", (ArrayList<MultiDeliveryDetail>) mddList);
        }
        intent.putExtra("multi_delivery", multiDelivery);


        // Launched for a result under CREATE_DROPOFF_CODE.
        startActivityForResult(intent, CREATE_DROPOFF_CODE);
    }

    /**
     * When the shared preference reports the old version only a toast is shown; otherwise it
     * collects booking numbers that still owe money and fetches the customer's details before
     * opening the share dialog.
     */
    @OnClick(R.id.btnPayLink)
    public void setSendPaymentLink() {

        if (AppSharedPrefrences.getAppSharedPrefrencesInstace().getIsOldVersion()) {
            Toast.makeText(getActivity(), "Coming soon...", Toast.LENGTH_SHORT).show();
        } else {
            pendingOrders = new ArrayList<>();
            for (PendingOrder selectedOrder : selectedOrders) {
                // Orders with a pending amount of 0 or less are left out; for example pending
                // amounts "0" and "12.0" keep only the second booking.
                if (Double.parseDouble(selectedOrder.getPendingAmount()) > 0)
                    pendingOrders.add(selectedOrder.getBookingNumber());
            }

            ((BaseActivity) getActivity()).showLoader("Loading...");
            // The customer is looked up by custId from the arguments. Only onSuccess is handled,
            // and it hides the loader.
            customersService.getCustomerDetails(custId, new GenericCallback<CustomerDetailsResponse>() {
                @Override
                public void onSuccess(final CustomerDetailsResponse response) {
                    ((BaseActivity) getActivity()).hideLoader();
                    SharePaymentLinkDialog sharePaymentLinkDialog = new SharePaymentLinkDialog(getActivity(), pendingOrders, response);
                    // The dialog takes 95% of the screen width and 52% of its height; for example
                    // a 1080 by 1920 pixel screen gives 1026 by 998 after truncation.
                    int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
                    int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.52);
                    sharePaymentLinkDialog.getWindow().setLayout(width, height);
                    // The dialog cannot be dismissed with back or an outside touch, so it must
                    // close itself.
                    sharePaymentLinkDialog.setCancelable(false);
                    sharePaymentLinkDialog.show();
                }
            });

        }
    }

    /**
     * Called after each selection change. The buttons show only with at least one pick; exactly
     * one order turns multiDelivery off and hides the payment-link button, while any other count,
     * zero included, turns it on and shows that button.
     */
    private void notifySelectedOrdersChange() {
        if (selectedOrders.size() > 0)
            buttonsLayout.setVisibility(View.VISIBLE);
        else
            buttonsLayout.setVisibility(View.GONE);

        if (selectedOrders.size() == 1) {
            multiDelivery = false;
            sendPaymentLink.setVisibility(View.GONE);
        } else {
            sendPaymentLink.setVisibility(View.VISIBLE);
            multiDelivery = true;
        }
    }


    /**
     * Adapter over the same list object the fragment received; rows bind from it by position and
     * write selection back into selectedOrders and each order's checked flag.
     */
    private class PendingOrdersAdapter extends RecyclerView.Adapter<PendingOrdersAdapter.ViewHolder> {

        List<PendingOrder> list;

        public PendingOrdersAdapter(List<PendingOrder> pendingOrders) {
            this.list = pendingOrders;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.pending_order, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            final PendingOrder order = list.get(position);


            ((TextView) holder.item.findViewById(R.id.dueDateTv)).setText(order.getDeliveryDate());
            ((TextView) holder.item.findViewById(R.id.orderDateTv)).setText(order.getBookingDate());
            ((TextView) holder.item.findViewById(R.id.orderNoTv)).setText("#" + order.getBookingNumber());

            // Status is compared ignoring case, and any status other than READY shows the
            // in-processing text and the red garment icon.
            if (order.getStatus().equalsIgnoreCase("READY")) {
                holder.item.findViewById(R.id.orderReadyTv).setVisibility(View.VISIBLE);
                holder.item.findViewById(R.id.orderInProcessingTv).setVisibility(View.GONE);
                holder.item.findViewById(R.id.garmentGreen).setVisibility(View.VISIBLE);
                holder.item.findViewById(R.id.garmentRed).setVisibility(View.GONE);
            } else {
                holder.item.findViewById(R.id.orderReadyTv).setVisibility(View.GONE);
                holder.item.findViewById(R.id.orderInProcessingTv).setVisibility(View.VISIBLE);
                holder.item.findViewById(R.id.garmentGreen).setVisibility(View.GONE);
                holder.item.findViewById(R.id.garmentRed).setVisibility(View.VISIBLE);
            }

            ((TextView) holder.item.findViewById(R.id.storeName)).setText(order.getStoreName());

            final CheckBox selectCheckbox = (CheckBox) holder.item.findViewById(R.id.selectOrder);
            // The old listener is removed before setChecked below, so restoring a recycled row's
            // state does not fire the previous order's listener and change selectedOrders.
            selectCheckbox.setOnCheckedChangeListener(null);
            selectCheckbox.setVisibility(View.VISIBLE);

            // Only orders of the current branch can be selected; others are shown greyed out
            if (order.getBranchID().equalsIgnoreCase(QdcSessionManager.getInstance(getActivity()).getBranchId())) {

                if (order.isChecked())
                    selectCheckbox.setChecked(order.isChecked());
                else
                    selectCheckbox.setChecked(false);

                // Remove then add keeps each checkbox object in checkboxes once, even though rows
                // are rebound many times.
                checkboxes.remove(selectCheckbox);
                checkboxes.add(selectCheckbox);


                // Tapping anywhere on the row toggles the box, which routes through the checked
                // listener below.
                holder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectCheckbox.toggle();
                    }
                });

                // Keeps selectedOrders and the order's flag in step with the box; the flag is what
                // the bind above reads to restore state after scrolling.
                selectCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            selectedOrders.add(order);
                        } else {
                            selectedOrders.remove(order);
                        }
                        order.setChecked(isChecked);
                        notifySelectedOrdersChange();
                    }
                });
                setGreyscale(holder.item, false);
            } else {
                // Rows of other branches hide their checkbox and are drawn grey.
                selectCheckbox.setVisibility(View.GONE);
                setGreyscale(holder.item, true);
            }


            // A pending amount of exactly 0 shows the grey amount icon, any other value the red
            // one; the string is parsed as a double and throws if it is not a number.
            if (Double.parseDouble(order.getPendingAmount()) == 0) {
                holder.item.findViewById(R.id.amountGrey).setVisibility(View.VISIBLE);
                holder.item.findViewById(R.id.amountRed).setVisibility(View.GONE);
            } else {
                holder.item.findViewById(R.id.amountGrey).setVisibility(View.GONE);
                holder.item.findViewById(R.id.amountRed).setVisibility(View.VISIBLE);
            }

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Holds the row's root view; its children are looked up with findViewById on each bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public View item;

            public ViewHolder(View itemView) {
                super(itemView);
                item = itemView;
            }
        }
    }
}
