/*
 * Shows a dialog for cancelling a pickup or drop-off order with a reason. The constructor fetches
 * the cancel reasons. When they arrive, each becomes a radio button placed ahead of the layout's
 * own "other" option, whose free-text field shows only while that option is checked. Done checks
 * the choice. It then sends a CancelRequest to the drop-off service if the order's request type
 * contains "Drop", and to the pickup service otherwise. The request is filled from the order and
 * from the session's client and branch IDs. The context must be a BaseActivity for the loader
 * calls.
 */
package com.teltera.qdcpos.components;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.rest.transferobjects.CancelReason;
import com.teltera.qdcpos.rest.transferobjects.CancelRequest;
import com.teltera.qdcpos.rest.transferobjects.SchedulePickupResponse;
import com.teltera.qdcpos.rest.transferobjects.routing.RoutingOrder;
import com.teltera.qdcpos.services.DropoffService;
import com.teltera.qdcpos.services.PickupService;
import com.teltera.qdcpos.services.impl.DropOffServiceImpl;
import com.teltera.qdcpos.services.impl.PickupServiceImpl;
import com.teltera.qdcpos.ui.activities.BaseActivity;
import com.teltera.qdcpos.utils.GenericCallback;

import java.util.ArrayList;
import java.util.List;

public class CancelDialog extends Dialog {

    private Context mContext = null;
    /**
     * The order whose number, date, time and customer code are copied into the cancel request.
     */
    private final RoutingOrder order;
    private RadioGroup choiceRG;
    private RadioButton othersRb;
    private PickupService pickupService;
    private DropoffService dropoffService;

    public CancelDialog(Context context, RoutingOrder order)
    {
        super(context);
        mContext = context;
        this.order=order;
        setTitle(context.getResources().getString(R.string.title_choose_reason));
        setContentView(R.layout.cancel_dialog);
        pickupService = new PickupServiceImpl(mContext);
        dropoffService = new DropOffServiceImpl(mContext);
        // The reason buttons and all click handlers are set up only when this fetch succeeds, so
        // until then Done and Cancel do nothing.
        fetchReasons();

    }

    private void fetchReasons()
    {
        ((BaseActivity) mContext).showLoader("Fetching Reasons...");
        pickupService.getCancelReasons(new GenericCallback<List<CancelReason>>() {
            @Override
            public void onSuccess(List<CancelReason> object) {
                ((BaseActivity) mContext).hideLoader();
                 // Only the reason text is kept; a chosen button is later read back by its label.
                 List<String> reasonList = new ArrayList<>();
                 for(CancelReason reason:object){
                     reasonList.add(reason.getCancelReason());
                 }
                initCompoments(reasonList);
            }
        });
    }

    private void initCompoments(List<String> reasonList) {
        choiceRG = (RadioGroup) findViewById(R.id.choiceRG);
        othersRb = (RadioButton)findViewById(R.id.otherRb);
        // pos starts at 1 and the index used is pos-1, so three reasons go to indexes 0, 1 and 2.
        // This keeps the server's order and pushes the layout's own buttons, the other option
        // included, after them.
        int pos = 1;
        for (String reason:reasonList) {
            RadioButton radioButton = new RadioButton(mContext);
            radioButton.setText(reason);
            choiceRG.addView(radioButton,pos-1);
            pos++;
        }
        final EditText cancelReasonEt=(EditText)findViewById(R.id.cancelReasonEt);
        // Hidden at first; the listener below shows it only while the other option is checked.
        cancelReasonEt.setVisibility(View.GONE);
        choiceRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Both the reported id and the button's state are checked, so choosing any other
                // option hides the field again.
                if(checkedId==R.id.otherRb && othersRb.isChecked()){

                    cancelReasonEt.setVisibility(View.VISIBLE);

                }else{cancelReasonEt.setVisibility(View.GONE);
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


                String reason="";
                boolean canSave = true;
               // When other is chosen, the typed text is the reason and must not be empty; an
               // empty field shows a toast and blocks the save.
               if (choiceRG.getCheckedRadioButtonId()==R.id.otherRb) {
                    String s = cancelReasonEt.getText().toString();
                    if(cancelReasonEt.getText().toString().isEmpty())
                    {
                        Toast.makeText(mContext, "Please provide a reason for cancellation", Toast.LENGTH_LONG).show();
                        // Has the same effect as assigning false, because ANDing with false always
                        // gives false.
                        canSave &= false;
                    }
                    reason=cancelReasonEt.getText().toString();
                }
             else
                {
                    // RadioGroup reports -1 when nothing is checked; the reason set in this branch
                    // is never sent, because canSave is false.
                    if (choiceRG.getCheckedRadioButtonId() == -1)
                    {
                        Toast.makeText(mContext, "Please select a reason", Toast.LENGTH_SHORT).show();
                        reason=cancelReasonEt.getText().toString();
                        canSave = false;
                    }
                    else
                    {
                        // A fetched reason was chosen, and its button label is sent as the reason
                        // text.
                        RadioButton radioButton = (RadioButton) findViewById(choiceRG.getCheckedRadioButtonId());
                        reason = radioButton.getText().toString();
                    }

                }
                if(canSave){
                    // contains is case-sensitive, so only request types that include "Drop"
                    // exactly take the drop-off path; every other type is cancelled as a pickup.
                    if(order.getRequestType().contains("Drop")){
                        cancelDrop(reason);
                    }else{
                        cancelRequest(reason);
                    }
                }
            }
        });
    }

    private void cancelRequest(String s) {
        ((BaseActivity)mContext).showLoader("Cancelling Request...");
        CancelRequest cancelRequest=new CancelRequest();
        cancelRequest.setClientID(QdcSessionManager.getInstance(mContext).getClientId());
        cancelRequest.setBranchID(QdcSessionManager.getInstance(mContext).getBranchId());
        cancelRequest.setCustomerCode(order.getCustomerCode());
        // The pickup fields are filled here; cancelDrop fills the matching drop-off fields
        // instead.
        cancelRequest.setPickupNumber(order.getPickupDropoffNumber());
        cancelRequest.setPickupDate(order.getDate());
        cancelRequest.setPickupTime(order.getTime());
        cancelRequest.setCancelReason(s);
        cancelRequest.setFlag(3);

        pickupService.cancelPickup(cancelRequest, new GenericCallback<SchedulePickupResponse>() {
            @Override
            public void onSuccess(SchedulePickupResponse object) {
                // The status is compared ignoring case. Only "Done" closes the dialog; any other
                // status shows the server's reason and leaves the dialog open, so the user can try
                // again.
                if(object.getStatus().equalsIgnoreCase("Done")){
                    Toast.makeText(mContext,"Request Cancelled. "+object.getReason(),Toast.LENGTH_LONG).show();
                    dismiss();
                }else{
                    Toast.makeText(mContext,"Failed to cancel: "+object.getReason(),Toast.LENGTH_LONG).show();
                }
                ((BaseActivity)mContext).hideLoader();
            }
        });
    }

    private void cancelDrop(String s) {
        ((BaseActivity)mContext).showLoader("Cancelling Request...");
        CancelRequest cancelRequest=new CancelRequest();
        cancelRequest.setClientID(QdcSessionManager.getInstance(mContext).getClientId());
        cancelRequest.setBranchID(QdcSessionManager.getInstance(mContext).getBranchId());
        cancelRequest.setCustomerCode(order.getCustomerCode());
        cancelRequest.setDropOffNumber(order.getPickupDropoffNumber());
        cancelRequest.setDropOffDate(order.getDate());
        cancelRequest.setDropOffTime(order.getTime());
        cancelRequest.setCancelReason(s);
        cancelRequest.setFlag(3);

        dropoffService.cancelDrop(cancelRequest, new GenericCallback<SchedulePickupResponse>() {
            @Override
            public void onSuccess(SchedulePickupResponse object) {
                if(object.getStatus().equalsIgnoreCase("Done")){
                    Toast.makeText(mContext,"Request Cancelled. "+object.getReason(),Toast.LENGTH_LONG).show();
                    dismiss();
                }else{
                    Toast.makeText(mContext,"Failed to cancel: "+object.getReason(),Toast.LENGTH_LONG).show();
                }
                ((BaseActivity)mContext).hideLoader();
            }
        });
    }

}
