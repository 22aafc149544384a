/*
 * Runs the per-weight booking step for one customer: it loads that customer's laundry data, shows
 * one tab per main service and displays running totals read from the shared OrdersCache. onCreate
 * binds the continue row and creates the data service before initView, which starts the laundry
 * data request and wires the click handler. When the data arrives, setData fills the pager.
 * Tapping continue first requests the booking configuration and only then opens
 * PerWeightOrderSummary with request code 12315. When that screen returns RESULT_OK, this activity
 * passes a "continue" flag of true back to its caller and closes.
 */
package com.teltera.qdcpos.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.adapters.PricePerWeightServiceCategoryAdapter;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.rest.transferobjects.LaundryData;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.BookingConfiguration;
import com.teltera.qdcpos.services.LaundryDataService;
import com.teltera.qdcpos.services.PickupService;
import com.teltera.qdcpos.services.impl.LaundryDataServiceImpl;
import com.teltera.qdcpos.services.impl.PickupServiceImpl;
import com.teltera.qdcpos.ui.fragments.PerWeightServiceCategories;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.OrdersCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class PerWeightBookingScreen extends BaseActivity {

    private String customerId;
    private int orderIndex;

    private PickupService pickupService;
    TabLayout tabs;
    ViewPager pager;
    LinearLayout checkoutLayout;
    TextView txtTotalAmount;
    TextView txtTotalItems;
    TextView txtTotalWeight;
    TextView txtCurrency;
    LinearLayout linearLayout;
    private LaundryDataService laundryDataService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_per_weight_booking_screen);
        // These two are assigned before initView because initView reads linearLayout to attach the
        // click listener and calls laundryDataService straight away.
        linearLayout = findViewById(R.id.continueLayout);
        laundryDataService = new LaundryDataServiceImpl(this);
        initView();
        setUpActionBar();
    }

    private void bookingConfiguration() {
        showLoader("Fetching Booking Configuration.");
        // The summary screen starts only from the success callback, so continuing depends on this
        // configuration request succeeding.
        pickupService.getBookingConfiguration(new GenericCallback<BookingConfiguration>() {
            @Override
            public void onSuccess(BookingConfiguration data) {
                Intent intent = new Intent(PerWeightBookingScreen.this, PerWeightOrderSummary.class);
                intent.putExtra("customer_id", customerId);
                intent.putExtra("order_index", orderIndex);
                // The pickup number is read from this activity's own launch intent and forwarded
                // only when it is non-empty, so the summary sees no extra when none was given.
                String pickupNumber = getIntent().getStringExtra("pickup_number");
                if (!TextUtils.isEmpty(pickupNumber)) {
                    intent.putExtra("pickup_number", pickupNumber);
                }
                // 12315 must match the request code checked in onActivityResult, or the summary's
                // result will not close this screen.
                startActivityForResult(intent, 12315);
            }
        });
    }

    private void initView() {
        pickupService = new PickupServiceImpl(this);
        tabs = findViewById(R.id.tabs);
        pager = findViewById(R.id.pager);
        checkoutLayout = findViewById(R.id.checkoutLayout);
        // The totals bar starts hidden and is shown by changeValue only once the cache holds at
        // least one entry.
        checkoutLayout.setVisibility(View.GONE);
        txtTotalAmount = findViewById(R.id.txtTotalAmount);
        txtTotalItems = findViewById(R.id.txtTotalItems);
        txtTotalWeight = findViewById(R.id.txtTotalWeight);
        txtCurrency = findViewById(R.id.txtCurrency);


        // The launching intent must carry extras, since getExtras() is dereferenced directly;
        // order_index falls back to 0 when absent.
        customerId = getIntent().getExtras().getString("customer_id");
        orderIndex = getIntent().getIntExtra("order_index", 0);

        showLoader("Loading...");

        laundryDataService.getLaundryData(QdcSessionManager.getInstance(this).getClientId(),
                QdcSessionManager.getInstance(this).getBranchId(), customerId,
                new GenericCallback<LaundryData>() {
                    @Override
                    public void onSuccess(LaundryData data) {
                        setData(data);
                    }
                });

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookingConfiguration();
            }
        });

    }

    private void setUpActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("PER WEIGHT");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void setData(LaundryData data) {
        List<Fragment> mFragmentList = new ArrayList<>();
        List<String> mFragmentTitles = new ArrayList<>();


        for (LaundryData.LaundryService laundryService : data.getLaundryServices()) {
            // Only main services get a tab, so with three services of which two are main, the
            // pager shows two pages, in list order.
            if (laundryService.IsMainService) {
                Bundle args = new Bundle();
                args.putSerializable("laundryService", laundryService);
                args.putString("LaundryServiceName", laundryService.getServiceName());
                args.putBoolean("LaundryIsWeighted", laundryService.isServiceWeightType());
                // Every fragment receives the same price-edit permission, taken from the whole
                // LaundryData rather than from the service.
                args.putBoolean("isPriceEditRight", data.isPriceEditRight());

                PerWeightServiceCategories serviceCategories = new PerWeightServiceCategories();
                serviceCategories.setArguments(args);

                mFragmentList.add(serviceCategories);
                mFragmentTitles.add(laundryService.getServiceName());
            }
        }


        FragmentManager supportFragmentManager = getSupportFragmentManager();
        PricePerWeightServiceCategoryAdapter categoryAdapter = new PricePerWeightServiceCategoryAdapter(supportFragmentManager, mFragmentTitles, mFragmentList, (int) (2 * Math.random() * 100.0));
        pager.setAdapter(categoryAdapter);
        pager.getAdapter().notifyDataSetChanged();
        // Keeps up to two pages on each side of the current one alive, so their fragment state
        // survives tab switches.
        pager.setOffscreenPageLimit(2);
        tabs.setupWithViewPager(pager);

    }



    /**
     * Rebuilds all totals from scratch on every call by summing each OrdersCache.laundryDataCache
     * entry. Weighted entries add Weight × ServicePrice to the price, and unweighted ones add
     * TotalQty × ServicePrice. TotalQty is counted in both cases. For example, {Weight "2.5",
     * ServicePrice "4", weighted, TotalQty "1"} plus {ServicePrice "2", TotalQty "3", unweighted}
     * gives 2.50 KG, a price of 16.00 and 4 ITEMS.
     */
    public void changeValue() {
        Log.d("test", "test------------------>>>>");
        Set<String> keys = OrdersCache.laundryDataCache.keySet();

        if (keys.size() != 0) {
            checkoutLayout.setVisibility(View.VISIBLE);
            double price = 0.0, weight = 0.0;
            int quantity = 0;
            for (String item : keys) {

                JSONObject cacheObject = OrdersCache.laundryDataCache.get(item);
                try {
                    String pirce = cacheObject.getString("ServicePrice");
                    String weightStr = cacheObject.getString("Weight");
                    String quantityStr = cacheObject.getString("TotalQty");
                    Boolean isWeightType = cacheObject.getBoolean("isServiceWeightType");
                    // Quantity is added before the price and weight parsing. If a later parse in
                    // the same entry throws, that entry's quantity is already counted while its
                    // price and weight are not.
                    quantity += Integer.valueOf(quantityStr);
                    if (isWeightType) {
                        weight += Double.parseDouble(weightStr);
                        price += (Double.parseDouble(weightStr) * Double.parseDouble(pirce));
                    } else {
                        price += (Double.parseDouble(quantityStr) * Double.parseDouble(pirce));
                    }
                } catch (Exception e) {
                    Log.d("Exception", e.getMessage());
                }

            }

            // Both totals are formatted to two decimals with the default locale, so the decimal
            // separator follows the device settings.
            txtTotalWeight.setText(String.format("%.2f", weight) + " KG");
            txtTotalAmount.setText(String.format("%.2f", price));
            txtTotalItems.setText(String.valueOf(quantity) + " ITEMS");
            txtCurrency.setText(AppSharedPrefrences.getAppSharedPrefrencesInstace().getCurrency());

        } else {
            checkoutLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the summary launched with 12315 closes this screen.
        // Cancelling the summary leaves the user here with the cache unchanged.
        if (resultCode == RESULT_OK && requestCode == 12315) {
            Intent intent = new Intent();
            intent.putExtra("continue", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Sends pickup_success as true and sets "continue" from the argument, so the caller can tell
     * whether to start a new order.
     */
    private void finishActivity(boolean shouldCreateNewOrder) {
        Intent intent = new Intent();
        intent.putExtra("pickup_success", true);
        intent.putExtra("continue", shouldCreateNewOrder);
        setResult(RESULT_OK, intent);
        finish();
    }

}
