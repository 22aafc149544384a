/*
 * A dialog that collects a panel count and a price for a cloth item and passes them to an
 * AddClothListener. The count goes out unparsed as the listener's dimensions string, for example
 * "3", while the price must parse as a double. The price field starts with the caller's price.
 */
package com.teltera.qdcpos.components;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.teltera.qdcpos.R;

public class PanelDialog extends Dialog {

    private Context mContext;

    public PanelDialog(Context context, final double price, final AddClothListener mListener) {
        super(context);
        this.mContext = context;
        this.setContentView(R.layout.panel_dialog);
        final EditText panelEt = (EditText)findViewById(R.id.panelEt);
        final EditText priceEt = (EditText)findViewById(R.id.priceEt);
        priceEt.setText("" + price);
        findViewById(R.id.doneBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty count is rejected first, then an empty or non-numeric price; "12.5"
                // passes, while "abc" sets an error and keeps the dialog open.
                if (panelEt.getText() == null || TextUtils.isEmpty(panelEt.getText().toString())){
                    panelEt.setError("Please enter valid count");
                    return;
                }
                if (priceEt.getText() == null || TextUtils.isEmpty(priceEt.getText().toString())){
                    priceEt.setError("Please enter valid price");
                    return;
                }
                double pr;
                try {
                    pr = Double.parseDouble(priceEt.getText().toString());
                } catch (NumberFormatException e) {
                    priceEt.setError("Please enter valid price");
                    return;
                }
                mListener.clothAdded(panelEt.getText().toString(), pr);
                dismiss();
            }
        });
    }

    public interface AddClothListener{
        void clothAdded(String dimensions, double price);
    }
}
