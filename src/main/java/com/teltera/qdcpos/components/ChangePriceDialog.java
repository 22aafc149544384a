/*
 * Shows a dialog for entering a new price or discount value, with an optional percentage or flat
 * toggle. The constructor sets the title and the price field. When showDiscount is true, it shows
 * the toggle, changes the margins and switches which of the two done buttons is visible. Both done
 * buttons run the same check: the text must parse as a double. The listener then gets the value
 * and whether the percentage choice is checked, and the dialog closes.
 */
package com.teltera.qdcpos.components;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teltera.qdcpos.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class ChangePriceDialog extends Dialog {

    private Context mContext;
    RadioButton percChoice;
    RadioButton flatChoice;
    SegmentedGroup discountGroup;


    /**
     * discountType sets which toggle starts selected; title and price fill the header and the
     * input field.
     */
    public ChangePriceDialog(Context context,String title,double price,String discountType,boolean showDiscount,final ChangePriceDialogListener mListener) {
        super(context);
        mContext=context;
        setContentView(R.layout.change_price_dialog);
        TextView titleTv=(TextView)findViewById(R.id.title);
        titleTv.setText(title);
        final EditText priceEt=(EditText)findViewById(R.id.priceEt);
         percChoice=(RadioButton)findViewById(R.id.percChoice);
        flatChoice=(RadioButton)findViewById(R.id.flatChoice);
        discountGroup=(SegmentedGroup)findViewById(R.id.discountGroup);
        Button secondDoneBtn=(Button)findViewById(R.id.secondDoneButton);
        Button firstDoneBtn=(Button) findViewById(R.id.doneBtn);

            // The discount layout uses the second done button and the plain layout uses the first,
            // so only one of them is visible at a time.
            if (showDiscount) {
                discountGroup.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params2.setMargins(10, 0, 10, 80);
                titleTv.setLayoutParams(params2);
                priceEt.setGravity(Gravity.RIGHT);
                // The width of 140 is in raw pixels, the unit LayoutParams takes.
                final LinearLayout.LayoutParams etParam = new LinearLayout.LayoutParams(140, LinearLayout.LayoutParams.WRAP_CONTENT);
                priceEt.setLayoutParams(etParam);

                LinearLayout secondLayout= (LinearLayout) findViewById(R.id.secondLayout);
                LinearLayout.LayoutParams slParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                slParam.setMargins(10,50,10,80);
                secondLayout.setLayoutParams(slParam);
                firstDoneBtn.setVisibility(View.GONE);
                secondDoneBtn.setVisibility(View.VISIBLE);
            } else {
                discountGroup.setVisibility(View.GONE);
                firstDoneBtn.setVisibility(View.VISIBLE);
                secondDoneBtn.setVisibility(View.GONE);
            }

        // Only "Percentage", in any letter case, selects the percentage choice; null or any other
        // value selects flat.
        if(discountType==null){
            flatChoice.setChecked(true);
            percChoice.setChecked(false);
        }else if(discountType.equalsIgnoreCase("Percentage")){
            percChoice.setChecked(true);
            flatChoice.setChecked(false);
        }
        else{
            flatChoice.setChecked(true);
            percChoice.setChecked(false);
        }
        // String.valueOf gives "10.0" for a price of 10 and "12.5" for 12.5.
        priceEt.setText(String.valueOf(price));
        priceEt.setSelection(priceEt.getText().length());
        // Moving the cursor and then selecting all means the first keystroke replaces the whole
        // old value.
        priceEt.selectAll();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Set after the initial text, so it limits later edits to 7 characters but does not trim
        // the value already shown.
        priceEt.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(7)
        });


        findViewById(R.id.doneBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that Double.parseDouble rejects, such as "." or "1.2.3", gets the same
                // error as empty text and keeps the dialog open.
                if(priceEt.getText()!=null&& !TextUtils.isEmpty(priceEt.getText().toString())) {
                    double price;
                    try {
                        price = Double.parseDouble(priceEt.getText().toString());
                    } catch (NumberFormatException e) {
                        priceEt.setError("Please enter valid amount");
                        return;
                    }
                    // percChoice is read even when the toggle is hidden, so a discountType of
                    // "Percentage" still reports true when showDiscount is false.
                    mListener.priceChanged(price, percChoice.isChecked());
                    dismiss();
                }else{
                    priceEt.setError("Please enter valid amount");
                }
            }
        });

        // Same handler as the first done button, attached to the button shown in discount mode.
        findViewById(R.id.secondDoneButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(priceEt.getText()!=null&& !TextUtils.isEmpty(priceEt.getText().toString())) {
                    double price;
                    try {
                        price = Double.parseDouble(priceEt.getText().toString());
                    } catch (NumberFormatException e) {
                        priceEt.setError("Please enter valid amount");
                        return;
                    }
                    mListener.priceChanged(price, percChoice.isChecked());
                    dismiss();
                }else{
                    priceEt.setError("Please enter valid amount");
                }
            }
        });
    }
    /**
     * value is the number as typed, with no conversion; isPercentage is true when the percentage
     * choice is checked.
     */
    public interface ChangePriceDialogListener {
        void priceChanged(double value,boolean isPercentage);
    }
}
