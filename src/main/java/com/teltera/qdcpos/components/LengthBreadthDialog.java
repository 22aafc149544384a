/*
 * A dialog that collects a length, a breadth and a price for a cloth item and hands them to an
 * AddClothListener once all three pass their checks. The price field is prefilled from the
 * caller's price, so 150.0 shows as "150.0".
 */
package com.teltera.qdcpos.components;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.teltera.qdcpos.R;

public class LengthBreadthDialog extends Dialog {

    private Context mContext;

    public LengthBreadthDialog(Context context, final double price, final AddClothListener mListener) {
        super(context);
        this.mContext = context;
        this.setContentView(R.layout.lb_dialog);
        final EditText lengthEt = (EditText)findViewById(R.id.lengthEt);
        final EditText breadtEt = (EditText)findViewById(R.id.breadthEt);
        final EditText priceEt = (EditText)findViewById(R.id.priceEt);
        priceEt.setText("" + price);
        findViewById(R.id.doneBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order, and only the first empty one gets an error. Length
                // and breadth only have to be non-empty and are never parsed as numbers.
                if (lengthEt.getText() == null || TextUtils.isEmpty(lengthEt.getText().toString())){
                    lengthEt.setError("Please enter valid dimensions");
                    return;
                }
                if (breadtEt.getText() == null || TextUtils.isEmpty(breadtEt.getText().toString())){
                    breadtEt.setError("Please enter valid dimensions");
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
                // Dimensions reach the listener as one string, so length 3 and breadth 4 become
                // "3x4". The dialog closes only after the callback returns.
                mListener.clothAdded(lengthEt.getText().toString() + "x" + breadtEt.getText().toString(), pr);
                dismiss();
            }
        });
    }

    public interface AddClothListener{
        void clothAdded(String dimensions, double price);
    }
}
