/*
 * A dialog that takes an order number and opens DropoffActivity for it. No lookup happens here:
 * the number goes into the intent both as a plain extra and inside a PendingOrder whose delivery
 * date is today's date from QdcUtils, and then the dialog closes.
 */
package com.teltera.qdcpos.components;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.rest.transferobjects.PendingOrder;
import com.teltera.qdcpos.ui.activities.DropoffActivity;
import com.teltera.qdcpos.utils.QdcUtils;

import java.util.Date;

public class SearchOrderDialog extends Dialog {


    private Context mContext;

    public SearchOrderDialog(Context context) {
        super(context);
        this.mContext = context;
        this.setContentView(R.layout.search_order_dialog);
        final EditText orderEt = (EditText) findViewById(R.id.orderNoEt);
        // Multi-line input with the keyboard's enter action suppressed, so the enter key does not
        // submit.
        orderEt.setSingleLine(false);
        orderEt.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        findViewById(R.id.searchBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank entry only sets an error; any non-empty text, including spaces, is
                // passed on unchanged.
                if (!TextUtils.isEmpty(orderEt.getText().toString())){
                    getOrderDetails(orderEt.getText().toString());
                }else{
                    orderEt.setError("Please enter order number.");
                }
            }
        });
    }

    private void getOrderDetails(final String bookingNumber) {
        Intent intent = new Intent(mContext, DropoffActivity.class);
        intent.putExtra("booking_number", bookingNumber);
        PendingOrder po = new PendingOrder();
        po.setBookingNumber(bookingNumber);
        po.setDeliveryDate(QdcUtils.getDateStr(new Date()));
        intent.putExtra("customer_order_parc", po);
        mContext.startActivity(intent);
        dismiss();
    }
}
