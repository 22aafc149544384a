/*
 * Takes the customer's signature and submits the pickup order held in the shared
 * PickupCart.orderRequest. On save, the pad's bitmap is PNG-encoded into a base64 data URI and set
 * as the request's signature. If the preferences flag an earlier failed order, the stored order
 * number goes straight to the receipt screen. Otherwise the order is created first, and the
 * message returned on success is used as the order number. The save button is disabled while a
 * submission is in progress. It becomes clickable again on a failed status or whenever the
 * fragment starts.
 */
package com.teltera.qdcpos.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.gson.Gson;
import com.teltera.qdcpos.R;
import com.teltera.qdcpos.components.OrderCreatedDialog;
import com.teltera.qdcpos.rest.transferobjects.CreateOrderResponse;
import com.teltera.qdcpos.rest.transferobjects.LaundryCreateOrderRequest;
import com.teltera.qdcpos.rest.transferobjects.order.OrderRequest;
import com.teltera.qdcpos.services.PickupService;
import com.teltera.qdcpos.services.impl.PickupServiceImpl;
import com.teltera.qdcpos.ui.activities.BaseActivity;
import com.teltera.qdcpos.ui.activities.MainActivity;
import com.teltera.qdcpos.ui.activities.PrintReceiptActivity;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.PickupCart;

import java.io.ByteArrayOutputStream;

public class SignatureFragment extends BaseFragment {
    /**
     * Bound in onCreateView through ButterKnife.bind, which also routes saveBtn clicks to
     * proceedToPay.
     */
    @BindView(R.id.signature_pad)
    SignaturePad signaturePad;
    /**
     * Looked up by hand so proceedToPay and onStart can toggle its clickability.
     */
    Button saveBtn;
    boolean isPackageOrder;
    private PickupService pickupService;
    private int orderIndex;
    /**
     * Request code for the receipt activity. Its result goes to the hosting activity.
     */
    private static final int SUMMARY_CODE = 1234;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the reset item does not appear.
        setHasOptionsMenu(true);
        pickupService = new PickupServiceImpl(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signature, container, false);
        ButterKnife.bind(this, view);
        String title = getResources().getString(R.string.title_get_signature);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
        // Defaults to false when the caller did not set "is_package_order".
        isPackageOrder = getArguments().getBoolean("is_package_order", false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        saveBtn = (Button) view.findViewById(R.id.saveBtn);
        return view;
    }

    @OnClick(R.id.saveBtn)
    public void proceedToPay(View view) {
        // With an empty pad it returns before disabling the button, so the user can sign and tap
        // again.
        if (signaturePad.isEmpty()) {
            ((BaseActivity) getActivity()).showToast("Please sign before saving");
            return;
        }
        // Disabling the button stops repeat taps from sending a second create request while the
        // first is in progress.
        saveBtn.setClickable(false);
        if (PickupCart.orderRequest != null) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            Bitmap bitmap = signaturePad.getTransparentSignatureBitmap();
            // PNG is lossless, so the quality value 100 has no effect.
            // getTransparentSignatureBitmap keeps the background transparent.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            byte[] byteArray = outputStream.toByteArray();
            // Base64.DEFAULT wraps its output with line breaks, and the whole string is then
            // prefixed to form a data URI.
            String encodedImage = "data:image/png;base64," + Base64.encodeToString(byteArray, Base64.DEFAULT);
            ((BaseActivity) getActivity()).showLoader("Creating order");

            // The shared cart request is changed in place, so the signature stays on it for any
            // later use of PickupCart.orderRequest.
            OrderRequest orderRequest = PickupCart.orderRequest;
            orderRequest.setCustomerSignature(encodedImage);
            Log.d("SignatureFragment", new Gson().toJson(orderRequest));
            // When an earlier attempt is flagged as failed, no new order is created. The stored
            // order number is sent to the receipt screen instead.
            if (AppSharedPrefrences.getAppSharedPrefrencesInstace().getIsOrderFailed()) {
                payOrder(AppSharedPrefrences.getAppSharedPrefrencesInstace().getOrderNumber());
            } else {
                pickupService.createOrder(orderRequest, new GenericCallback<CreateOrderResponse>() {
                    @Override
                    public void onSuccess(final CreateOrderResponse result) {
                        // Success is the status text "True", in any case. On success the message
                        // field carries the order number.
                        if (result.getStatus().equalsIgnoreCase("True")) {
                            payOrder(result.getMessage());
                            AppSharedPrefrences.getAppSharedPrefrencesInstace().setPaymentRemark("");
                        } else {

                            ((BaseActivity) getActivity()).showToast(result.getMessage());
                            // A failed status shows the server message and makes the button
                            // clickable again for a retry.
                            saveBtn.setClickable(true);
                        }
                    }
                });
            }

        } else {
            Log.d("test", "test");
        }
    }

    private void payOrder(String orderNumber) {
        Intent printReceiptIntent = new Intent(getActivity(), PrintReceiptActivity.class);
        printReceiptIntent.putExtra("order_number", orderNumber);
        // This goes through the activity, so the SUMMARY_CODE result reaches the activity's
        // onActivityResult rather than this fragment's.
        getActivity().startActivityForResult(printReceiptIntent, SUMMARY_CODE);
    }

    private void showDialog(String orderNumber) {
        LaundryCreateOrderRequest laundryOrderLocal = new LaundryCreateOrderRequest();
        OrderCreatedDialog orderCreatedDialog = new OrderCreatedDialog(getActivity(), orderNumber, laundryOrderLocal, isPackageOrder);
        orderCreatedDialog.show();
        orderCreatedDialog.setCancelable(false);
        orderCreatedDialog.findViewById(R.id.homeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderCreatedDialog.dismiss();
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        orderCreatedDialog.findViewById(R.id.continueBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderCreatedDialog.dismiss();
                Intent resultIntent = new Intent();
                resultIntent.putExtra("continue", true);
                getActivity().setResult(Activity.RESULT_OK, resultIntent);
                getActivity().finish();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first, so only the signature menu's items are shown while this
        // fragment is up.
        menu.clear();
        inflater.inflate(R.menu.signature_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);

        menu.findItem(R.id.reset).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                signaturePad.clear();
                // Returning false leaves the click unconsumed, so onOptionsItemSelected still
                // receives it after the pad is cleared.
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from the receipt screen, so the button is usable
        // again.
        saveBtn.setClickable(true);
    }
}
