/*
 * Shows a payment screen for recharging a customer's package and sends the recharge request when
 * cash is chosen. onCreateView reads a RechargePackageInfo from the fragment arguments before
 * initUI runs, because initUI fills the text views from it. Tapping one of four payment tiles
 * calls setPaymentOption, which stores the choice in selectedPosition. The pay button then calls
 * validateData, which reads selectedPosition, fills a RechargePackageRequest from session and
 * package data, and calls rechargePackage. On a successful response, rechargePackage opens the
 * receipt screen.
 */
package com.teltera.qdcpos.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.components.SuccessFulRechargeDialog;
import com.teltera.qdcpos.models.RechargePackageInfo;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.RechargePackageRequest;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.RechargePackageResponse;
import com.teltera.qdcpos.services.PackagesService;
import com.teltera.qdcpos.services.impl.PackagesServiceImpl;
import com.teltera.qdcpos.ui.activities.BaseActivity;
import com.teltera.qdcpos.ui.activities.MainActivity;
import com.teltera.qdcpos.ui.activities.PackageReceiptActivity;
import com.teltera.qdcpos.utils.GenericCallback;

public class RechargePackagePaymentFragment extends Fragment {
    /**
     * Four payment tiles. setPaymentOption greys out at most one of them, and the others are reset
     * to white.
     */
    private RelativeLayout cashLayout, cardLayout, paymentLinkLayout,
            onlinePaymentaLayout;
    private Button rechargePackageBtn;
    private TextView walletAmount, paymentAmount, packageCost, packageName,
            customerName, addRemarks;
    private EditText editPackageRemark;
    private RechargePackageInfo packageDetails;
    /**
     * -1 means no tile has been tapped yet. 1 is cash, 2 is payment link, 3 is card and 4 is
     * online. validateData handles -1 the same way as 1.
     */
    private int selectedPosition = -1;
    private PackagesService packagesService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recharge_package, container, false);
        getActivity().setTitle("Recharge Package");
        // The caller must put a RechargePackageInfo under this key. It has to be read here, before
        // initUI, because initUI reads its getters immediately.
        packageDetails = (RechargePackageInfo) getArguments().getSerializable("recharge_package_data");
        initUI(rootView);
        return rootView;
    }

    private void initUI(View view) {
        // A new service instance is built for each created view, using the hosting activity as its
        // context.
        packagesService = new PackagesServiceImpl(getActivity());
        rechargePackageBtn = view.findViewById(R.id.payBtn);
        editPackageRemark = view.findViewById(R.id.editRemark);
        paymentAmount = view.findViewById(R.id.paymentAmount);
        packageCost = view.findViewById(R.id.packageCost);
        packageName = view.findViewById(R.id.packageName);
        customerName = view.findViewById(R.id.customerName);
        addRemarks = view.findViewById(R.id.addRemarks);

        cashLayout = view.findViewById(R.id.cashLayout);
        walletAmount = view.findViewById(R.id.walletAmount);
        cardLayout = view.findViewById(R.id.cardLayout);
        paymentLinkLayout = view.findViewById(R.id.sendPaymentLinkLayout);
        onlinePaymentaLayout = view.findViewById(R.id.onlinePaymentaLayout);

        rechargePackageBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        rechargePackageBtn.setTextColor(getResources().getColor(R.color.white));

        // Appending "" turns each value into display text. A null value would show as the text
        // "null".
        walletAmount.setText(packageDetails.getWalletAmount() + "");
        paymentAmount.setText(packageDetails.getPackageCost() + "");
        packageCost.setText(packageDetails.getPackageCost() + "");
        customerName.setText(packageDetails.getCustomerName() + "");
        packageName.setText(packageDetails.getPackageName() + "");

        // Each tap shows or hides the remark input field. Its text is still read at payment time
        // even while it is hidden.
        addRemarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editPackageRemark.getVisibility() == View.VISIBLE) {
                    editPackageRemark.setVisibility(View.GONE);
                } else {
                    editPackageRemark.setVisibility(View.VISIBLE);
                }
            }
        });
        // Each tile passes its fixed code to setPaymentOption. The mapping is link 2, cash 1, card
        // 3 and online 4.
        paymentLinkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPaymentOption(2);
            }
        });

        cashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPaymentOption(1);
            }
        });

        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPaymentOption(3);
            }
        });

        onlinePaymentaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPaymentOption(4);
            }
        });

        // Paying goes through validateData, which decides from selectedPosition whether a request
        // is sent at all.
        rechargePackageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateData();
            }
        });

    }

    /**
     * Builds the request from the session's client, branch and user values, plus the package's
     * assign ID, the typed remark and the recharge source "MPOS". The payment-type fields are
     * filled only in the cash branch below.
     */
    private void validateData() {
        RechargePackageRequest assignPackageRequest = new RechargePackageRequest();
        assignPackageRequest.setClientID(QdcSessionManager.getInstance(getActivity()).getClientId());
        assignPackageRequest.setBranchID(QdcSessionManager.getInstance(getActivity()).getBranchId());
        assignPackageRequest.setStatus("");
        assignPackageRequest.setAssignID(packageDetails.getAssignID());
        assignPackageRequest.setStatus("True");
        assignPackageRequest.setPackageRechargeSource("MPOS");
        // If the remark was never typed, this is an empty string.
        assignPackageRequest.setPaymentRemark(editPackageRemark.getText().toString() + "");
        assignPackageRequest.setUserName(QdcSessionManager.getInstance(getActivity()).getUsername());
        assignPackageRequest.setPackageLinkID("");


        // Only cash payment (default or explicitly chosen) is supported for now
        if (selectedPosition == -1 || selectedPosition == 1) {
            assignPackageRequest.setPaymentTypes("Cash");
            assignPackageRequest.setPaymentMethodID("");
            assignPackageRequest.setTransactionResponse("");
            rechargePackage(assignPackageRequest);
        } else {
            // For the link, card and online choices, only a toast is shown. No request is built
            // further and no service call is made.
            Toast.makeText(getActivity(), "coming soon...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the activity's loader and hands the request to PackagesService. The result comes back
     * through the callback. The cast assumes the host activity extends BaseActivity.
     */
    private void rechargePackage(RechargePackageRequest assignPackageRequest) {
        ((BaseActivity) getActivity()).showLoader("Assigning package...");
        packagesService.rechargePackage(assignPackageRequest, new GenericCallback<RechargePackageResponse>() {
            @Override
            public void onSuccess(RechargePackageResponse response) {
                // The status is compared without regard to case, so "true" and "TRUE" also count
                // as success.
                if (response.getStatus().equalsIgnoreCase("True")) {
                    // Only the cash branch of validateData reaches this call, so the payment mode
                    // is recorded as "Cash".
                    packageDetails.setPaymentMode("Cash");
                    Intent intent = new Intent(getActivity(), PackageReceiptActivity.class);
                    intent.putExtra("package_assign_id", packageDetails.getAssignID());
                    intent.putExtra("package_slip_type", "Recharge");
                    // The receipt screen receives the assign ID and the slip type "Recharge" and
                    // is started with request code 1234.
                    startActivityForResult(intent, 1234);
                } else {
                    // On failure, the server's reason is appended to the message, and the user
                    // stays on this screen.
                    Toast.makeText(getActivity(), "Error due to: " + response.getReason(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows a dialog that cannot be cancelled, sized to 95% of the screen width. For example, 1080
     * px × 0.95 gives 1026 px, and the int cast truncates any fraction.
     */
    private void showSuccessfulDialog() {
        SuccessFulRechargeDialog successFulRechargeDialog = new SuccessFulRechargeDialog(getActivity(), packageDetails);
        successFulRechargeDialog.setCancelable(false);
        double width = getResources().getDisplayMetrics().widthPixels * 0.95;
        successFulRechargeDialog.getWindow().setLayout((int) width, ViewGroup.LayoutParams.WRAP_CONTENT);
        successFulRechargeDialog.show();
        // The home button is looked up after show() so that the dialog's layout is in place.
        successFulRechargeDialog.findViewById(R.id.homeBtn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        // These flags clear the existing task, so MainActivity opens as the only
                        // screen and back does not return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
        );
    }

    /**
     * Resets all four tiles to white first, then greys out the chosen one. This keeps exactly one
     * tile highlighted. Any position other than 1, 2 or 3 highlights the online tile; 4 is the
     * value the online tile passes.
     */
    private void setPaymentOption(int position) {
        cashLayout.setBackgroundColor(getResources().getColor(R.color.white));
        cardLayout.setBackgroundColor(getResources().getColor(R.color.white));
        onlinePaymentaLayout.setBackgroundColor(getResources().getColor(R.color.white));
        paymentLinkLayout.setBackgroundColor(getResources().getColor(R.color.white));

        if (position == 1) {
            cashLayout.setBackgroundColor(getResources().getColor(R.color.grey));
        } else if (position == 2) {
            paymentLinkLayout.setBackgroundColor(getResources().getColor(R.color.grey));
        } else if (position == 3) {
            cardLayout.setBackgroundColor(getResources().getColor(R.color.grey));
        } else {
            onlinePaymentaLayout.setBackgroundColor(getResources().getColor(R.color.grey));
        }
        // Stored for validateData, which reads it the next time the pay button is tapped.
        selectedPosition = position;
        rechargePackageBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        rechargePackageBtn.setTextColor(getResources().getColor(R.color.white));
    }

}
