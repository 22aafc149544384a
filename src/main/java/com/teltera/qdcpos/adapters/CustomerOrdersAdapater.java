/*
 * Shows a list of routing orders as cards in a RecyclerView and opens a details dialog when a card
 * is tapped. onCreateViewHolder inflates a card and caches its views in a ViewHolder.
 * onBindViewHolder fills the holder from the order at that position and attaches a click listener
 * that passes the position to OrderDetailsDialogFragment. The adapter keeps the caller's list
 * object itself, so edits to that list show only after the caller notifies the adapter.
 */
package com.teltera.qdcpos.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.rest.transferobjects.routing.RoutingOrder;
import com.teltera.qdcpos.ui.fragments.OrderDetailsDialogFragment;
import com.teltera.qdcpos.utils.QDCConstants;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomerOrdersAdapater extends RecyclerView.Adapter<CustomerOrdersAdapater.ViewHolder> {

    /**
     * The list the caller passed in; getItemCount and binding read it directly, so it must not be
     * null.
     */
    List<RoutingOrder> customerOrders;
    private final Activity mActivity;

    /**
     * The activity supplies the fragment manager for the dialog and the context for image loading.
     */
    public CustomerOrdersAdapater(Activity activity, List<RoutingOrder> customerOrders) {
        this.customerOrders = customerOrders;
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the card to its layout
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_order_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.setData(customerOrders.get(position));
        // Each rebind sets a new listener in place of the old one, so a recycled card opens the
        // order it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle arguments = new Bundle();
                // Only the list index goes into the arguments, not the order object.
                arguments.putInt(QDCConstants.START_POSITION, position);
                OrderDetailsDialogFragment orderDetailsDialogFragment = new OrderDetailsDialogFragment();
                orderDetailsDialogFragment.setArguments(arguments);
                orderDetailsDialogFragment.show(mActivity.getFragmentManager(), "orderDialog");
            }
        });
    }

    @Override
    public int getItemCount() {
        return customerOrders.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView customerName, customerAdress, customerPhone, orderNumber, orderDate, orderTimeSlot;
        TextView serviceNameTv,specialRemarksTv;
        private final ImageView orderStatusImageIv;

        public ViewHolder(View view) {
            super(view);
            customerName = (TextView) view.findViewById(R.id.customerName);
            customerAdress = (TextView) view.findViewById(R.id.customerAdress);
            customerPhone = (TextView) view.findViewById(R.id.customerPhone);
            orderNumber = (TextView) view.findViewById(R.id.orderNumber);
            orderDate = (TextView) view.findViewById(R.id.orderDate);
            orderTimeSlot = (TextView) view.findViewById(R.id.orderTimeSlot);
            orderStatusImageIv = (ImageView) view.findViewById(R.id.orderStatusImageIv);
            serviceNameTv = (TextView) view.findViewById(R.id.serviceNameTv);
            specialRemarksTv = (TextView) view.findViewById(R.id.specialRemarksTv);
        }

        public void setData(RoutingOrder order) {
            customerPhone.setText(order.getCustomerMobile());
            customerName.setText(order.getCustomerName());
            customerAdress.setText(order.getCustomerAddress());
            // The booking number is shown if present, otherwise the pickup/dropoff number, both in
            // parentheses; for example, booking B12 shows (B12).
            if(TextUtils.isEmpty(order.getBookingNumber())) {
                orderNumber.setText("("+order.getPickupDropoffNumber()+")");
            }else {
                orderNumber.setText("("+order.getBookingNumber()+")");
            }
            // Recycled holders may have been hidden by an earlier order
            if(TextUtils.isEmpty(order.getSelectedService())) {
                serviceNameTv.setVisibility(View.GONE);
            } else {
                serviceNameTv.setVisibility(View.VISIBLE);
            }

            if(TextUtils.isEmpty(order.getSpecialInstructions())) {
                specialRemarksTv.setVisibility(View.GONE);
            } else {
                specialRemarksTv.setVisibility(View.VISIBLE);
            }
            // getDate must be non-null and contain at least one space; only the first two
            // space-separated parts are shown, so 05 Jun 2020 becomes 05 Jun.
            String[] Date = order.getDate().split(" ");
            orderDate.setText(Date[0]+" "+Date[1]);
            orderTimeSlot.setText(order.getTime());
            // Text is set even on a hidden view, so a recycled holder never keeps text from its
            // previous order.
            serviceNameTv.setText(order.getSelectedService());
            specialRemarksTv.setText(order.getSpecialInstructions());
            // Picasso loads the image asynchronously, and each rebind starts a new request for the
            // same image view.
            Picasso.with(mActivity).load(order.getImgUrl()).into(orderStatusImageIv);
        }
    }
}
