package com.teltera.qdcpos.ui.activities;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.models.CustomerInfo;
import com.teltera.qdcpos.models.CustomerOrder;
import com.teltera.qdcpos.rest.transferobjects.customers.QdcCustomer;
import com.teltera.qdcpos.services.CustomersService;
import com.teltera.qdcpos.services.impl.CustomersSerivceImpl;
import com.teltera.qdcpos.ui.fragments.ScheduleDialogFragment;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.OrdersCache;
import com.teltera.qdcpos.utils.QDCConstants;

/**
 * One customer: the name, phone, address and last visit its opener passed in the extras, and the
 * summary (membership, pending orders, due amount, package) fetched here. From it the customer is
 * edited, their orders or packages are opened, a pickup is scheduled or a walk-in booking started.
 */
public class CustomerDetailsActivity extends BaseActivity {

    @BindView(R.id.customerNameTv)
    TextView customerNameTv;
    @BindView(R.id.customerPhoneTv)
    TextView customerPhoneTv;
    @BindView(R.id.customerAddressTv)
    TextView customerAddressTv;
    @BindView(R.id.lastVisitTv)
    TextView lastVisitTv;
    @BindView(R.id.membershipIdTv)
    TextView membershipIdTv;
    @BindView(R.id.pendingOrdersTv)
    TextView pendingOrdersTv;
    @BindView(R.id.dueAmountTv)
    TextView dueAmountTv;
    @BindView(R.id.packageNameTv)
    TextView packageNameTv;
    @BindView(R.id.customerPackagesBtn)
    Button customerPackagesBtn;

    private CustomersService customersService;
    private String custId;
    private String customerName;
    private String customerAddress;
    private String customerPhone;
    /**
     * Put only by CustomersActivity; null when AddCustomerActivity opened this screen.
     */
    private QdcCustomer customerListDetails;
    private CustomerInfo customerInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_details_activity);
        ButterKnife.bind(this);
        customersService = new CustomersSerivceImpl(this);
        setTitle(getResources().getString(R.string.title_customer_details));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        custId = getIntent().getStringExtra("customer_id");
        customerName = getIntent().getStringExtra("customer_name");
        customerAddress = getIntent().getStringExtra("customer_address");
        customerPhone = getIntent().getStringExtra("customer_phone");
        customerListDetails = (QdcCustomer) getIntent().getSerializableExtra("customer_list_details");

        // CustomersActivity copies the saved name, phone and address back into the row it opened
        // when this screen returns, and an empty name means nothing changed. Opened from the list,
        // nothing is changed yet; an edit saves the new values (AddCustomerActivity) and opens
        // this screen again without the list extra, so those values are kept.
        if (customerListDetails != null) {
            AppSharedPrefrences.getAppSharedPrefrencesInstace().setCustomerName("", "", "");
        }

        customerNameTv.setText(customerName);
        customerPhoneTv.setText(customerPhone);
        customerAddressTv.setText(customerAddress);
        lastVisitTv.setText(getIntent().getStringExtra("last_visit"));
        // Packages exist only on servers of the package version.
        if (AppSharedPrefrences.getAppSharedPrefrencesInstace().getPackagerVersion())
            customerPackagesBtn.setVisibility(View.VISIBLE);

        getCustomerInfo();
    }

    private void getCustomerInfo() {
        showLoader();
        customersService.getCustomerInfo(custId, new GenericCallback<CustomerInfo>() {
            @Override
            public void onSuccess(CustomerInfo info) {
                customerInfo = info;
                membershipIdTv.setText(info.getMemberShipId());
                pendingOrdersTv.setText(info.getPendingOrders());
                dueAmountTv.setText(info.getDueAmt());
                packageNameTv.setText(info.getPackageName());
                // A new customer opened from the add screen has no last visit in the extras.
                if (info.getLastVisit() != null)
                    lastVisitTv.setText(info.getLastVisit());
            }
        });
    }

    /**
     * The form reloads the customer by "customer_id". This screen closes, because the form opens
     * a fresh details screen with the saved values.
     */
    @OnClick(R.id.editCustomerBtn)
    public void editCustomer(View view) {
        Intent intent = new Intent(this, AddCustomerActivity.class);
        intent.putExtra("addCustomerActivityTitle", getResources().getString(R.string.title_edit_customer));
        intent.putExtra("edit_customer", true);
        intent.putExtra("customer_id", custId);
        intent.putExtra("customer_details", customerInfo);
        intent.putExtra("customer_list_details", customerListDetails);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.customerOrdersBtn)
    public void customerOrders(View view) {
        Intent intent = new Intent(this, CustomerOrderDetailsActivity.class);
        intent.putExtra("customer_id", custId);
        intent.putExtra("customer_name", customerName);
        startActivity(intent);
    }

    @OnClick(R.id.customerPackagesBtn)
    public void customerPackages(View view) {
        Intent intent = new Intent(this, CustomerPackagesDetailsActivity.class);
        intent.putExtra("customer_id", custId);
        intent.putExtra("customer_name", customerName);
        startActivity(intent);
    }

    /**
     * A new pickup: no pickup number, flag 1.
     */
    @OnClick(R.id.newPickupBtn)
    public void newPickup(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("customer_id", custId);
        bundle.putInt("pickup_flag", 1);
        DialogFragment scheduleDialogFragment = new ScheduleDialogFragment();
        scheduleDialogFragment.setArguments(bundle);
        scheduleDialogFragment.show(getFragmentManager(), "orderDialog");
    }

    /**
     * A walk-in booking without a pickup. Like a booking from the routing dialog, the old version
     * goes straight to PickupActivity and the new one to OrderCategory; the booking screens read
     * the customer from OrdersCache.currentCustomer and QDCConstants.globalCustomerID.
     */
    @OnClick(R.id.newBookingBtn)
    public void newBooking(View view) {
        CustomerOrder customerOrder = new CustomerOrder();
        customerOrder.setCustomerName(customerName);
        customerOrder.setCutomerPhone(customerPhone);
        customerOrder.setCustomerAddress(customerAddress);
        OrdersCache.currentCustomer = customerOrder;
        QDCConstants.globalCustomerID = custId;

        Intent intent;
        if (AppSharedPrefrences.getAppSharedPrefrencesInstace().getIsOldVersion())
            intent = new Intent(this, PickupActivity.class);
        else
            intent = new Intent(this, OrderCategory.class);
        intent.putExtra("customer_id", custId);
        intent.putExtra("RATE_LIST_ID", getIntent().getStringExtra("RATE_LIST_ID"));
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
