/*
 * Collects a customer's signature on a pad and, on save, sends a payment, a delivery, or a payment
 * followed by a delivery for a pending order, then finishes the host activity with a success
 * result. onCreate reads all inputs from the fragment arguments once, so the arguments must be set
 * before the fragment is created. proceedToPay picks the path from the pay and deliver flags, and
 * pay is checked first. payOrder and the single-order delivery put the pad drawing into their
 * requests, encoded by getSignature as a PNG data URI, and pass each request with a callback to
 * the dropoff service. A successful response ends in finishProcess, while a failed one only shows
 * the server's reason.
 */
package com.teltera.qdcpos.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.rest.transferobjects.DeliverOrderRequest;
import com.teltera.qdcpos.rest.transferobjects.MultiDeliverRequest;
import com.teltera.qdcpos.rest.transferobjects.MultiDeliveryDetail;
import com.teltera.qdcpos.rest.transferobjects.PayRequest;
import com.teltera.qdcpos.rest.transferobjects.PendingOrder;
import com.teltera.qdcpos.rest.transferobjects.StatusMessageResponse;
import com.teltera.qdcpos.services.DropoffService;
import com.teltera.qdcpos.services.impl.DropOffServiceImpl;
import com.teltera.qdcpos.ui.activities.BaseActivity;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.GenericCallback;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DropSignatureFragment extends BaseFragment {
    @BindView(R.id.signature_pad)
    SignaturePad signaturePad;
    /**
     * Created in onCreate from the host activity; every payment and delivery request goes through
     * it.
     */
    private DropoffService dropoffService;
    private PendingOrder order;
    /**
     * Barcode text from the arguments, passed unchanged into the single-order delivery request.
     */
    private String barcodeStr;
    /**
     * When both deliver and pay are set, proceedToPay pays first, and deliverOrder runs only after
     * a payment response whose status is "true".
     */
    private boolean deliver;
    private boolean pay;
    private String adjId;
    private String adjText;
    private String discountAmount;
    private String paidAmount;
    /**
     * Today's date in "dd MMM yyyy" form, fixed once in onCreate and sent as both the payment date
     * and the delivery date.
     */
    String paymentDate;
    SimpleDateFormat sdf;

    /**
     * When true, deliverOrder sends multiDeliveryList instead of one order's barcodes and
     * signature.
     */
    private boolean multidelivery;
    private ArrayList<MultiDeliveryDetail> multiDeliveryList;
    private int orderIndex;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the reset item never appears.
        setHasOptionsMenu(true);
        dropoffService = new DropOffServiceImpl(getActivity());
        // The order is needed later for the action bar subtitle and the single-order delivery, so
        // getArguments() must not be null here.
        this.order = (PendingOrder) getArguments().getSerializable("customer_order_parc");
        this.barcodeStr = getArguments().getString("barcodes");
        this.deliver = getArguments().getBoolean("deliver");
        this.pay = getArguments().getBoolean("pay");
        // If the arguments have no adjustment, the id defaults to "0" and the text to a single
        // space.
        adjId = getArguments().getString("adj_id", "0");
        adjText = getArguments().getString("adj_text", " ");
        paidAmount = getArguments().getString("paid_amt");
        discountAmount = getArguments().getString("discount");
        // Locale.ENGLISH keeps the month abbreviation in English whatever the device language is.
        sdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        paymentDate = sdf.format(new Date());
        // A missing or empty discount becomes "0", so the payment request always carries a value.
        if (TextUtils.isEmpty(discountAmount)) {
            discountAmount = "0";
        }
        multidelivery = getArguments().getBoolean("multi_delivery");
        // The list is read only in multi-delivery mode and stays null otherwise; only the
        // multi-delivery branch of deliverOrder reads it.
        if (multidelivery) {
            multiDeliveryList = (ArrayList<MultiDeliveryDetail>) getArguments().getSerializable("multi_delivery_details");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signature, container, false);
        ButterKnife.bind(this, view);

        // The subtitle below dereferences order, and the host must be an AppCompatActivity with a
        // support action bar, or these calls throw.
        String title = getResources().getString(R.string.title_get_signature);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(order.getBookingNumber());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides any soft keyboard on this fragment's window; getView() is non-null here because
        // onCreateView has already returned the view.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /**
     * Bound to the save button. A blank pad stops here with a toast. With both flags set, payOrder
     * runs and chains the delivery on success. With neither flag set, the click does nothing.
     */
    @OnClick(R.id.saveBtn)
    public void proceedToPay(View view) {
        if (signaturePad.isEmpty()) {
            ((BaseActivity) getActivity()).showToast("Please sign before saving");
            return;
        }
        if (pay) {
            payOrder();
        } else if (deliver) {
            deliverOrder();
        }
    }

    /**
     * Builds the request from the stored payment remark, the session user and client, the fixed
     * date, the adjustment and amount strings, and the encoded signature. The payment mode and
     * detail list are read from the arguments at the moment of the click.
     */
    private void payOrder() {
        String remark = AppSharedPrefrences.getAppSharedPrefrencesInstace().getPaymentRemark();
        PayRequest payRequest = new PayRequest();
        payRequest.setIsAdvanceAmount("");
        payRequest.setUserName(QdcSessionManager.getInstance(getActivity()).getUsername());
        payRequest.setClientID(QdcSessionManager.getInstance(getActivity()).getClientId());
        payRequest.setPaymentRemark(remark);
        payRequest.setPaymentDate(paymentDate);
        payRequest.setAdjAmtID(adjId);
        payRequest.setAdjAmtText(adjText);
        payRequest.setCurrentPaidAmount(paidAmount);
        payRequest.setDiscountAmount(discountAmount);
        payRequest.setCustomerSignature(getSignature());
        payRequest.setPaymentMode(getArguments().getString("payment_method"));
        payRequest.setPaymentDetails((List) getArguments().getSerializable("payment_details_list"));
        ((BaseActivity) getActivity()).showLoader("Payment in progress...");
        dropoffService.payOrder(payRequest, new GenericCallback<StatusMessageResponse>() {
            @Override
            public void onSuccess(StatusMessageResponse response) {
                ((BaseActivity) getActivity()).hideLoader();
                // The status is compared as text, and anything other than "true" in any case
                // counts as a failure; the fragment stays open with the pad intact.
                if (response.getStatus().equalsIgnoreCase("true")) {
                    // With deliver also set, success leads into the delivery instead of finishing,
                    // so only the delivery's outcome closes the screen.
                    if (deliver) {
                        ((BaseActivity) getActivity()).showToast("Payment Success. Delivering order");
                        // GenericRestCallback hides the loader after this returns, so the delivery
                        // and its loader start after that.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                deliverOrder();
                            }
                        });
                    } else {
                        finishProcess(getString(R.string.dropoff_payment_success_label));
                    }
                } else {
                    ((BaseActivity) getActivity()).showToast("Failed to create payment :" + response.getReason());
                }
            }
        });
    }

    /**
     * Shows a loader, then sends either a multi-delivery request or a single-order delivery. Both
     * branches share one callback, which finishes with the dropoff success label when the status
     * is "true" and otherwise shows a long toast with the reason.
     */
    private void deliverOrder() {
        ((BaseActivity) getActivity()).showLoader("Delivering order");
        // The signature is encoded before the branch is chosen, though only the single-order
        // request carries it.
        String signatureBase64 = getSignature();
        GenericCallback callback = new GenericCallback<StatusMessageResponse>() {
            @Override
            public void onSuccess(StatusMessageResponse response) {
                if (response.getStatus().equalsIgnoreCase("true")) {
                    finishProcess(getString(R.string.dropoff_success_label));
                } else {
                    Toast.makeText(getActivity(), "Failed to deliver order :" + response.getReason(), Toast.LENGTH_LONG).show();
                }
            }
        };
        // The multi-delivery request carries the list from the arguments, the session's client and
        // user, and the same date, but no barcodes or signature.
        if (multidelivery) {
            MultiDeliverRequest request = new MultiDeliverRequest();
            request.setClientId(QdcSessionManager.getInstance(getActivity()).getClientId());
            request.setMultiDeliveryDetails(multiDeliveryList);
            request.setUserName(QdcSessionManager.getInstance(getActivity()).getUsername());
            request.setDeliverydate(paymentDate);
            dropoffService.multiDeliver(request, callback);
        } else {
            DeliverOrderRequest deliverOrderRequest = new DeliverOrderRequest();
            deliverOrderRequest.setUserName(QdcSessionManager.getInstance(getActivity()).getUsername());
            deliverOrderRequest.setAllBarCode(barcodeStr);
            deliverOrderRequest.setCustomerSignature(signatureBase64);
            deliverOrderRequest.setBookingDate(order.getBookingDate());
            deliverOrderRequest.setBookingNo(order.getBookingNumber());
            deliverOrderRequest.setBranchId(order.getBranchID());
            deliverOrderRequest.setClientId(QdcSessionManager.getInstance(getActivity()).getClientId());
            deliverOrderRequest.setDeliverydate(paymentDate);
            deliverOrderRequest.setDeliveryMsg("");
            dropoffService.deliverOrder(deliverOrderRequest, callback);
        }
    }

    /**
     * Compresses the pad's bitmap with its transparent background to PNG, where the quality
     * argument has no effect because PNG is lossless. It then prefixes the Base64 text with
     * "data:image/png;base64,". Base64.DEFAULT inserts line breaks into long output.
     */
    @NonNull
    private String getSignature() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        signaturePad.getTransparentSignatureBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
        return "data:image/png;base64," + Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Returns RESULT_OK to the caller with pickup_success set to true and the given message, and
     * clears the stored payment remark so a later payment does not reuse it.
     */
    private void finishProcess(String message) {
        Intent data = new Intent();
        data.putExtra("pickup_success", true);
        AppSharedPrefrences.getAppSharedPrefrencesInstace().setPaymentRemark("");
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, data);
            // The message is added after setResult but still goes back with the result, because
            // setResult was given this same Intent object.
            data.putExtra("dropoff_screen_message", message);
            getActivity().finish();
        } else {
            Toast.makeText(getActivity(), "Unable to move to last screen.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Drops any items already in the menu and shows only the signature menu. The reset item clears
     * the pad and returns false, so this listener does not mark the click as handled.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.signature_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem resetMenuItem = menu.findItem(R.id.reset);
        resetMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                signaturePad.clear();
                return false;
            }
        });
    }
}
