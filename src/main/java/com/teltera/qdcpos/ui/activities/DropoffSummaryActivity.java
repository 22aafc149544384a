/*
 * Shows an order's price summary. It copies the launching intent's extras into a Bundle and hands
 * that Bundle to a DropoffPriceSummaryFragment placed in the single container. It then reacts to
 * results: an OK result for request 2002 opens SignatureActivity under request 2000, and any
 * result for 2000 closes the screen.
 */
package com.teltera.qdcpos.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.models.CustomerOrder;
import com.teltera.qdcpos.rest.transferobjects.PendingOrder;
import com.teltera.qdcpos.ui.fragments.DropoffPriceSummaryFragment;

/**
 * Displays summary of the order.
 */
public class DropoffSummaryActivity extends BaseActivity {
    private static final String TAG = OrderSummaryActivity.class.getCanonicalName();
    private CustomerOrder order;
    private int orderIndex;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_fragment_container);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Binding comes after setContentView so fragment_container exists in the inflated layout.
        ButterKnife.bind(this);
        // Missing boolean extras read as false, so a plain launch counts as neither
        // multi-delivery, delivery nor payment.
        boolean multiDelivery = getIntent().getBooleanExtra("multi_delivery", false);
        PendingOrder customerOrder = (PendingOrder) getIntent().getSerializableExtra("customer_order_parc");
        String barcodes = getIntent().getStringExtra("barcodes");
        String customerName = getIntent().getStringExtra("customer_name");
        boolean deliver = getIntent().getBooleanExtra("deliver", false);
        boolean pay = getIntent().getBooleanExtra("pay", false);

        Bundle extras = new Bundle();
        extras.putSerializable("customer_order_parc", customerOrder);
        extras.putString("barcodes", barcodes);
        extras.putString("customer_name", customerName);
        // Passed straight through from the intent; an absent key puts null into the Bundle under
        // that name.
        extras.putSerializable("order_amount_summary", getIntent().getSerializableExtra("order_amount_summary"));
        extras.putBoolean("deliver", deliver);
        extras.putBoolean("pay", pay);
        extras.putSerializable("payment_details_list", getIntent().getSerializableExtra("payment_details_list"));
        DropoffPriceSummaryFragment priceSummaryFragment = new DropoffPriceSummaryFragment();
        priceSummaryFragment.setArguments(extras);
        // multi_delivery and booking_number, plus two more keys for a multi-delivery, are written
        // into the Bundle after it has been passed to setArguments.
        extras.putBoolean("multi_delivery", multiDelivery);
        extras.putString("booking_number", getIntent().getStringExtra("booking_number"));
        // For a single delivery, multi_delivery_details and delivery_date stay absent from the
        // Bundle.
        if (multiDelivery) {
            extras.putSerializable("multi_delivery_details", getIntent().getSerializableExtra("multi_delivery_details"));
            extras.putString("delivery_date", getIntent().getStringExtra("delivery_date"));
        }

        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, priceSummaryFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An approved card payment (the terminal, 2002) goes on to the signature, which sends the
        // payment and opens the receipt; a decline leaves the order unpaid. The signature ends
        // this screen.
        if (requestCode == 2002 && resultCode == RESULT_OK) {
            // Only RESULT_OK for 2002 moves on; any other result code leaves this screen open with
            // nothing started, and the signature's return comes back here under 2000.
            startActivityForResult(new Intent(this, SignatureActivity.class), 2000);
        } else if (requestCode == 2000) {
            // Any return under 2000 finishes this screen whatever its result code, so leaving the
            // signature screen also leaves this one.
            finish();
        }
    }
}
