/*
 * Shows a dialog that loads adjustment modes from the pickup service, lets the user pick one and
 * enter a whole-number amount and a note, then passes the choice to an AdjustmentAddedListener.
 * The constructor shows a loader and starts the fetch. When the fetch succeeds, the modes are
 * indexed by type name, the loader is hidden, and only then are the views wired. The "Leave as
 * Balance" mode is kept out of the picker, and its payment ID is stored in PickupOrderCache. The
 * context must be a BaseActivity, because the loader calls cast it.
 */
package com.teltera.qdcpos.components;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.rest.transferobjects.AdjustmentModes;
import com.teltera.qdcpos.rest.transferobjects.PaymentModesResponse;
import com.teltera.qdcpos.services.PickupService;
import com.teltera.qdcpos.services.impl.PickupServiceImpl;
import com.teltera.qdcpos.ui.activities.BaseActivity;
import com.teltera.qdcpos.ui.fragments.DropoffPriceSummaryFragment;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.PickupOrderCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdjustmentDialog extends Dialog {

    private final Context mContext;
    private final DropoffPriceSummaryFragment.AdjustmentAddedListener mListner;
    private List<AdjustmentModes> adjModes;
    /**
     * Keyed by adjustment type, so if a type name repeats only the last mode is kept; the spinner
     * shows entries in HashMap key order, not the server's order.
     */
    private Map<String,AdjustmentModes> adjNamesIdMap=new HashMap<>();
    private PickupService pickupService;

    public AdjustmentDialog(@NonNull Context context, DropoffPriceSummaryFragment.AdjustmentAddedListener listner) {
        super(context);
        mContext=context;
        mListner=listner;
        setContentView(R.layout.adjustment_dialog);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ((BaseActivity)mContext).showLoader("Getting Adjustment methods...");
        pickupService=new PickupServiceImpl(context);
        // Called after setContentView, so the layout exists by the time the success callback looks
        // up views.
        getAdjustmentMethods();
    }

    private void getAdjustmentMethods() {
        pickupService.getPaymentModes(new GenericCallback<PaymentModesResponse>() {
            @Override
            public void onSuccess(PaymentModesResponse object) {
                adjModes=object.getAdjustmentMode();
                for(AdjustmentModes modes:adjModes){
                    // The comparison ignores case, so "leave as balance" is also kept out of the
                    // picker and its ID cached.
                    if(!"Leave as Balance".equalsIgnoreCase(modes.getAdjustmentType())) {
                        adjNamesIdMap.put(modes.getAdjustmentType(), modes);
                    }else{
                        PickupOrderCache.balanceAdjustmentId=modes.getPaymentID();
                    }
                }
                ((BaseActivity)mContext).hideLoader();
                // The buttons get their click handlers only here, so they do nothing until the
                // fetch succeeds.
                initComponents();
            }
        });
    }

    private void initComponents() {
        final Spinner adjustmentTypeSpinner=(Spinner)findViewById(R.id.adjustmentTypeSpinner);
        adjustmentTypeSpinner.setAdapter(new ArrayAdapter(
                mContext,
                android.R.layout.simple_dropdown_item_1line,
                new ArrayList(adjNamesIdMap.keySet())));
        final EditText adjAmountEt=(EditText)findViewById(R.id.adjustedAmount);
        final EditText noteEt=(EditText)findViewById(R.id.noteEt);
        Button doneBtn=(Button)findViewById(R.id.doneBtn);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String notes="";
                if(!TextUtils.isEmpty(noteEt.getText())){
                    notes=noteEt.getText().toString();
                }
                // isDigitsOnly accepts only the characters 0-9, so "150" passes while "12.5" or
                // "-5" get the error below; a value that passes is still parsed as a double for
                // the listener.
                if(!TextUtils.isEmpty(adjAmountEt.getText().toString()) && TextUtils.isDigitsOnly(adjAmountEt.getText().toString())) {
                    String selectedAdjType = (String) adjustmentTypeSpinner.getSelectedItem();
                    // The spinner lists the map's keys, so the selected name looks up its own
                    // AdjustmentModes directly.
                    AdjustmentModes mode=adjNamesIdMap.get(selectedAdjType);
                    mListner.adjustmentAdded(mode,notes,Double.parseDouble(adjAmountEt.getText().toString()));
                    dismiss();
                }else{
                    adjAmountEt.setError("Please enter a numeric adjustment");
                }

            }
        });
        Button cancelBtn=(Button)findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() closes the dialog without calling the listener.
                cancel();
            }
        });
    }
}
