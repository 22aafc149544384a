/*
 * Shows one booking's garments grouped by service and lets staff pay, deliver or send a payment
 * link. onCreate reads the booking number, branch id and a PendingOrder from the intent.
 * getOrderData then fetches the order details, fills the shared fields, chooses which buttons to
 * show, and builds the expandable list through transformOrderData and ServiceAdapter. Both pay and
 * deliver go through proceedToPayActivity, which forwards the shared state to
 * DropoffSummaryActivity for a result. When that result is RESULT_OK, a success dialog appears,
 * and either of its buttons finishes this screen with RESULT_OK.
 */
package com.teltera.qdcpos.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.components.ReturnDialog;
import com.teltera.qdcpos.components.SharePaymentLinkDialog;
import com.teltera.qdcpos.models.DropoffOrder;
import com.teltera.qdcpos.models.DropoffOrderResponse;
import com.teltera.qdcpos.models.QdcService;
import com.teltera.qdcpos.rest.transferobjects.OrderAmountSummary;
import com.teltera.qdcpos.rest.transferobjects.OrderDetail;
import com.teltera.qdcpos.rest.transferobjects.OrderDetailsResponse;
import com.teltera.qdcpos.rest.transferobjects.PaymentDetail;
import com.teltera.qdcpos.rest.transferobjects.PendingOrder;
import com.teltera.qdcpos.rest.transferobjects.ScheduleDropRequest;
import com.teltera.qdcpos.rest.transferobjects.customers.CustomerDetailsResponse;
import com.teltera.qdcpos.services.CustomersService;
import com.teltera.qdcpos.services.DropoffService;
import com.teltera.qdcpos.services.impl.CustomersSerivceImpl;
import com.teltera.qdcpos.services.impl.DropOffServiceImpl;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.QdcServiceEnum;
import com.teltera.qdcpos.utils.QdcUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class DropoffActivity extends BaseActivity {
    private static final String TAG = "com.teltera.qdcpos.ui.activities.DropoffActivity";
    /**
     * Request code passed when starting the summary screen for a result.
     */
    private static final int SUMMARY_CODE = 2135;
    @BindView(R.id.serviceList)
    ExpandableListView dropoffLV;
    /**
     * Booking number from the "booking_number" extra; it is used for the fetch, the subtitle, the
     * payment link and the fallback payment detail.
     */
    private String orderNumber;
    /**
     * Filled from the fetched summary, so it stays null until getOrderDetails succeeds.
     */
    private String customerCode;
    private Button sendPaymentLink;
    /**
     * Taken from the intent; if that is empty, it is replaced with the branch from the fetched
     * summary.
     */
    private String branchId;
    /**
     * Set in the fetch callback. proceedToPayActivity reads it, and the pay and deliver buttons
     * only become visible inside that same callback.
     */
    private OrderAmountSummary orderAmountSummary;
    private DropoffService dropoffService;
    private PendingOrder order;
    private CustomersService customersService;

    /**
     * Comma-joined barcodes of every fetched garment, forwarded to the summary screen.
     */
    private String barCodeStr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dropoff_activity);
        ButterKnife.bind(this);

        dropoffService = new DropOffServiceImpl(this);
        sendPaymentLink = (Button) findViewById(R.id.btnPayLink);
        customersService = new CustomersSerivceImpl(this);
        orderNumber = getIntent().getStringExtra("booking_number");
        branchId = getIntent().getStringExtra("branch_id");
        order = (PendingOrder) getIntent().getSerializableExtra("customer_order_parc");
        init();
    }

    private void init() {
        // The buttons start hidden, so nothing can be acted on until the order's completion and
        // due amount are known.
        hideDeliverPayBtns();
        getOrderData();

    }

    private void getOrderData() {
        ScheduleDropRequest scheduleDropRequest = new ScheduleDropRequest();
        showLoader("Fetching Order information...");
        dropoffService.getOrderDetails(orderNumber, new GenericCallback<OrderDetailsResponse>() {
            @Override
            public void onSuccess(OrderDetailsResponse response) {
                // A null or empty detail list shows a toast and closes the screen before any field
                // is filled.
                if (response.getOrderDetails() == null || (response.getOrderDetails() != null && response.getOrderDetails().size() == 0)) {
                    showToast("No items to display");
                    finish();
                    return;
                }
                orderAmountSummary = response.getOrderAmountSummary();

                // TextUtils.isEmpty treats both null and "" as missing.
                if (TextUtils.isEmpty(branchId)) {
                    branchId = orderAmountSummary.getBranchID();
                }
                // The intent's order gets the booking date and the resolved branch, so it carries
                // them on to the summary screen.
                order.setBookingDate(orderAmountSummary.getBookingDate());
                order.setBranchID(branchId);
                customerCode = orderAmountSummary.getCustomerCode();

                int totalQty = 0;
                int readyQty = 0;
                int alreadyDelivered = 0;
                if (order != null) {
                    if (order.getTotalQty() != null && order.getReadyClothes() != null) {
                        totalQty = Integer.parseInt(order.getTotalQty());
                        readyQty = Integer.parseInt(order.getReadyClothes());
                        if (order.getAlreadyDelivered() != null) {
                            alreadyDelivered = Integer.parseInt(order.getAlreadyDelivered());
                        }
                    }

                }
                List<OrderDetail> orders = new ArrayList<>();
                orders = response.getOrderDetails();

                // If completed is "1" (case-insensitive), all buttons stay hidden. Otherwise a due
                // amount above zero shows pay, deliver and link, for example "150.00". A due
                // amount of "0" or less shows only deliver. parseDouble throws on text that is not
                // numeric.
                if ("1".equalsIgnoreCase(response.getOrderAmountSummary().getIsOrderCompleted())) {
                    hideDeliverPayBtns();
                } else {
                    if (Double.parseDouble(response.getOrderAmountSummary().getDueAmount()) > 0) {
                        showDeliverPayBtns();
                    } else {
                        findViewById(R.id.deliverBtn).setVisibility(View.VISIBLE);
                    }
                }

                ActionBar actionBar = getSupportActionBar();
                actionBar.setTitle(orderAmountSummary.getCustomerName());
                // For booking 1001, the subtitle reads "(#1001)".
                actionBar.setSubtitle("(#" + orderNumber + ")");
                actionBar.setDisplayHomeAsUpEnabled(true);

                List<String> barcodes = new ArrayList<>();
                for (OrderDetail orderDetail : response.getOrderDetails()) {
                    barcodes.add(orderDetail.getBarcode());
                }
                // Barcodes "A1" and "A2" become "A1,A2", in response order.
                barCodeStr = TextUtils.join(",", barcodes);

                // A new adapter is built on each successful fetch from the grouped data.
                ServiceAdapter serviceAdapter = new ServiceAdapter(transformOrderData(response.getOrderDetails()));
                dropoffLV.setAdapter(serviceAdapter);
                serviceAdapter.notifyDataSetChanged();
            }
        });
        // The listener is attached right after the request starts, but the link button only
        // becomes visible once the fetch reports a due amount.
        sendPaymentLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the stored preference flags an old version, only a toast is shown and no
                // customer lookup is made.
                if (AppSharedPrefrences.getAppSharedPrefrencesInstace().getIsOldVersion()) {
                    Toast.makeText(DropoffActivity.this, "Coming soon...", Toast.LENGTH_SHORT).show();
                } else {
                    showLoader("Loading...");
                    // Looks up the customer, then opens the link dialog for a one-item list
                    // holding this booking.
                    customersService.getCustomerDetails(customerCode, new GenericCallback<CustomerDetailsResponse>() {
                        @Override
                        public void onSuccess(CustomerDetailsResponse customerDetailsResponse) {
                            hideLoader();
                            ArrayList<String> arrayList = new ArrayList<String>();
                            arrayList.add(orderNumber);
                            SharePaymentLinkDialog sharePaymentLinkDialog = new SharePaymentLinkDialog(DropoffActivity.this, arrayList, customerDetailsResponse);
                            // The dialog is sized to 95% of screen width and 52% of height; on a
                            // 1080x1920 screen that is 1026x998 pixels.
                            sharePaymentLinkDialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * .95), (int) (getResources().getDisplayMetrics().heightPixels * .52));
                            // Non-cancelable, so the back key does not dismiss it.
                            sharePaymentLinkDialog.setCancelable(false);
                            sharePaymentLinkDialog.show();
                        }
                    });
                }
            }
        });
    }

    // Show payment, delivery and share link btns
    private void showDeliverPayBtns() {
        findViewById(R.id.payBtn).setVisibility(View.VISIBLE);
        findViewById(R.id.deliverBtn).setVisibility(View.VISIBLE);
        findViewById(R.id.btnPayLink).setVisibility(View.VISIBLE);

    }

    // Hide payment, delivery and share link btns
    private void hideDeliverPayBtns() {

        findViewById(R.id.payBtn).setVisibility(View.GONE);
        findViewById(R.id.deliverBtn).setVisibility(View.GONE);
        findViewById(R.id.btnPayLink).setVisibility(View.GONE);

    }

    /**
     * Each detail becomes a DropoffOrder whose defects, brands and colors are one-element sets.
     * Orders are grouped by their services string. For example, services "Dry Clean", "Laundry",
     * "Dry Clean" give two keys, with the "Dry Clean" list holding two orders in input order.
     * HashMap key order is unspecified, so group order on screen need not follow the response.
     */
    private DropoffOrderResponse transformOrderData(List<OrderDetail> orderDetails) {

        DropoffOrderResponse orderResponse = new DropoffOrderResponse();
        Map<String, List<DropoffOrder>> orderList = new HashMap<>();
        for (OrderDetail orderDetail : orderDetails) {
            DropoffOrder dropoffOrder = new DropoffOrder();
            dropoffOrder.setDefects(Collections.singleton(orderDetail.getDefects()));
            dropoffOrder.setBrands(Collections.singleton(orderDetail.getBrand()));
            dropoffOrder.setColors(Collections.singleton(orderDetail.getColor()));
            dropoffOrder.setName(orderDetail.getGarmentName());
            dropoffOrder.setStatus(orderDetail.getStatus());
            dropoffOrder.setImage(orderDetail.getIconUrl());
            dropoffOrder.setBarcode(orderDetail.getBarcode());
            String service = orderDetail.getServices();
            List<DropoffOrder> list = orderList.get(service);
            // The first garment seen for a service creates that service's list; later ones append
            // to it.
            if (list == null) {
                list = new ArrayList<>();
                orderList.put(service, list);
            }
            list.add(dropoffOrder);
        }
        orderResponse.setOrders(orderList);
        return orderResponse;
    }

    @OnClick(R.id.payBtn)
    public void pay(View view) {
        proceedToPayActivity(false, true);
    }

    /**
     * Packs the order, barcodes, summary, action flags and payment details for the summary screen.
     * The multi-delivery flag is copied from this screen's own intent, and its details are
     * forwarded only when that flag is true.
     */
    public void proceedToPayActivity(boolean isDeliver, boolean isPay) {
        Intent dropoffIntent = new Intent(DropoffActivity.this, DropoffSummaryActivity.class);
        dropoffIntent.putExtra("customer_order_parc", order);
        dropoffIntent.putExtra("barcodes", barCodeStr);
        dropoffIntent.putExtra("customer_name", orderAmountSummary.getCustomerName());
        dropoffIntent.putExtra("order_amount_summary", orderAmountSummary);
        dropoffIntent.putExtra("pay", isPay);
        dropoffIntent.putExtra("deliver", isDeliver);
        dropoffIntent.putExtra("payment_details_list", getPaymentDetailsWithFallback());
        dropoffIntent.putExtra("multi_delivery", getIntent().getBooleanExtra("multi_delivery", false));
        if (getIntent().getBooleanExtra("multi_delivery", false)) {
            dropoffIntent.putExtra("multi_delivery_details", getIntent().getSerializableExtra("multi_delivery_details"));
        }
        startActivityForResult(dropoffIntent, SUMMARY_CODE);
    }

    /**
     * Returns the payment list from the intent when one was passed. Otherwise it returns a
     * one-entry list for this booking and branch. The cast from the extra is unchecked.
     */
    private ArrayList<PaymentDetail> getPaymentDetailsWithFallback() {
        ArrayList<PaymentDetail> details = (ArrayList<PaymentDetail>) getIntent().getSerializableExtra("payment_details_list");
        if (details != null) {
            return details;
        }
        // fallback to current booking
        details = new ArrayList<>();
        PaymentDetail detail = new PaymentDetail();
        detail.setBookingNumber(orderNumber);
        detail.setBranchID(branchId);

        details.add(detail);
        return details;
    }

    @OnClick(R.id.deliverBtn)
    public void deliver(View view) {
        proceedToPayActivity(true, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK opens the dialog, and the result data is expected to carry
        // "dropoff_screen_message".
        if (resultCode == RESULT_OK) {
            showSuccessDialog(data.getExtras().getString("dropoff_screen_message"));
        }
    }

    /**
     * The dialog ignores outside touches. Its home and continue buttons behave the same way: each
     * dismisses the dialog and finishes this screen with RESULT_OK, so the caller sees success
     * from either.
     */
    public void showSuccessDialog(String message) {
        final Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dropoff_success_dialog);

        TextView dropOffLabelTextView = (TextView) dialog.findViewById(R.id.dropOffLabel);
        String successLabel = "";
        dropOffLabelTextView.setText(successLabel + message);

        dialog.show();
        dialog.findViewById(R.id.homeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finishActivityWithResult();
            }
        });
        dialog.findViewById(R.id.continueBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finishActivityWithResult();
            }
        });
    }

    /**
     * Returns an empty intent with RESULT_OK so the caller can tell the drop-off went through.
     */
    private void finishActivityWithResult() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Each group is one service name and its children are that service's DropoffOrders. Ids are
     * plain positions, and hasStableIds is false.
     */
    private class ServiceAdapter extends BaseExpandableListAdapter {

        private List<String> services;
        private DropoffOrderResponse orderResponse;

        public ServiceAdapter(DropoffOrderResponse orderResponse) {
            this.orderResponse = orderResponse;
            services = new ArrayList<>();
            // The keys are copied into a list once, so group positions stay fixed for the
            // adapter's life.
            services.addAll(this.orderResponse.getOrders().keySet());
        }

        @Override
        public int getGroupCount() {
            return services.size();
        }

        @Override
        public int getChildrenCount(int i) {
            return orderResponse.getOrders().get(services.get(i)).size();
        }

        @Override
        public String getGroup(int i) {
            return services.get(i);
        }

        @Override
        public DropoffOrder getChild(int i, int i2) {
            return orderResponse.getOrders().get(services.get(i)).get(i2);
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public long getChildId(int i, int i2) {
            return i2;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Inflates a new view on every call instead of reusing convertView. Every group gets the
         * dry-cleaning deselected icon whatever its name. The count reads like "3 Items", and the
         * expand arrow's selected state follows the expanded flag.
         */
        @Override
        public View getGroupView(int i, boolean b, View convertView, ViewGroup viewGroup) {
            View view = getLayoutInflater().inflate(R.layout.dropoff_service_item, viewGroup, false);
            TextView serviceName = (TextView) view.findViewById(R.id.serviceName);
            ImageView serviceIcon = (ImageView) view.findViewById(R.id.serviceIcon);
            TextView serviceItemCount = (TextView) view.findViewById(R.id.serviceItemCountTv);
            ImageView expandBtn = (ImageView) view.findViewById(R.id.expandBtn);
            QdcService qdcService = QdcServiceEnum.DRYCLEANING.getService();
            serviceName.setText(getGroup(i));
            serviceIcon.setImageDrawable(getResources().getDrawable(qdcService.getDeselectedIcon()));
            serviceItemCount.setText(orderResponse.getOrders().get(getGroup(i)).size() + " Items");

            expandBtn.setSelected(b);
            return view;
        }

        @Override
        public View getChildView(int i, int i2, boolean b, View convertView, ViewGroup viewGroup) {
            // Also inflates a fresh view each time. Because no recycled view is reused, the brand,
            // color, defect and top-up sections only need to be made visible when they have data,
            // with no branch that hides them again.
            View view = getLayoutInflater().inflate(R.layout.dropoff_dropoff_item, viewGroup, false);
            TextView garmentName = (TextView) view.findViewById(R.id.garmentName);
            TextView subCategoryTV = (TextView) view.findViewById(R.id.garmentCategory);
            LinearLayout brandsLayout = (LinearLayout) view.findViewById(R.id.brandsLayout);
            TextView brandsTV = (TextView) view.findViewById(R.id.brandsTv);
            LinearLayout colorsLayout = (LinearLayout) view.findViewById(R.id.colorsLayout);
            TextView colorsTV = (TextView) view.findViewById(R.id.colorsTv);
            LinearLayout defectsLayout = (LinearLayout) view.findViewById(R.id.defectsLayout);
            TextView defectsTV = (TextView) view.findViewById(R.id.defectsTv);
            LinearLayout topupServiceLayout = (LinearLayout) view.findViewById(R.id.topupLayout);
            TextView topupTextView = (TextView) view.findViewById(R.id.topupTv);
            LinearLayout LaundryServiceLayout = (LinearLayout) view.findViewById(R.id.topupLayout);

            final DropoffOrder order = getChild(i, i2);
            ImageView garmentIcon = (ImageView) view.findViewById(R.id.garmentIcon);
            // The image loads only when a URL is present, and the shirt icon is shown while it
            // loads.
            if (!TextUtils.isEmpty(order.getImage())) {
                Picasso.with(DropoffActivity.this).load(order.getImage()).placeholder(R.mipmap.shirt).into(garmentIcon);
            }
            if (order.getBrands() != null && order.getBrands().size() > 0) {
                brandsLayout.setVisibility(View.VISIBLE);
                // Brand values are joined with ','; colors and defects are joined the same way.
                brandsTV.setText(StringUtils.join(order.getBrands(), ','));
            }
            if (order.getColors() != null && order.getColors().size() > 0) {
                colorsLayout.setVisibility(View.VISIBLE);
                colorsTV.setText(StringUtils.join(order.getColors(), ','));
            }
            if (order.getDefects() != null && order.getDefects().size() > 0) {
                defectsLayout.setVisibility(View.VISIBLE);
                defectsTV.setText(StringUtils.join(order.getDefects(), ','));
            }

            garmentName.setText(order.getName());
            if (!TextUtils.isEmpty(order.getSubCategory())) {
                subCategoryTV.setText("(" + order.getSubCategory() + ")");
            }
            if (order.getTopupService().size() > 0) {
                topupServiceLayout.setVisibility(View.VISIBLE);
                topupTextView.setText(StringUtils.join(order.getTopupService().keySet(), ","));
            }
            TextView garmentStatus = (TextView) view.findViewById(R.id.garmentStatus);
            String status = order.getStatus();
            garmentStatus.setText(status);
            ImageView returnItemBtn = (ImageView) view.findViewById(R.id.returnBtn);
            // Any status other than exactly "Ready" (case-sensitive) disables the whole row and
            // hides its return button.
            if (!status.equals("Ready")) {
                QdcUtils.setViewAndChildrenEnabled(DropoffActivity.this, view, false);
                returnItemBtn.setVisibility(View.GONE);
            }
            returnItemBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the return dialog for this garment's barcode and the resolved branch.
                    new ReturnDialog(DropoffActivity.this, "", order.getBarcode(), branchId).show();
                }
            });
            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i2) {
            return true;
        }
    }
}
