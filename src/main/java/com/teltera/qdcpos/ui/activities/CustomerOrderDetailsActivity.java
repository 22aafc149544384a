/*
 * Shows one customer's orders in two swipeable tabs, pending and completed. The customer id comes
 * from the launching intent. initUI asks the customers service for pending orders, and
 * getCompletedOrders runs only inside that success callback, so the two requests run one after the
 * other. Once both lists are stored in fields, populateOrdersAndFragments installs a pager adapter
 * that hands each list to its tab's fragment as arguments. A successful result from a launched
 * activity repeats the whole chain and replaces the adapter.
 */
package com.teltera.qdcpos.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.rest.transferobjects.CompletedOrderResponse;
import com.teltera.qdcpos.rest.transferobjects.PendingOrder;
import com.teltera.qdcpos.rest.transferobjects.PendingOrderResponse;
import com.teltera.qdcpos.services.CustomersService;
import com.teltera.qdcpos.services.impl.CustomersSerivceImpl;
import com.teltera.qdcpos.ui.fragments.CompletedOrdersFragment;
import com.teltera.qdcpos.ui.fragments.PendingOrdersFragment;
import com.teltera.qdcpos.utils.GenericCallback;

import java.util.ArrayList;

public class CustomerOrderDetailsActivity extends BaseActivity {

    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;

    /**
     * Filled by the pending-orders callback and read by the adapter when it builds tab 0; null
     * until that request succeeds.
     */
    public ArrayList<PendingOrder> pendingOrders;
    private ArrayList<CompletedOrderResponse> completedOrders;

    private CompletedOrdersFragment completedOrdersFragment;
    private PendingOrdersFragment pendingOrdersFragment;

    private CustomersService customersService;
    private String custId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_order_details);
        ButterKnife.bind(this);
        customersService = new CustomersSerivceImpl(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getResources().getString(R.string.title_order_details));

        // Kept in a field because getCompletedOrders and the adapter read it later, outside this
        // method.
        custId = getIntent().getStringExtra("customer_id");
        initUI(custId);

        // Links the tabs to the pager now; the pager gets its adapter only after both order
        // requests succeed.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initUI(String customerId) {
        // The loader stays up across both requests; only the completed-orders callback hides it.
        showLoader("Fetching orders...");
        String clientId = QdcSessionManager.getInstance(this).getClientId();
        String branchId = QdcSessionManager.getInstance(this).getBranchId();
        customersService.getPendingOrders(customerId, new GenericCallback<PendingOrderResponse>() {
            @Override
            public void onSuccess(PendingOrderResponse pendingOrders) {
                CustomerOrderDetailsActivity.this.pendingOrders = pendingOrders.getPendingOrders();
                // Chained here so the adapter is built only when both lists are in place.
                getCompletedOrders();
            }
        });
    }

    private void getCompletedOrders() {
        customersService.getCompletedOrders(custId, new GenericCallback<ArrayList<CompletedOrderResponse>>() {
            @Override
            public void onSuccess(ArrayList<CompletedOrderResponse> completedOrders) {
                CustomerOrderDetailsActivity.this.completedOrders = completedOrders;
                hideLoader();
                populateOrdersAndFragments();
            }
        });
    }


    private void populateOrdersAndFragments() {
        // Each call installs a fresh adapter, so a reload after onActivityResult rebuilds both
        // tabs from the newly stored lists.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            String[] names = {"PENDING ORDERS", "COMPLETED ORDERS"};

            @Override
            public Fragment getItem(int position) {
                // Position 0 is pending orders and 1 is completed orders, matching the order of
                // names; any other position returns null.
                switch (position) {
                    case 0:
                        pendingOrdersFragment = new PendingOrdersFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("orders", pendingOrders);
                        bundle.putString("customer_id", custId);
                        // Only the pending tab also gets the customer name, read from the
                        // launching intent each time this fragment is built.
                        bundle.putString("customer_name", getIntent().getStringExtra("customer_name"));
                        pendingOrdersFragment.setArguments(bundle);

                        return pendingOrdersFragment;
                    case 1:
                        completedOrdersFragment = new CompletedOrdersFragment();
                        bundle = new Bundle();
                        bundle.putSerializable("orders", completedOrders);
                        bundle.putString("customer_id", custId);
                        completedOrdersFragment.setArguments(bundle);

                        return completedOrdersFragment;
                }

                return null;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return names[position];
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is ignored, so any child activity that finishes with RESULT_OK reloads
        // both lists.
        if (resultCode == RESULT_OK) {
            initUI(custId);
        }
    }


}
