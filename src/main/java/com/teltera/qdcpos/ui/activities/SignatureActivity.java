/*
 * Collects the customer's signature, uploads it for the current order, then submits the payment
 * and opens the receipt screen. uploadSignature sends the pad image as a PNG data URI, along with
 * the session's client and branch IDs and the stored order number. A "True" status moves on to
 * submitOrder, which builds the order request from shared-preference values and opens
 * PrintReceiptActivity on success. proceedToPay is bound to the same save button by the binding
 * class and opens the receipt screen directly with the same extras.
 */
package com.teltera.qdcpos.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.OnClick;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.rest.transferobjects.SignatureRequest;
import com.teltera.qdcpos.rest.transferobjects.StatusMessageResponse;
import com.teltera.qdcpos.rest.transferobjects.order.SubmitOrderRequest;
import com.teltera.qdcpos.services.PickupService;
import com.teltera.qdcpos.services.impl.PickupServiceImpl;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.GenericCallback;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

public class SignatureActivity extends BaseActivity {
    SignaturePad signaturePad;
    Button saveBtn;
    private PickupService pickupService;
    boolean doubleBackToExit = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        signaturePad = findViewById(R.id.signature_pad);
        pickupService=new PickupServiceImpl(this);
        saveBtn = findViewById(R.id.saveBtn);

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadSignature();
            }
        });
    }

    private void uploadSignature(){
        // With an empty pad, a toast is shown and nothing is uploaded or loaded.
        if (signaturePad.isEmpty()) {
            Toast.makeText(SignatureActivity.this, "Please sign before saving", Toast.LENGTH_LONG).show();
            return;
        }
        showLoader("Loading...");
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The transparent bitmap holds only the strokes; PNG is lossless, so the quality value of
        // 100 does not affect it.
        signaturePad.getTransparentSignatureBitmap().compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        // Base64.DEFAULT inserts line breaks into the encoded text, every 76 characters.
        String encodedImage = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        // The prefix turns the Base64 text into a data URI that names the PNG type.
        String decodeData = "data:image/png;base64," + encodedImage;
        SignatureRequest signatureRequest=new SignatureRequest();
        signatureRequest.setBranchID(QdcSessionManager.getInstance(this).getBranchId());
        signatureRequest.setClientID(QdcSessionManager.getInstance(this).getClientId());
        signatureRequest.setBookingNumber(AppSharedPrefrences.getAppSharedPrefrencesInstace().getOrderNumber());
        signatureRequest.setCustomerSignature(decodeData);
        pickupService.uploadSignature(signatureRequest, new GenericCallback<StatusMessageResponse>() {
            @Override
            public void onSuccess(StatusMessageResponse respone) {
                // Status is compared to "True" ignoring case; any other value shows the server's
                // reason and stays on this screen.
                if (respone.getStatus().equalsIgnoreCase("True")){
                    submitOrder();
                }else {
                    Toast.makeText(SignatureActivity.this, "Failed to submit signature: " +respone.getReason(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void submitOrder() {
        showLoader("Loading...");
        SubmitOrderRequest submitOrderRequest = new SubmitOrderRequest();
        // Paid amount is the stored amount minus the pending amount; for example, "500" and
        // "120.5" give 379.5, sent as "379.50". Both stored strings must parse as numbers, or
        // parseDouble throws.
        Double paidAmount = Double.parseDouble(AppSharedPrefrences.getAppSharedPrefrencesInstace().getAmount()) - Double.parseDouble(AppSharedPrefrences.getAppSharedPrefrencesInstace().getPendingAmount());
        // Uses a dot decimal separator, with two decimal places.
        submitOrderRequest.setAmount(String.format(Locale.US, "%.2f",paidAmount));
        submitOrderRequest.setBranchID(QdcSessionManager.getInstance(this).getBranchId());
        submitOrderRequest.setClientID(QdcSessionManager.getInstance(this).getClientId());
        submitOrderRequest.setPaymentMethodID(AppSharedPrefrences.getAppSharedPrefrencesInstace().getSelectedPaymentMethod());
        submitOrderRequest.setOrderNumber(AppSharedPrefrences.getAppSharedPrefrencesInstace().getOrderNumber());
        submitOrderRequest.setAmount(String.format(Locale.US, "%.2f",paidAmount));
        // The advance flag and the adjustment ID, text and amount are copied straight from shared
        // preferences.
        submitOrderRequest.setIsAdvanceAmount(AppSharedPrefrences.getAppSharedPrefrencesInstace().getIsAdvanceAmount());
        submitOrderRequest.setAdjAmtID(AppSharedPrefrences.getAppSharedPrefrencesInstace().getAdjId());
        submitOrderRequest.setAdjAmtText(AppSharedPrefrences.getAppSharedPrefrencesInstace().getAdjText());
        submitOrderRequest.setDiscountAmount(AppSharedPrefrences.getAppSharedPrefrencesInstace().getAdjAmount());
        pickupService.submitOrder(submitOrderRequest, new GenericCallback<SubmitOrderRequest>() {
            @Override
            public void onSuccess(SubmitOrderRequest resp) {
                hideLoader();
                Intent intent = new Intent(SignatureActivity.this, PrintReceiptActivity.class);
                // The "order_pending_amount" extra carries getAmount(), the full stored amount,
                // not the pending amount.
                intent.putExtra("order_number",AppSharedPrefrences.getAppSharedPrefrencesInstace().getOrderNumber());
                intent.putExtra("order_pending_amount",AppSharedPrefrences.getAppSharedPrefrencesInstace().getAmount());
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Bound to saveBtn by SignatureActivity_ViewBinding; it opens the receipt screen with the same
     * two extras as submitOrder, without uploading or submitting anything.
     */
    @OnClick(R.id.saveBtn)
    public void proceedToPay(View view) {
        Intent intent = new Intent(SignatureActivity.this, PrintReceiptActivity.class);
        intent.putExtra("order_number",AppSharedPrefrences.getAppSharedPrefrencesInstace().getOrderNumber());
        intent.putExtra("order_pending_amount",
                AppSharedPrefrences.getAppSharedPrefrencesInstace().getAmount());
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {

        // Same double-press rule as the receipt screen: a second press within two seconds goes to
        // MainActivity.
        if (doubleBackToExit) {
            super.onBackPressed();
            startActivity(new Intent(SignatureActivity.this, MainActivity.class));
            finish();
            return;

        }

        Toast.makeText(SignatureActivity.this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        doubleBackToExit = true;

        // Resets the flag after 2000 ms.
        new Handler().postDelayed(new Runnable() {

            @Override

            public void run() {

                doubleBackToExit = false;

            }

        }, 2000);
    }
}
