/*
 * A dialog for returning a single garment from an order, identified by its barcode. The
 * constructor sizes the window and asks DropoffService for the return reasons. Only when that call
 * succeeds does initCompoments add one radio button per reason and attach the choice, cancel and
 * done listeners. Done validates the choice and builds a ReturnClothRequest with the client id and
 * user name from the session. returnCloth then sends it and closes the dialog only when the
 * response status is "true".
 */
package com.teltera.qdcpos.components;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.rest.transferobjects.ReturnClothRequest;
import com.teltera.qdcpos.rest.transferobjects.StatusMessageResponse;
import com.teltera.qdcpos.services.DropoffService;
import com.teltera.qdcpos.services.impl.DropOffServiceImpl;
import com.teltera.qdcpos.utils.GenericCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReturnDialog extends Dialog {

    private Context mContext;
    private DropoffService dropoffService;
    private final String branchId;

    public ReturnDialog(Context context, final String orderNumber, final String barcode, final String branchId) {
        super(context);

        this.orderNumber = orderNumber;
        this.mContext = context;
        this.barcode = barcode;
        this.branchId = branchId;
        this.setContentView(R.layout.return_dialog);
        dropoffService = new DropOffServiceImpl(mContext);

        // Stretches the window to the full screen width and lets its height follow the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getReasons();


    }

    private void getReasons() {
        // Only a success callback is supplied here, and the view wiring happens inside it after
        // the reasons arrive.
        dropoffService.getReturnReasons(new GenericCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> response) {
                initCompoments(response);
            }
        });
    }

    private RadioGroup choiceRG;
    private RadioButton othersRb;
    private String barcode;
    private final String orderNumber;

    private void initCompoments(List<String> reasons) {
        choiceRG = (RadioGroup)findViewById(R.id.choiceRG);
        othersRb = (RadioButton)findViewById(R.id.otherRb);
        // Each reason is inserted at index i-1, that is 0, 1, 2 and so on, so the server's reasons
        // keep their received order ahead of any buttons the layout already put in the group;
        // ["Torn", "Stained"] land at positions 0 and 1.
        int i = 1;
        for(String reason : reasons){
            RadioButton btn = new RadioButton(mContext);
            btn.setText(reason);
            choiceRG.addView(btn, i-1);
            i++;
        }
        final EditText returnReasonEt = (EditText)findViewById(R.id.returnReasonEt);
        returnReasonEt.setVisibility(View.GONE);
        final EditText adjustmentAmt = (EditText) findViewById(R.id.adjustedAmount);

        choiceRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The free-text field shows only while the Other button is the checked one, and it
                // hides for any listed reason.
                if (checkedId == R.id.otherRb && othersRb.isChecked()){
                    returnReasonEt.setVisibility(View.VISIBLE);
                }else{
                    returnReasonEt.setVisibility(View.GONE);
                }
            }
        });

        findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.doneBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSafe = true;
                String reason = "";
                // There are three outcomes: Other needs non-empty free text, no selection fails,
                // and a listed reason needs a digits-only adjustment, where "50" passes while
                // "50.5" or "-5" fails. The adjustment is checked only on the listed-reason path.
                if (choiceRG.getCheckedRadioButtonId() == R.id.otherRb){
                    returnReasonEt.getText().toString();
                    if (returnReasonEt.getText().toString().isEmpty()){
                        isSafe = false;
                        Toast.makeText(mContext, "Please provide a reason for return", Toast.LENGTH_LONG).show();
                    }

                    reason = returnReasonEt.getText().toString();
                }else if(choiceRG.getCheckedRadioButtonId() == -1){
                    isSafe = false;
                    Toast.makeText(mContext, "Please select a reason", Toast.LENGTH_SHORT).show();
                    reason = returnReasonEt.getText().toString();
                }else if(!TextUtils.isEmpty(adjustmentAmt.getText().toString())&& TextUtils.isDigitsOnly(adjustmentAmt.getText().toString())){
                    RadioButton rb;
                    // RadioGroup gives the added buttons generated ids, so the checked one can be
                    // found by its id and its label used as the reason.
                    rb = (RadioButton)findViewById(choiceRG.getCheckedRadioButtonId());
                    reason = rb.getText().toString();
                }else{
                    isSafe = false;
                    Toast.makeText(mContext, "Please provide a numeric adjustment", Toast.LENGTH_SHORT).show();
                }
                if (isSafe){
                    Map<String,String> data = new HashMap<>();
                    data.put("Reason for return",reason);
                    ReturnClothRequest request = new ReturnClothRequest();
                    request.setClientID(QdcSessionManager.getInstance(mContext).getClientId());
                    request.setBranchID(branchId);
                    // The adjustment text goes out as the amount, and the chosen reason goes out
                    // as the item status.
                    request.setAmount(adjustmentAmt.getText().toString());
                    request.setBarcode(barcode);
                    request.setDeliverItemStatus(reason);
                    request.setUserName(QdcSessionManager.getInstance(mContext).getUsername());

                    returnCloth(request);
                }
            }
        });
    }

    private void returnCloth(ReturnClothRequest clothRequest) {
        dropoffService.returnCloth(clothRequest, new GenericCallback<StatusMessageResponse>() {
            @Override
            public void onSuccess(StatusMessageResponse response) {
                // Status is compared to "true" ignoring case. On any other value the dialog stays
                // open and shows the server's reason, so the user can retry.
                if(response.getStatus().equalsIgnoreCase("true")){
                    Toast.makeText(mContext, "Returned successfully", Toast.LENGTH_SHORT).show();
                    dismiss();
                }else{
                    Toast.makeText(mContext, "Return failed: " + response.getReason(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
