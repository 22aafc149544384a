/*
 * Lists the completed orders handed in by the creating screen. The arguments must hold an
 * ArrayList of CompletedOrderResponse under "orders". After ButterKnife binds the view fields,
 * initUI sets the order count and toggles the empty-state text. It then attaches an adapter that
 * fills one row per order with the delivery date, order date, booking number, net amount and
 * branch name.
 */
package com.teltera.qdcpos.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.rest.transferobjects.CompletedOrderResponse;

import java.util.ArrayList;
import java.util.List;

public class CompletedOrdersFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.orderCount)
    TextView orderCount;

    @BindView(R.id.noOrdersTv)
    TextView noOrdersTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.completed_orders_fragment, container, false);
        // Binding must happen before initUI, because the @BindView fields are null until
        // ButterKnife fills them.
        ButterKnife.bind(this, view);

        // getArguments must not be null here, and the value under "orders" is cast unchecked to an
        // ArrayList of orders.
        ArrayList<CompletedOrderResponse> orders = (ArrayList<CompletedOrderResponse>) getArguments().getSerializable("orders");
        initUI(orders);

        return view;
    }

    private void initUI(ArrayList<CompletedOrderResponse> orders) {
        CompletedOrdersAdapter completedOrdersAdapter = new CompletedOrdersAdapter(orders);
        // The count is shown as plain text; for example, three orders show "3".
        if (orders != null)
            orderCount.setText("" + orders.size());


        // The empty-state text is visible only when the list has no orders and is hidden
        // otherwise.
        if(orders.size() == 0)
            noOrdersTv.setVisibility(View.VISIBLE);
        else
            noOrdersTv.setVisibility(View.GONE);


        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(completedOrdersAdapter);
        completedOrdersAdapter.notifyDataSetChanged();
    }

    private class CompletedOrdersAdapter extends RecyclerView.Adapter<CompletedOrdersAdapter.ViewHolder> {

        List<CompletedOrderResponse> list;

        public CompletedOrdersAdapter(List<CompletedOrderResponse> list) {
            this.list = list;
        }

        @Override
        public CompletedOrdersAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.completed_order, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            final CompletedOrderResponse item = list.get(i);

            TextView deliveredDateTv = viewHolder.item.findViewById(R.id.deliveredDateTv);
            deliveredDateTv.setText(item.getDeliveredOn());

            TextView orderDateTv = viewHolder.item.findViewById(R.id.orderDateTv);
            orderDateTv.setText(item.getOrderDate());

            TextView orderNoTv = viewHolder.item.findViewById(R.id.orderNoTv);
            // The booking number is shown with a "#" prefix; for example, booking 1042 shows
            // "#1042".
            orderNoTv.setText("#" + item.getBookingNumber());

            TextView amountTv = viewHolder.item.findViewById(R.id.amountTv);
            amountTv.setText(item.getNetAmount());

            TextView storeName = viewHolder.item.findViewById(R.id.storeName);
            storeName.setText(item.getBranchName());

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Keeps the row view in item, which onBindViewHolder uses to find each text field by ID.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public View item;

            public ViewHolder(View itemView) {
                super(itemView);
                this.item = itemView;

            }
        }
    }

}
