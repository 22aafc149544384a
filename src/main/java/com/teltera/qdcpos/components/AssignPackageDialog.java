/*
 * Shows a customer package's name, start date, expiry, payment mode, wallet amount and cost, each
 * read once from the AssignPackageInfo given to the constructor.
 */
package com.teltera.qdcpos.components;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.models.AssignPackageInfo;

public class AssignPackageDialog extends Dialog {

    private TextView packageName;
    private TextView startDate;
    private TextView packageExpiry;
    private TextView paymentMode;
    private TextView walletAmount,packageCost;

    private AssignPackageInfo packageInfo;
    private Context mContext;
    private Button homeBTn;


    public AssignPackageDialog(Context context, AssignPackageInfo info) {
        super(context);
        mContext=context;
        packageInfo=info;
        setContentView(R.layout.dialog_assign_customer_package);
        // The views are filled immediately, so info must be non-null when the dialog is built.
        initUI();
    }

    private void initUI() {
        packageName=(TextView)findViewById(R.id.packageName);
        startDate=(TextView)findViewById(R.id.startDate);
        packageExpiry=(TextView)findViewById(R.id.packageExpiry);
        paymentMode=(TextView)findViewById(R.id.paymentMode);
        walletAmount=(TextView)findViewById(R.id.walletAmount);
        packageCost=(TextView)findViewById(R.id.packageCost);
        homeBTn=(Button)findViewById(R.id.homeBtn);

        // Prefixing an empty string turns each value, numbers included, into text, and a null
        // value appears as "null" instead of throwing.
        packageName.setText(""+packageInfo.getPackageName());
        startDate.setText(""+packageInfo.getPackageStartDate());
        packageExpiry.setText(""+packageInfo.getPackageExpiry());
        paymentMode.setText(""+packageInfo.getPaymentMode());
        walletAmount.setText(""+packageInfo.getWalletAmount());
        packageCost.setText(""+packageInfo.getPackageCost());
    }
}
