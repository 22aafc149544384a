/*
 * A confirmation dialog shown for a newly created order. The constructor only stores the order
 * number, the request that created it and whether it was a package order; views are looked up and
 * filled in onCreate. Package orders show just the order number and hide the details block and the
 * payment link button. Other orders fill the booking and delivery fields and the service details
 * from the request.
 */
package com.teltera.qdcpos.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.rest.transferobjects.LaundryCreateOrderRequest;

public class OrderCreatedDialog extends Dialog {


    private final String orderNo;
    private final LaundryCreateOrderRequest orderReq;
    /**
     * Chooses between the short package layout and the full detail layout in onCreate.
     */
    boolean isPackageOrder;

    public OrderCreatedDialog(@NonNull Context context, String orderNo, LaundryCreateOrderRequest orderReq, boolean isPackageOrder) {
        super(context);
        ButterKnife.bind(getContext(), OrderCreatedDialog.this);
        this.orderNo = orderNo;
        this.orderReq = orderReq;
        this.isPackageOrder = isPackageOrder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.order_created_dialog);
        this.orderNumberTv = (TextView)findViewById(R.id.orderNumber);
        this.bookingDateTv = (TextView)findViewById(R.id.bookingDate);
        this.deliveryDateTv = (TextView)findViewById(R.id.deliveryDateTv);
        this.deliveryTimeTv = (TextView)findViewById(R.id.deliveryTimeTv);
        this.serviceNameTv = (TextView)findViewById(R.id.serviceNameTv);
        this.priceTv = (TextView)findViewById(R.id.priceTv);
        this.grossAmountTv = (TextView)findViewById(R.id.grossAmountTv);
        this.weightTv = (TextView)findViewById(R.id.weightTv);
        this.totalGarmentsTv = (TextView)findViewById(R.id.totalGarmentsTv);
        this.homeBtn = (Button)findViewById(R.id.homeBtn);
        this.continueBtn = (Button)findViewById(R.id.continueBtn);
        this.sendPaymentLink = (Button)findViewById(R.id.btnPayLink);
        ll_OrderDetails = (LinearLayout) findViewById(R.id.ll_OrderDetails);
        // Outside touches are ignored so that a stray tap does not lose the confirmation.
        setCanceledOnTouchOutside(false);
        // This is the default header, and the package branch below overwrites it: order 1042 reads
        // "#1042", or "Order Number #1042" for a package order.
        this.orderNumberTv.setText("#" + this.orderNo);
        if(isPackageOrder){
            orderNumberTv.setText("Order Number #" + orderNo);
            this.ll_OrderDetails.setVisibility(View.GONE);
            sendPaymentLink.setVisibility(View.GONE);
        }else{
            bookingDateTv.setText(orderReq.getBookingDate());
            deliveryDateTv.setText(orderReq.getBookingDeliveryDate());
            deliveryTimeTv.setText(orderReq.getBookingDeliveryTime());
            // Service name, price, weight and garment count all come from the first entry of the
            // order details, so the request needs at least one entry.
            serviceNameTv.setText(((LaundryCreateOrderRequest.orderDetails) orderReq.getOrderDetails().get(0)).getServiceName());
            priceTv.setText(((LaundryCreateOrderRequest.orderDetails) orderReq.getOrderDetails().get(0)).getServicePrice());
            weightTv.setText(((LaundryCreateOrderRequest.orderDetails) orderReq.getOrderDetails().get(0)).getWeight());
            totalGarmentsTv.setText(((LaundryCreateOrderRequest.orderDetails) orderReq.getOrderDetails().get(0)).getTotalQty());
        }

    }

    /**
     * Declares the two choices a host can react to: going home or continuing.
     */
    public interface CreateOrderDialogListener {
        void homeBtnClicked();

        void continueBtnClicked();
    }


    TextView orderNumberTv;
    TextView bookingDateTv;
    TextView deliveryDateTv;
    TextView deliveryTimeTv;
    TextView serviceNameTv;
    TextView priceTv;
    TextView grossAmountTv;
    TextView weightTv;
    TextView totalGarmentsTv;
    Button homeBtn;
    Button continueBtn;
    Button sendPaymentLink;

    LinearLayout ll_OrderDetails;

}
