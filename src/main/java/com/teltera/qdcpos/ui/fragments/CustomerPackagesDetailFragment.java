/*
 * Shows a customer's packages on two tabs, available and active, after fetching both lists from
 * PackagesService for the session's client and branch. initUI runs when the view is created and
 * again in onStart. Each run resets two loaded flags, requests the available and suggested
 * packages at once and the active ones 100 ms later, and whichever reply arrives second builds the
 * pager. The replies are stored in CustomerPackageItems rather than passed to the pages, and each
 * page fragment gets only the customer ID, name and package type as arguments.
 */
package com.teltera.qdcpos.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.models.CustomerPackageItems;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.CustomerActivePackges;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.CustomerAvailablePackages;
import com.teltera.qdcpos.services.PackagesService;
import com.teltera.qdcpos.services.impl.PackagesServiceImpl;
import com.teltera.qdcpos.ui.activities.BaseActivity;
import com.teltera.qdcpos.utils.GenericCallback;

import java.util.List;

public class CustomerPackagesDetailFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PackagesService packagesService;
    private String custID,customerName,packageType;
    /**
     * Set by the two reply callbacks and cleared at the start of each initUI run. The pager is
     * built only when both are true.
     */
    private boolean availableLoaded, activeLoaded;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_customer_packages_detail, container, false);
        tabLayout=view.findViewById(R.id.tabView);
        viewPager=view.findViewById(R.id.pagerID);
        packagesService=new PackagesServiceImpl(getActivity());
        // customer_id, customer_name and package_type are forwarded unchanged to both tab
        // fragments.
        custID=getArguments().getString("customer_id");
        customerName=getArguments().getString("customer_name");
        getActivity().setTitle(""+customerName+"'s Packages");
        packageType=getArguments().getString("package_type");
        initUI();
        // Links the tabs to the pager. Tab titles come from the adapter's getPageTitle once
        // populatePackagesAndFragments sets it.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests both lists again each time the fragment starts, in addition to the request made
        // in onCreateView.
        initUI();
    }

    private void initUI(){
        final String clientID= QdcSessionManager.getInstance(getActivity()).getClientId();
        String branchId=QdcSessionManager.getInstance(getActivity()).getBranchId();
        ((BaseActivity)getActivity()).showLoader("Fetching Packages...");
        availableLoaded = false;
        activeLoaded = false;
        packagesService.customerAvailablePackages(clientID, branchId, custID, new GenericCallback<CustomerAvailablePackages>() {
            @Override
            public void onSuccess(CustomerAvailablePackages customerAvailablePackages) {
                CustomerPackageItems.setAvailablePackages(customerAvailablePackages.getAvailablePackage());
                CustomerPackageItems.setSuggestedPackages(customerAvailablePackages.getSuggestedPackage());
                availableLoaded = true;
                // The active packages may have come first; the pager waits for both lists.
                if (activeLoaded) {
                    populatePackagesAndFragments();
                }

            }
        });


        // Active packages are requested 100 ms later. The pager is built once both replies are in,
        // whichever comes last.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                 activePackages( clientID);
            }
        },100);
    }
    private void activePackages(String clientID){
        packagesService.customerActivePackages(clientID, custID, new GenericCallback<List<CustomerActivePackges>>() {
            @Override
            public void onSuccess(List<CustomerActivePackges> customerActivePackges) {
                CustomerPackageItems.setActivePackges(customerActivePackges);
                activeLoaded = true;
                if (availableLoaded) {
                    populatePackagesAndFragments();
                }
            }
        });

    }

    private void populatePackagesAndFragments() {

        // A new adapter is set on each build, so a refetch rebuilds both tabs.
        // FragmentStatePagerAdapter creates page fragments on demand through getItem.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getFragmentManager()) {
            // Tab titles. Their count also sets getCount, so getItem only sees positions 0 and 1
            // and the null return is not reached.
            String names[] = new String[]{"AVAILABLE PACKAGES","ACTIVE PACKAGES"};
            @Override
            public Fragment getItem(int position) {

                switch (position){
                    case 0:
                        CustomerAvailablePackagesFragment customerAvailablePackagesFragment=new CustomerAvailablePackagesFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("customer_id", custID);
                        bundle.putString("customer_name", customerName);
                        bundle.putString("package_type", packageType);
                        customerAvailablePackagesFragment.setArguments(bundle);
                        return customerAvailablePackagesFragment;
                    case 1:
                        CustomerActivePackagesFragment packagesFragment=new CustomerActivePackagesFragment();
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("customer_id", custID);
                        bundle1.putString("customer_name", customerName);
                        bundle1.putString("package_type", packageType);
                        packagesFragment.setArguments(bundle1);
                        return packagesFragment;
                }
                return null;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return names[position];
            }
            @Override
            public int getCount() {
                return names.length;
            }
        });
    }
}
