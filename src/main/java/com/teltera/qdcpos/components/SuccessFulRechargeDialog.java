/*
 * Shows a dialog with a recharge package's name, cost, payment mode and wallet amount, all read
 * once from the RechargePackageInfo passed to the constructor and not refreshed afterwards.
 */
package com.teltera.qdcpos.components;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.models.RechargePackageInfo;

/**
 * shows info of package and wallet details
 */
public class SuccessFulRechargeDialog extends Dialog {
    private RechargePackageInfo packageInfo;
    private Context mContext;
    private TextView packageName, packageCost, paymentMode, walletAmount;

    public SuccessFulRechargeDialog(@NonNull Context context, RechargePackageInfo packageInfo) {
        super(context);
        this.mContext = context;
        this.packageInfo = packageInfo;
        // The layout must be set before initUI() looks up its views.
        setContentView(R.layout.dialog_successful_recharge_package);
        initUI();
    }

    /**
     * InitUI
     */
    private void initUI() {
        packageName = findViewById(R.id.packageName);
        paymentMode = findViewById(R.id.paymentMode);
        walletAmount = findViewById(R.id.walletAmount);
        packageCost = findViewById(R.id.packageCost);
        // Concatenating with "" turns each value into text, so an int result is shown as a number
        // instead of going to the setText overload that takes a resource id.
        packageName.setText("" + packageInfo.getPackageName());
        paymentMode.setText("" + packageInfo.getPaymentMode());
        walletAmount.setText("" + packageInfo.getWalletAmount());
        packageCost.setText("" + packageInfo.getPackageCost());
    }
}
