/*
 * Shows a small input dialog with two modes, chosen by the title. A non-empty title turns it into
 * a free-text remark editor. On Done the remark is saved to QDCConstants and AppSharedPrefrences,
 * and the listener is then called with 0. An empty title turns it into a quantity editor limited
 * to 5 characters, and the parsed long is passed to the listener.
 */
package com.teltera.qdcpos.components;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.QDCConstants;

public class ChangeQtyDialog extends Dialog {
    private Context mContext;

    /**
     * title must not be null, because its length picks the mode; qty is used only in quantity mode
     * and remark only in remark mode.
     */
    public ChangeQtyDialog(Context context, long qty,final String title,String remark,final ChangePriceDialogListener mListener) {
        super(context);
        mContext=context;
        setContentView(R.layout.change_qty_dialog);
        final EditText priceEt=(EditText)findViewById(R.id.priceEt);
        if(title.length()!=0){
            TextView qtytext = (TextView)findViewById(R.id.title);
            qtytext.setText(title);

            priceEt.setText(remark);
            // Plain text input lets any remark be typed, including an empty one, which is saved as
            // it is.
            priceEt.setInputType(InputType.TYPE_CLASS_TEXT);
        }else {
            priceEt.setText(String.valueOf(qty));
            priceEt.setSelection(priceEt.getText().length());
            priceEt.selectAll();
            // If only digits are entered, five characters cap the quantity at 99999.
            priceEt.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(5)
            });
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        findViewById(R.id.doneBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(title.length()!=0){
                    QDCConstants.setRemarkText(priceEt.getText().toString());
                    AppSharedPrefrences.getAppSharedPrefrencesInstace().setPaymentRemark(priceEt.getText().toString());

                    // In remark mode the listener always gets 0, and the text exists only in the
                    // two stores written above.
                    mListener.qtyChanged(0);
                    dismiss();
                }else {
                    if (priceEt.getText() != null && !TextUtils.isEmpty(priceEt.getText().toString())) {
                        // Long.parseLong needs a whole number; empty text is caught above and gets
                        // an error instead.
                        mListener.qtyChanged(Long.parseLong(priceEt.getText().toString()));
                        dismiss();
                    } else {
                        priceEt.setError("Please enter valid amount");
                    }
                }
            }
        });
    }
    public interface ChangePriceDialogListener {
        void qtyChanged(long qtyadded);
    }
}
