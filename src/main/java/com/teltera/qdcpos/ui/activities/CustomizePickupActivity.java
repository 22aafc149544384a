/*
 * Shows a customization screen for a single service item as four tabbed pages: top-up, brand,
 * defects and color. onCreate reads the service, item name, serialized item object and subcategory
 * from the launching intent, then init passes the same values to every page and connects the pager
 * to the tabs. The done menu action simply closes the screen.
 */
package com.teltera.qdcpos.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.adapters.SubCategoryFragmentAdapter;
import com.teltera.qdcpos.models.CustomerOrder;
import com.teltera.qdcpos.models.ServiceItem;
import com.teltera.qdcpos.ui.fragments.customizepickup.CustomizeBrandListFragment;
import com.teltera.qdcpos.ui.fragments.customizepickup.CustomizeColorListFragment;
import com.teltera.qdcpos.ui.fragments.customizepickup.CustomizeDefectListFragment;
import com.teltera.qdcpos.ui.fragments.customizepickup.CustomizeTopupListFragment;

import java.util.Arrays;

public class CustomizePickupActivity extends BaseActivity {

    private static final String TAG = PickupActivity.class.getName();

    @BindView(R.id.tabs)
    TabLayout tabs;

    @BindView(R.id.pager)
    ViewPager pager;

    CustomerOrder order;

    private String service;

    private String serviceItem;
    private String subCategory;

    private ServiceItem serviceItemObj;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pickup_activity);
        ButterKnife.bind(this);

        // getStringExtra and getSerializableExtra return null for missing extras, so absent values
        // reach the fragments as null.
        service = getIntent().getStringExtra("service");
        serviceItem = getIntent().getStringExtra("service_item");
        serviceItemObj = (ServiceItem) getIntent().getSerializableExtra("service_item_obj");
        subCategory = getIntent().getStringExtra("subcategory");
        init();
    }

    private void init() {

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.title_customize_order));
        actionBar.setDisplayHomeAsUpEnabled(true);

        Fragment[] fragments = new Fragment[4];

        // One Bundle instance is given to all four fragments, so they share the same argument
        // object rather than separate copies.
        Bundle bundle = new Bundle();
        bundle.putString("service", service);
        bundle.putString("service_item", serviceItem);
        bundle.putSerializable("service_item_obj", serviceItemObj);
        bundle.putString("subcategory", subCategory);

        CustomizeBrandListFragment customizeBrandListFragment = new CustomizeBrandListFragment();
        customizeBrandListFragment.setArguments(bundle);

        CustomizeColorListFragment customizeColorListFragment = new CustomizeColorListFragment();
        customizeColorListFragment.setArguments(bundle);

        CustomizeDefectListFragment customizeDefectListFragment = new CustomizeDefectListFragment();
        customizeDefectListFragment.setArguments(bundle);

        CustomizeTopupListFragment customizeTopupListFragment = new CustomizeTopupListFragment();
        customizeTopupListFragment.setArguments(bundle);

        // The array order sets the tab order and must line up with tabIndicators, so index 0
        // (top-up) matches "TOP UP SERVICE" and index 3 (color) matches "COLOR".
        fragments[0] = customizeTopupListFragment;
        fragments[1] = customizeBrandListFragment;
        fragments[2] = customizeDefectListFragment;
        fragments[3] = customizeColorListFragment;

        String[] tabIndicators = {"TOP UP SERVICE", "BRAND", "DEFECTS", "COLOR"};
        pager.setAdapter(new SubCategoryFragmentAdapter(getSupportFragmentManager(), tabIndicators, Arrays.asList(fragments), 0));
        // A limit of 4 with four pages keeps every page alive, so switching tabs does not recreate
        // a fragment and lose what it holds.
        pager.setOffscreenPageLimit(fragments.length);
        // TabLayout builds its tabs from the adapter's page titles.
        tabs.setupWithViewPager(pager);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.customize_menu, menu);

        MenuItem done = menu.findItem(R.id.done);
        // The done item closes the screen directly; nothing is returned to the caller.
        done.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                finish();
                // Returning false lets the normal menu handling continue after finish has been
                // called.
                return false;
            }
        });
        // Returning true makes the inflated menu appear.
        return true;
    }

}
