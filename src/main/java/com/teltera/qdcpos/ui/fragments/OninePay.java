/*
 * Lists the online payment modes passed in the arguments. When a mode is tapped, its position is
 * saved in QDCConstants and the fragment pops itself off the back stack. onCreateView sets the
 * action bar title through either DropoffSummaryActivity or OrderSummaryActivity, depending on the
 * isFromDelivery argument, so the host activity must match that flag. When showRemark is "yes", a
 * tap first opens a remark dialog, and the choice is saved only from that dialog's callback.
 */
package com.teltera.qdcpos.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.components.ChangeQtyDialog;
import com.teltera.qdcpos.ui.activities.DropoffSummaryActivity;
import com.teltera.qdcpos.ui.activities.OrderSummaryActivity;
import com.teltera.qdcpos.utils.QDCConstants;

import java.util.ArrayList;

public class OninePay extends Fragment {

    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_onine_pay, container, false);
        // modeList must be in the arguments. Its order sets the positions that are saved when a
        // mode is tapped.
        ArrayList<String> mList = (ArrayList<String>) getArguments().getSerializable("modeList");
        recyclerView = (RecyclerView) view.findViewById(R.id.recPaymentModes);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);

        OnlinePaymentMethds adapter = new OnlinePaymentMethds(mList);
        recyclerView.setAdapter(adapter);

        // isFromDelivery must be present. Any value other than "yes" in any case makes the host be
        // treated as an OrderSummaryActivity.
        if(getArguments().getString("isFromDelivery").equalsIgnoreCase("yes")){
            ((DropoffSummaryActivity)getActivity()).getSupportActionBar().setTitle("Online Pay");
        }
        else{
            ((OrderSummaryActivity)getActivity()).getSupportActionBar().setTitle("Online Pay");
        }

        return  view;
    }

    /**
     * Shows one row per mode string. The row's index, not its text, is what gets saved as the
     * selection.
     */
    private class OnlinePaymentMethds extends RecyclerView.Adapter<OnlinePaymentMethds.PaymentMethodsAdapter> {

        ArrayList<String> list;
         public OnlinePaymentMethds(ArrayList<String> list) {
             this.list=list;
         }

        @Override
        public PaymentMethodsAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = getActivity().getLayoutInflater().inflate(R.layout.online_payment_methods, parent,false);
            PaymentMethodsAdapter cvh = new PaymentMethodsAdapter(convertView);
            return cvh;
        }

        @Override
        public void onBindViewHolder(final PaymentMethodsAdapter holder, @SuppressLint("RecyclerView") final int position) {

            TextView textView= (TextView)holder.itemView.findViewById(R.id.txtPaymentMethod);
            textView.setText(list.get(position).toString());

            holder.itemView.findViewById(R.id.mainLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // showRemark is read at tap time. The dialog opens with
                    // QDCConstants.getRemarkText(), and the position is saved and the screen
                    // popped only when the dialog calls qtyChanged, whose value is ignored.
                    if(getArguments().getString("showRemark").equalsIgnoreCase("yes")){
                        ChangeQtyDialog dialog = new ChangeQtyDialog(getActivity(), 0L, "Enter Remark", QDCConstants.getRemarkText(), new ChangeQtyDialog.ChangePriceDialogListener() {
                            @Override
                            public void qtyChanged(long qty) {
                              QDCConstants.setSelectPayment(position);
                                getFragmentManager().popBackStack();
                            }
                        });
                        dialog.show();
                    }
                    else{
                        QDCConstants.setSelectPayment(position);
                        getFragmentManager().popBackStack();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Holds only the row view, so onBindViewHolder looks up the row's child views again on
         * every bind.
         */
        private class PaymentMethodsAdapter extends RecyclerView.ViewHolder {
            public PaymentMethodsAdapter(View v) {
                super(v);

            }
        }
    }
}
