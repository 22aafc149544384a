/*
 * Shows the current customer's name, address, phone and ID and lets staff choose between per-piece
 * and per-weight ordering. Customer details come from the shared OrdersCache and the launching
 * intent, and the per-weight option is shown or hidden once the laundry-service check answers.
 * Choosing an option rebuilds OrdersCache.currentCustomer from the displayed text and starts the
 * matching screen for a result, passing on the order index, customer ID and any pickup number.
 * When that screen returns RESULT_OK, its "continue" flag is copied into this activity's own
 * result and the activity finishes.
 */
package com.teltera.qdcpos.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.models.CustomerOrder;
import com.teltera.qdcpos.rest.transferobjects.LandryServiceStatus;
import com.teltera.qdcpos.services.impl.CustomersSerivceImpl;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.OrdersCache;

import java.util.HashMap;

public class OrderCategory extends BaseActivity {

    /**
     * Request codes for the two child screens; onActivityResult tells them apart by these values.
     */
    private static final int CREATE_PICKUP = 12345;
    private static final int CHOOSE_SERVICE = 12315;
    @BindView(R.id.ll_PerPieceBase)
    LinearLayout ll_PriceBase;
    @BindView(R.id.ll_PerWeightBase)
    LinearLayout ll_WeightBase;

    @BindView(R.id.txtCustomerName)
    TextView customerNameTv;
    @BindView(R.id.txtCustomerAddress)
    TextView customerAddressTv;
    @BindView(R.id.txtCustContact)
    TextView customerPhoneTv;
    @BindView(R.id.txtCustID)
    TextView customerIDtv;

    /**
     * Defaults to 0 when the launching intent has no "order_index", and is passed unchanged to
     * both child screens.
     */
    private int orderIndex;
    private String customerId;
    private String customerPhone;
    private String rateListId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_category);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.choose_service);
        actionBar.setDisplayHomeAsUpEnabled(true);

        ButterKnife.bind(this);
        init();
    }

    /**
     * Must run after ButterKnife.bind, because it writes to the bound views.
     */
    private void init() {

        String customerName;
        String customerAddress;
        customerId = getIntent().getStringExtra("customer_id");
        orderIndex = getIntent().getIntExtra("order_index", 0);

        // When no customer is cached, the text views stay unfilled, rateListId stays null and the
        // click handlers installed by the binding stay in place.
        if (OrdersCache.currentCustomer != null) {

            customerName = OrdersCache.currentCustomer.getCustomerName();
            customerAddress = OrdersCache.currentCustomer.getCustomerAddress();
            customerPhone = OrdersCache.currentCustomer.getCutomerPhone();

            rateListId = getIntent().getStringExtra("RATE_LIST_ID");

            // Replaces the click listener installed by the binding, so while a customer is cached
            // a tap calls pieceBase directly, without the binding's repeat-tap filtering.
            ll_PriceBase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderCategory.this.pieceBase(view);
                }
            });


            ll_WeightBase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderCategory.this.weightBase(view);

                }
            });

            // Concatenating with "" turns a null value into the literal text "null", which
            // pieceBase and weightBase would then read back from the views.
            customerNameTv.setText("" + customerName);
            customerAddressTv.setText("" + customerAddress);
            customerPhoneTv.setText("" + customerPhone);
            customerIDtv.setText("" + customerId);
        }
        // Per-weight (laundry) booking is offered only when the store has it on for this customer.
        new CustomersSerivceImpl(this).isLaundryServiceEnable(customerId, QdcSessionManager.getInstance(this).getBranchId(), new GenericCallback<LandryServiceStatus>() {
            @Override
            public void onSuccess(LandryServiceStatus laundryStatus) {
                // equalsIgnoreCase also covers a null status: "true" or "TRUE" shows the option,
                // while "False", any other text, or null hides it.
                ll_WeightBase.setVisibility("True".equalsIgnoreCase(laundryStatus.getStatus()) ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick(R.id.ll_PerPieceBase)
    public void pieceBase(View v) {
        // Only name, phone and address are set, copied from the text views, and this new object
        // replaces OrdersCache.currentCustomer before the child starts.
        CustomerOrder customer = new CustomerOrder();
        customer.setCustomerName(customerNameTv.getText().toString());
        customer.setCutomerPhone(customerPhoneTv.getText().toString());
        customer.setCustomerAddress(customerAddressTv.getText().toString());
        Intent pickupActivity = new Intent(this, PickupActivity.class);
        pickupActivity.putExtra("order_index", orderIndex);

        // The pickup number is forwarded only when present and non-empty, so otherwise the child
        // sees no such extra at all.
        String pickupNumber = getIntent().getStringExtra("pickup_number");
        if (!TextUtils.isEmpty(pickupNumber)) {
            pickupActivity.putExtra("pickup_number", pickupNumber);
        }

        pickupActivity.putExtra("customer_id", customerId);
        pickupActivity.putExtra("RATE_LIST_ID", rateListId);
        OrdersCache.currentCustomer = customer;

        startActivityForResult(pickupActivity, CREATE_PICKUP);
    }

    @OnClick(R.id.ll_PerWeightBase)
    public void weightBase(View v) {
        // Starts each per-weight booking with an empty laundry cache, dropping entries left by an
        // earlier one; unlike pieceBase, no rate list ID is passed on.
        OrdersCache.laundryDataCache = new HashMap<>();
        CustomerOrder customer = new CustomerOrder();
        customer.setCustomerName(customerNameTv.getText().toString());
        customer.setCutomerPhone(customerPhoneTv.getText().toString());
        customer.setCustomerAddress(customerAddressTv.getText().toString());
        Intent intent = new Intent(this, PerWeightBookingScreen.class);
        intent.putExtra("customer_id", customerId);
        intent.putExtra("order_index", orderIndex);
        String pickupNumber = getIntent().getStringExtra("pickup_number");
        if (!TextUtils.isEmpty(pickupNumber)) {
            intent.putExtra("pickup_number", pickupNumber);
        }

        OrdersCache.currentCustomer = customer;
        startActivityForResult(intent, CHOOSE_SERVICE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any other result code leaves this screen open so the user can choose again.
        if (resultCode == RESULT_OK) {

            if (requestCode == CHOOSE_SERVICE) {
                Intent i = new Intent();
                // A missing "continue" extra defaults to false; both branches hand the same flag
                // up to the caller.
                i.putExtra("continue", data.getBooleanExtra("continue", false));
                OrderCategory.this.setResult(RESULT_OK, i);
                OrderCategory.this.finish();
            } else if (requestCode == CREATE_PICKUP) {
                Intent i = new Intent();
                i.putExtra("continue", data.getBooleanExtra("continue", false));
                OrderCategory.this.setResult(RESULT_OK, i);
                OrderCategory.this.finish();
            }
        }
    }


}
