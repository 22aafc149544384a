/*
 * Shows a searchable list of customers, sorted by name and fetched 50 at a time from
 * CustomersService, and reacts to a tap in one of two modes. initUI requests page 1. loadCustomers
 * then installs an adapter and a scroll listener that appends later pages, and text in the
 * SearchView switches the source to the search endpoint. qdcCustomers holds the list on screen,
 * and each load replaces it; a session-wide load-more flag stops the scroll listener from starting
 * a second page request while one is pending. By default a tap opens the customer's package
 * details; in the all-available-package mode a tap first checks that the passed package is open to
 * that customer, then shows a payment screen.
 */
package com.teltera.qdcpos.ui.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.models.AssignPackageInfo;
import com.teltera.qdcpos.rest.transferobjects.customers.CustomerResponse;
import com.teltera.qdcpos.rest.transferobjects.customers.QdcCustomer;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.AllPackageListData;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.CustomerAvailablePackages;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.PackageDetails;
import com.teltera.qdcpos.services.CustomersService;
import com.teltera.qdcpos.services.PackagesService;
import com.teltera.qdcpos.services.impl.CustomersSerivceImpl;
import com.teltera.qdcpos.services.impl.PackagesServiceImpl;
import com.teltera.qdcpos.ui.activities.BaseActivity;
import com.teltera.qdcpos.ui.activities.CustomerPackagesDetailsActivity;
import com.teltera.qdcpos.utils.GenericCallback;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CustomerListFragmentDialog extends BaseFragment {

    private FastScrollRecyclerView recyclerView;
    private CustomerListAdapter customersAdapter;
    private CustomersService customersService;
    private PackagesService packagesService;
    private SearchView searchView;
    private TextView txtSearchBox;
    /**
     * Tap mode: 1 opens the customer's package details; 2, set in initUI from the arguments,
     * validates the passed package against the tapped customer.
     */
    private int flag=1;
    /**
     * The list on screen. The adapter sorts it in place and paging appends to it, and each
     * loadCustomers call replaces it.
     */
    private List<QdcCustomer> qdcCustomers;
    /**
     * The package chosen before this screen. It is only set when flag is 2, which is also the only
     * mode in which checkPackage runs and reads it.
     */
    private AllPackageListData listData;
    /**
     * Result of the last checkPackage scan, reset before each scan.
     */
    private boolean isPackageAvailable=false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_customerlist, container, false);
        searchView = view.findViewById(R.id.autoCustomerSearch);
        recyclerView = view.findViewById(R.id.allPackageCustomer);
        txtSearchBox=view.findViewById(R.id.txtSearchBox);
        this.customersService = new CustomersSerivceImpl(getActivity());
        this.packagesService = new PackagesServiceImpl(getActivity());

        getActivity().setTitle("All Customer List");
        initUI();
        return view;
    }

    private void initUI() {

        // Arguments must be present, since getArguments() is used directly. Any package_type other
        // than all_available_package, or none at all, leaves flag at 1.
        if ((getArguments().getString("package_type","").equals("all_available_package"))){
            flag=2;
            listData = (AllPackageListData) getArguments().getSerializable("package_details");
        }

        // The search field starts open. txtSearchBox is the collapsed placeholder, and the click
        // and close listeners swap the visibility of the two.
        searchView.setVisibility(View.VISIBLE);
        searchView.setQueryHint("Search Customer");
        searchView.setIconified(false);
        txtSearchBox.setVisibility(View.GONE);

        txtSearchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setVisibility(View.VISIBLE);
                searchView.setQueryHint("Search Customer");
                searchView.setIconified(false);
                txtSearchBox.setVisibility(View.GONE);
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchView.setVisibility(View.GONE);
                txtSearchBox.setVisibility(View.VISIBLE);
                // Returning false keeps SearchView's default close handling after the swap.
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submit reloads the unfiltered first page. A non-empty one searches only
                // once the first load has built an adapter.
                if (TextUtils.isEmpty(query)) {
                    getCustomers();
                } else {
                    if (customersAdapter != null) {
                        getFilterCustomers();
                    }
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Each keystroke schedules its own filter run 500 ms later, and earlier runs are
                // not cancelled. Each run reads the query as it stands when it runs, not newText.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (customersAdapter != null) {
                            getFilterCustomers();
                        }
                    }
                }, 500);
                return false;
            }
        });

        ((BaseActivity) getActivity()).showLoader("Fetching Customers...");
        // First page, 50 per page. The list is only loaded on API 23 and up, because loadCustomers
        // uses View.setOnScrollChangeListener, which needs that level.
        customersService.getCustomersList("1", "50", new GenericCallback<CustomerResponse>() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onSuccess(final CustomerResponse customerResponse) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    loadCustomers(customerResponse.getCustomerDetails());
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void loadCustomers(List<QdcCustomer> customerArrayList) {
        // Every load replaces the shown list and adapter. Paging callbacks compare against
        // customerArrayList to detect this.
        qdcCustomers=customerArrayList;
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter constructor sorts this same list in place by name.
        customersAdapter = new CustomerListAdapter(qdcCustomers);
        recyclerView.setAdapter(customersAdapter);
        recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.d("scroll", String.valueOf(linearLayoutManager.findLastVisibleItemPosition()));
                // Load the next page of 50 when near the end of a full page
                if (!QdcSessionManager.getInstance(getActivity()).getIsLoadMore()) {
                    // Near-end test: with 50 customers and item 20 as the last visible one, 50 -
                    // 20 = 30, so a load starts.
                    if (((qdcCustomers.size() - linearLayoutManager.findLastVisibleItemPosition()) <= 30)) {
                        // A size that is not a multiple of 50 means the last page came back short,
                        // so nothing more is fetched. The next page number is size / 50 + 1; for
                        // example, 100 customers gives page 3.
                        if (qdcCustomers.size() % 50 == 0) {
                            // Set before the request, so later scroll events skip loading until a
                            // success callback clears the flag.
                            QdcSessionManager.getInstance(getActivity()).setIsLoadMore(true);
                            // With a query in the box, the next page comes from the search
                            // endpoint with that same query.
                            if (searchView != null && searchView.getQuery().toString().length() != 0) {
                                try {
                                    customersService.getSearchCustomersList(String.valueOf(qdcCustomers.size() / 50 + 1), "50", searchView.getQuery().toString(), new GenericCallback<CustomerResponse>() {
                                        @Override
                                        public void onSuccess(CustomerResponse customerResponse) {
                                            // Appends only if no newer load, such as a new search
                                            // or a refresh, has replaced the shown list since this
                                            // request began. Otherwise the page is dropped, but
                                            // the flag is still cleared.
                                            if (qdcCustomers == customerArrayList) {
                                                qdcCustomers.addAll(customerResponse.getCustomerDetails());
                                                customersAdapter.list=qdcCustomers;
                                            }
                                            QdcSessionManager.getInstance(getActivity()).setIsLoadMore(false);
                                            customersAdapter.notifyDataSetChanged();
                                        }
                                    });
                                } catch (Exception e) {
                                    Log.d("Customer Activity", e.getMessage().toString());
                                }
                            } else {
                                customersService.getCustomersList(String.valueOf(qdcCustomers.size() / 50 + 1), "50", new GenericCallback<CustomerResponse>() {
                                    @Override
                                    public void onSuccess(CustomerResponse customerResponse) {
                                        if (qdcCustomers == customerArrayList) {
                                            qdcCustomers.addAll(customerResponse.getCustomerDetails());
                                            customersAdapter.list=qdcCustomers;
                                        }
                                        QdcSessionManager.getInstance(getActivity()).setIsLoadMore(false);
                                        customersAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    private void getFilterCustomers() {
        if (searchView.getQuery().toString().length() != 0) {
            // A search always restarts at page 1, and a non-null result rebuilds the list through
            // loadCustomers.
            customersService.getSearchCustomersList("1", "50", searchView.getQuery().toString(), new GenericCallback<CustomerResponse>() {
                @Override
                public void onSuccess(CustomerResponse customerResponse) {
                    if (customerResponse.getCustomerDetails()!=null){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            loadCustomers(customerResponse.getCustomerDetails());
                        }
                    } else {
                        // A null result empties the list on screen. Callers only reach this method
                        // once customersAdapter exists.
                        qdcCustomers.clear();
                        customersAdapter.list.clear();
                        customersAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else if (searchView.getQuery().toString().length() == 0) {
            // An empty query falls back to the unfiltered first page.
            getCustomers();
        }
    }

    private void getCustomers() {
        customersService.getCustomersList("1", "50", new GenericCallback<CustomerResponse>() {
            @Override
            public void onSuccess(CustomerResponse customerResponse) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    loadCustomers(customerResponse.getCustomerDetails());
                }
                // Shows the search field again, since the close listener may have hidden it.
                if (searchView!=null){
                    searchView.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    private class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.ViewHolder>
            implements FastScrollRecyclerView.SectionedAdapter {
        private List<QdcCustomer> list;

        /**
         * Sorts the passed list in place by name, ignoring case, so the caller's list
         * (qdcCustomers) ends up in the same order.
         */
        public CustomerListAdapter(List<QdcCustomer> list) {
            // A null customer name sorts as an empty name.
            Collections.sort(list, new Comparator<QdcCustomer>() {
                @Override
                public int compare(QdcCustomer prod1, QdcCustomer prod2) {
                    return (prod1.getCustomerName() == null ? "" : prod1.getCustomerName()).compareToIgnoreCase(prod2.getCustomerName() == null ? "" : prod2.getCustomerName());
                }
            });
            this.list = list;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            QdcCustomer qdcCustomer = list.get(position);
            TextView customName = holder.itemView.findViewById(R.id.customerName);
            TextView customMobile = holder.itemView.findViewById(R.id.customerPhone);
            TextView customeraddress = holder.itemView.findViewById(R.id.customerAddress);
            // The empty-string prefix turns a null field into the text "null" instead of throwing.
            customName.setText("" + qdcCustomer.getCustomerName());
            customMobile.setText("" + qdcCustomer.getCustomerMobile());
            customeraddress.setText("" + qdcCustomer.getCustomerAddress());
            // Captured per row for the click listener, which is rebuilt on every bind.
            String customerName=qdcCustomer.getCustomerName();
            String customerId = qdcCustomer.getCustomerCode();
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mode 1 opens the details activity with the customer code and name as extras.
                    // Otherwise the package check runs first.
                    if (flag==1){
                        Intent intent = new Intent(getActivity(), CustomerPackagesDetailsActivity.class);
                        intent.putExtra("customer_id", customerId);
                        intent.putExtra("customer_name", customerName);
                        startActivity(intent);

                    }else{
                        validatePackageData(customerId,customerName);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
        @NonNull
        @Override
        public CustomerListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View customerListView = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_packages_customers, parent, false);
            return new CustomerListAdapter.ViewHolder(customerListView);
        }

        @NonNull
        @Override
        public String getSectionName(int position) {
            // Label for the fast-scroll bubble: the first character of the name, or ? for a null
            // or empty name.
            String value = list.get(position).getCustomerName();
            if (TextUtils.isEmpty(value))
                value = "?";
            return String.valueOf(value.charAt(0));
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Fetches the customer's packages for the session's client and branch, then passes the reply
     * to checkPackage.
     */
    private void validatePackageData(String custID,String customerName){
        ((BaseActivity) getActivity()).showLoader();
        String clientId = QdcSessionManager.getInstance(getActivity()).getClientId();
        String branchId = QdcSessionManager.getInstance(getActivity()).getBranchId();

        ((BaseActivity) getActivity()).showLoader("Fetching Packages...");
        packagesService.customerAvailablePackages(clientId, branchId, custID, new GenericCallback<CustomerAvailablePackages>() {
            @Override
            public void onSuccess(CustomerAvailablePackages customerAvailablePackages) {
                checkPackage(customerAvailablePackages,custID,customerName);
            }
        });
    }

    private void checkPackage(CustomerAvailablePackages customerAvailablePackages,String custID,String customerName){
        // Available and suggested packages count the same: the passed package qualifies if its ID
        // matches an entry in either list, ignoring case.
        List<PackageDetails> packageDetails = new ArrayList<>();

        packageDetails.addAll(customerAvailablePackages.getAvailablePackage());
        packageDetails.addAll(customerAvailablePackages.getSuggestedPackage());
        isPackageAvailable = false;
        for (PackageDetails packagesDetails : packageDetails) {
            if (packagesDetails.getPackageID().equalsIgnoreCase(listData.getPackageID()) ) {
                isPackageAvailable = true;
                break;
            }
        }
        if (isPackageAvailable) {
            // Copies the chosen package's cost, ID, name, sale dates and wallet amount together
            // with the tapped customer into the payload passed as assign_package_data.
            AssignPackageInfo assignPackageInfo =new AssignPackageInfo();
            assignPackageInfo.setCustomerID(custID);
            assignPackageInfo.setCustomerName(customerName);
            assignPackageInfo.setPackageCost(listData.getPackageCost());
            assignPackageInfo.setPackageID(listData.getPackageID());
            assignPackageInfo.setPackageName(listData.getPackageName());
            assignPackageInfo.setPackageExpiry(listData.getSaleEndDate());
            assignPackageInfo.setPackageStartDate(listData.getSaleStartDate());
            assignPackageInfo.setWalletAmount(listData.getWalletAmount());

            PackagePaymentDetailFragment fragment = new PackagePaymentDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("assign_package_data", assignPackageInfo);
            fragment.setArguments(bundle);
            // Shows the payment screen in fragment_container_allpackages.
            getFragmentManager().beginTransaction().replace(R.id.fragment_container_allpackages, fragment).commit();
        } else {
            Toast.makeText(getActivity(), "Package not applicable for this customer", Toast.LENGTH_SHORT).show();
        }
    }
}
