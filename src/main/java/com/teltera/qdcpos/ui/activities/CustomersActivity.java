/*
 * Lists customers in a fast-scroll RecyclerView with search, and opens a customer's details on
 * tap. A stored old-version flag picks one of two modes. Old mode fetches every customer once and
 * filters locally through the adapter's Filter. Server mode fetches pages of 50, searches on the
 * server on submit, and appends further pages as the user scrolls near the end. Loaded customers
 * live in qdcCustomers, which the adapter sorts in place and shares, and a load-more flag in the
 * session manager blocks a new page request while one is pending. When the details screen returns,
 * the tapped row is refreshed from customer values read from shared preferences.
 */
package com.teltera.qdcpos.ui.activities;

import android.app.SearchManager;
import android.content.Context;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.rest.transferobjects.customers.CustomerResponse;
import com.teltera.qdcpos.rest.transferobjects.customers.QdcCustomer;
import com.teltera.qdcpos.services.CustomersService;
import com.teltera.qdcpos.services.impl.CustomersSerivceImpl;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.LazyLoadingListener;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CustomersActivity extends BaseActivity {

    /**
     * Server-mode list; the adapter holds this same instance, so pages appended here show after
     * notifyDataSetChanged. It is replaced wholesale on each fresh load or search, and the
     * stale-page check in the scroll listener compares against it.
     */
    private List<QdcCustomer> qdcCustomers;

    private static final String TAG = CustomersActivity.class.getCanonicalName();
    /**
     * Request code for the details screen; onActivityResult acts only on this code.
     */
    private static final int CUSTOMER_DETAILS_REQ_CODE = 1;

    private CustomersService customersService;
    @BindView(R.id.customersRv)
    FastScrollRecyclerView customersRv;
    @BindView(R.id.loadingCustomersLayout)
    LinearLayout loadingCustomersLayout;
    private CutomersAdapater customersAdapter;
    private SearchView search;
    /**
     * Adapter position of the last tapped row; onActivityResult writes the customer values back at
     * this index.
     */
    private int selectedPosition;
    /**
     * True selects the old full-list mode with local filtering; read once in onCreate.
     */
    private boolean oldVersion=false;
    private LazyLoadingListener scrollListener;
    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customers_activity);
        final String title = getResources().getString(R.string.title_customers);
        customersService = new CustomersSerivceImpl(this);
        setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Read before loading starts, since getCustomers branches on it.
        oldVersion = AppSharedPrefrences.getAppSharedPrefrencesInstace().getIsOldVersion();

        ButterKnife.bind(this);
        getCustomers();
        Log.d("Api path","");

        // In packager-version mode the list starts invisible; it is made visible again only when a
        // server search returns customers.
        if(AppSharedPrefrences.getAppSharedPrefrencesInstace().getPackagerVersion())
            customersRv.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        init();
    }

    private void init() {
    }

    /**
     * Loads the unfiltered list: old mode fetches all customers in one call, server mode asks for
     * page "1" of size "50". Both success paths reveal the search view, which onCreateOptionsMenu
     * creates hidden.
     */
    private void getCustomers() {
        if(AppSharedPrefrences.getAppSharedPrefrencesInstace().getPackagerVersion())
            showLoader("Fetching Customers");
        if (oldVersion) {
            customersService.getCustomers(new GenericCallback<List<QdcCustomer>>() {
                @Override
                public void onSuccess(List<QdcCustomer> list) {
                    loadCustomerOld(list);
                    hideLoader();
                    if (search != null) {
                        search.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            loadingCustomersLayout.setVisibility(View.VISIBLE);
            // loadCustomers is called only on API 23 and above, where View.OnScrollChangeListener
            // exists.
            customersService.getCustomersList("1","50",new GenericCallback<CustomerResponse>() {
                @Override
                public void onSuccess(CustomerResponse customers) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        loadCustomers(customers.getCustomerDetails());
                    }
                    hideLoader();
                    if (search != null) {
                        search.setVisibility(View.VISIBLE);
                    }
                }
            });

        }
    }
    /**
     * Runs a server-side search for the current query as page "1" of "50"; an empty query falls
     * back to the full first page through getCustomers.
     */
    private void getFilterCustomers() {
        if (search.getQuery().toString().length() != 0) {
            customersService.getSearchCustomersList("1", "50", search.getQuery().toString(), new GenericCallback<CustomerResponse>() {
                @Override
                public void onSuccess(CustomerResponse customers) {
                    // A null result means no match: the list is hidden and the stored and adapter
                    // lists are emptied rather than rebound.
                    if (customers.getCustomerDetails() != null) {
                        customersRv.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            loadCustomers(customers.getCustomerDetails());
                        }
                    } else {
                        customersRv.setVisibility(View.INVISIBLE);
                        qdcCustomers.clear();
                        customersAdapter.list.clear();
                    }
                    hideLoader();
                    if (search != null) {
                        search.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (search.getQuery().toString().length() == 0) {
            getCustomers();
        }

    }
    /**
     * Binds a fresh adapter over the given list and installs a scroll listener that fetches the
     * next page of 50, from the search results or the full list depending on the current query.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void loadCustomers(final List<QdcCustomer> qdcCustomers) {
        this.qdcCustomers = qdcCustomers;
        customersRv.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        customersRv.setLayoutManager(linearLayoutManager);
        // The constructor sorts qdcCustomers in place and keeps the same instance, so pages
        // appended to qdcCustomers also grow the adapter's list, unsorted, at the end.
        customersAdapter = new CutomersAdapater(this.qdcCustomers);
        customersRv.setAdapter(customersAdapter);
        loadingCustomersLayout.setVisibility(View.GONE);
        customersRv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                Log.d("scroll",String.valueOf(linearLayoutManager.findLastVisibleItemPosition()));
                // Loads more only when no request is pending, the last visible row is within 30 of
                // the end, and the size is a multiple of 50, meaning the last page was full.
                // Example: 50 rows with row 25 visible gives 50 - 25 = 25, so page 50 / 50 + 1 = 2
                // is requested; a 73-row list stops paging because 73 % 50 is not 0.
                if(!QdcSessionManager.getInstance(CustomersActivity.this).getIsLoadMore()&&CustomersActivity.this.qdcCustomers.size()-linearLayoutManager.findLastVisibleItemPosition()<=30&&CustomersActivity.this.qdcCustomers.size()%50==0) {
                    QdcSessionManager.getInstance(CustomersActivity.this).setIsLoadMore(true);
                    // Remembers which list this request belongs to, so a late response can be
                    // matched against it.
                    final List<QdcCustomer> requestList = CustomersActivity.this.qdcCustomers;
                    if(search!=null&&!search.getQuery().toString().equals("")){
                        try {

                            customersService.getSearchCustomersList(String.valueOf((CustomersActivity.this.qdcCustomers.size() / 50) + 1),"50",search.getQuery().toString(), new GenericCallback<CustomerResponse>() {
                                @Override
                                public void onSuccess(CustomerResponse customers) {
                                    // If a new load or search replaced the list meanwhile, this
                                    // page belongs to old results and is dropped.
                                    if (requestList != CustomersActivity.this.qdcCustomers) {
                                        return;
                                    }
                                    CustomersActivity.this.qdcCustomers.addAll(customers.getCustomerDetails());
                                    customersAdapter.list = CustomersActivity.this.qdcCustomers;
                                    // Clearing the flag lets the next scroll request another page.
                                    QdcSessionManager.getInstance(CustomersActivity.this).setIsLoadMore(false);
                                    customersAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                        catch (Exception e){
                            Log.d("Customer Activity",e.getMessage().toString());
                        }

                    }
                    else {
                        customersService.getCustomersList(String.valueOf((CustomersActivity.this.qdcCustomers.size() / 50) + 1),"50", new GenericCallback<CustomerResponse>() {
                            @Override
                            public void onSuccess(CustomerResponse customers) {
                                if (requestList != CustomersActivity.this.qdcCustomers) {
                                    return;
                                }
                                CustomersActivity.this.qdcCustomers.addAll(customers.getCustomerDetails());
                                customersAdapter.list = CustomersActivity.this.qdcCustomers;
                                QdcSessionManager.getInstance(CustomersActivity.this).setIsLoadMore(false);
                                customersAdapter.notifyDataSetChanged();

                            }
                        });
                    }
                }
            }
        });

    }

    public void loadNextDataFromApi(int i) {
    }

    /**
     * Old mode: binds the whole list and reapplies any query already in the search view, so a
     * reload keeps the current filter.
     */
    private void loadCustomerOld(final List<QdcCustomer> customers) {
        customersRv.setHasFixedSize(true);
        customersRv.setLayoutManager(new LinearLayoutManager(this));
        customersAdapter = new CutomersAdapater(customers);
        customersRv.setAdapter(customersAdapter);
        if (search != null) {
            customersAdapter.getFilter().filter(this.search.getQuery()
                    .toString());
        }
        loadingCustomersLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.customers_menu, menu);
        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Kept in a field because the load callbacks, the scroll listener and getFilterCustomers
        // read its query or change its visibility.
        search = (SearchView) menu.findItem(R.id.search_customers)
                .getActionView();
        // Hidden until a customer load succeeds and its callback shows it.
        search.setVisibility(View.GONE);
        search.setSearchableInfo(searchManager
                .getSearchableInfo(getComponentName()));

        search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                // Returning false keeps SearchView's default close behaviour.
                return false;
            }
        });

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.d(TAG, "Search text submit: " + query);
                // Old mode filters locally, and an empty query points the adapter back at the
                // unfiltered list. Server mode reloads page 1 for an empty query and otherwise
                // searches on the server, but only once an adapter exists.
                if (oldVersion) {

                    if (TextUtils.isEmpty(query)) {
                        customersAdapter.list = customersAdapter.originalList;
                    } else if (customersAdapter != null) {
                        customersAdapter.getFilter().filter(query);
                    }
                } else {
                    if (TextUtils.isEmpty(query)) {
                        getCustomers();
                    } else if (customersAdapter != null) {
                        getFilterCustomers();
                    }
                }
                // Returning false lets SearchView also run its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String query) {
                // Old mode filters locally on each keystroke once an adapter exists.
                if (oldVersion) {
                    if (customersAdapter != null) {
                        customersAdapter.getFilter().filter(query);
                    }
                } else {
                    // In server mode typing does not search. After 500 ms the runnable hides the
                    // loader. For base URLs containing "testing" or "packageAPI", it also enables
                    // the submit button only for a non-empty query. Every keystroke posts its own
                    // runnable.
                    final Handler handler = new Handler();
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            hideLoader();
                            if(AppSharedPrefrences.getAppSharedPrefrencesInstace().getBaseUrl().contains("testing")||AppSharedPrefrences.getAppSharedPrefrencesInstace().getBaseUrl().contains("packageAPI")) {
                                if (TextUtils.isEmpty(query)) {
                                    search.setSubmitButtonEnabled(false);
                                } else {
                                    search.setSubmitButtonEnabled(true);
                                }
                            }
                            Log.d(TAG, "Search text change: " + query);
                        }
                    };
                    handler.postDelayed(runnable, 500);
                }
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemID = item.getItemId();
        // Up finishes the activity; the item still goes to the superclass afterwards.
        if (itemID == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.addCustomerButton)
    public void addCustomer(final View view) {
        // Launch the add customer activity
        final Intent addCustomerActivityIntent = new Intent(this,
                AddCustomerActivity.class);
        final String addCustomerTitle = getResources().getString(R.string.title_add_customer);
        addCustomerActivityIntent.putExtra("addCustomerActivityTitle",
                addCustomerTitle);
        // Started without a result request, so returning from it does not refresh this list.
        startActivity(addCustomerActivityIntent);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        // Acts only on results from the details screen, and only when a customer name is saved in
        // shared preferences. The name, address and mobile are then copied onto the row at
        // selectedPosition of the list currently shown.
        if (requestCode == CUSTOMER_DETAILS_REQ_CODE) {
            if (AppSharedPrefrences.getAppSharedPrefrencesInstace()
                    .getCustName().length() != 0) {
                customersAdapter.list.get(selectedPosition)
                        .setCustomerName(
                                AppSharedPrefrences.getAppSharedPrefrencesInstace()
                                        .getCustName());
                customersAdapter.list
                        .get(selectedPosition)
                        .setCustomerAddress(
                                AppSharedPrefrences
                                        .getAppSharedPrefrencesInstace()
                                        .getCustAddress());
                customersAdapter.list.get(selectedPosition)
                        .setCustomerMobile(
                                AppSharedPrefrences
                                        .getAppSharedPrefrencesInstace()
                                        .getCustPhone());
                customersAdapter.notifyDataSetChanged();

            }
        }
    }
    /**
     * Shows the inline loading layout as well as the base loader.
     */
    @Override
    public void showLoader() {
        loadingCustomersLayout.setVisibility(View.VISIBLE);
        super.showLoader();
    }
    /**
     * Hides the inline loading layout, then the base loader through hideLoader.
     */
    @Override
    public void hideLoaderFailure() {
        loadingCustomersLayout.setVisibility(View.GONE);
        super.hideLoader();
    }

    /**
     * Adapter over the customer list, sorted by name, that also supplies fast-scroll section
     * letters and a local Filter for old mode. list is what is displayed and may be a filtered
     * copy; originalList is the list as first given.
     */
    private class CutomersAdapater extends
            RecyclerView.Adapter<CutomersAdapater.ViewHolder> implements
            FastScrollRecyclerView.SectionedAdapter,
            Filterable
    {

        private List<QdcCustomer> list;
        private List<QdcCustomer> originalList;
        private CustomerFilter custFilter;


        public CutomersAdapater(final List<QdcCustomer> list) {
            // Sorts the caller's list in place, and both fields then point at that same list. A
            // customer with a null name sorts as an empty name.
            Collections.sort(list, new Comparator<QdcCustomer>() {
                @Override
                public int compare(final QdcCustomer lhs, final QdcCustomer rhs) {
                    final String lhsName = lhs.getCustomerName() == null ? "" : lhs.getCustomerName();
                    final String rhsName = rhs.getCustomerName() == null ? "" : rhs.getCustomerName();
                    // Case-insensitive, so "anil" sorts before "Bharat".
                    return lhsName.compareToIgnoreCase(
                            rhsName);
                }
            });
            this.list = list;
            this.originalList = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent,
                                             final int viewType) {
            final View v = LayoutInflater.from(CustomersActivity.this)
                    .inflate(R.layout.customer_list_card, parent, false);
            final ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final TextView customerNametv = (TextView) holder.card
                    .findViewById(R.id.customerName);
            final TextView customerAddressTv = (TextView) holder.card
                    .findViewById(R.id.customerAdress);
            final TextView customerPhoneTv = (TextView) holder.card
                    .findViewById(R.id.customerPhone);

            final QdcCustomer customer = list.get(position);
            String customerFullName = customer.getCustomerName();
            // A salutation is prefixed only when it is non-blank and not the literal text "null";
            // e.g. "Dr" and "Ann Lee" give "Dr Ann Lee".
            if (!TextUtils.isEmpty(customer.getCustomerSalutation().trim()) && !customer.getCustomerSalutation().equals("null")) {
                customerFullName = customer.getCustomerSalutation().trim() + " "
                        + customerFullName;
            }
            customerNametv.setText(customerFullName);
            String customerAddress=customer.getCustomerAddress();
            customerAddressTv.setText(customerAddress);

            customerPhoneTv.setText(customer.getCustomerMobile());

            // Only an isCustomerActive value equal to "true", ignoring case, shows the active
            // icon; anything else, including null, shows the inactive one.
            if ("true".equalsIgnoreCase(customer.getIsCustomerActive())) {
                ((ImageView) holder.card.findViewById(R.id.customerActiveIv))
                        .setVisibility(View.VISIBLE);
                ((ImageView) holder.card.findViewById(R.id.customerInactiveIv))
                        .setVisibility(View.GONE);

            } else {
                ((ImageView) holder.card.findViewById(R.id.customerActiveIv))
                        .setVisibility(View.GONE);
                ((ImageView) holder.card.findViewById(R.id.customerInactiveIv))
                        .setVisibility(View.VISIBLE);
            }
            final String finalCustomerFullName = customerFullName;
            holder.card.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // open customer details activity
                    final Intent custDetailsIntent = new Intent(
                            CustomersActivity.this,
                            CustomerDetailsActivity.class);
                    // Recorded so onActivityResult knows which row to update; this is the position
                    // the card was bound at.
                    CustomersActivity.this.selectedPosition = position;
                    // The whole customer object plus separate fields go to the details screen;
                    // customer_name carries the salutation-prefixed name.
                    custDetailsIntent.putExtra("customer_list_details",
                            customer);
                    custDetailsIntent.putExtra("customer_id",
                            customer.getCustomerCode());
                    custDetailsIntent.putExtra("customer_name",
                            finalCustomerFullName);
                    custDetailsIntent.putExtra("customer_address",
                            customer.getCustomerAddress());
                    custDetailsIntent.putExtra("customer_phone",
                            customer.getCustomerMobile());
                    custDetailsIntent.putExtra("last_visit",
                            customer.getLastVisit());
                    custDetailsIntent.putExtra("RATE_LIST_ID",
                            customer.getRateListId());

                    startActivityForResult(custDetailsIntent,
                            CUSTOMER_DETAILS_REQ_CODE);
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Holds the inflated card; its child views are looked up again on each bind.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            public View card;

            public ViewHolder(final View card) {
                super(card);
                this.card = card;
            }
        }

        @NonNull
        @Override
        public String getSectionName(final int position) {
            // The fast-scroll bubble shows the name's first character, or '?' when the name is
            // null or empty.
            final String name = list.get(position).getCustomerName();
            return String.valueOf(TextUtils.isEmpty(name) ? '?' : name.charAt(0));
        }

        @Override
        public Filter getFilter() {
            // Created once and bound to the list at that moment, so later filters keep searching
            // that same list even while the adapter shows a filtered one.
            if (custFilter == null) {
                custFilter = new CustomerFilter(this, list);
            }
            return custFilter;
        }

        private class CustomerFilter extends Filter {

            private final List<QdcCustomer> list;
            private final CutomersAdapater adapter;

            public CustomerFilter(final CutomersAdapater adapter, final List<QdcCustomer> list) {
                this.adapter = adapter;
                this.list = list;
            }

            @Override
            protected FilterResults performFiltering(final CharSequence constraint) {
                final FilterResults results = new FilterResults();
                final List<QdcCustomer> filteredList = new ArrayList<>();

                for (final QdcCustomer customer : list) {
                    try {
                        if (customer.getCustomerName() != null && customer.getCustomerName().toLowerCase()
                                .startsWith(constraint.toString().toLowerCase())) {
                            filteredList.add(customer);
                        } else if (customer.getCustomerMobile() != null && customer.getCustomerMobile().startsWith(
                                constraint.toString())) {
                            filteredList.add(customer);
                        } else if (customer.getCustomerAddress() != null && customer.getCustomerAddress().toLowerCase()
                                .contains(constraint.toString().toLowerCase())) {
                            filteredList.add(customer);
                        }
                    } catch (NullPointerException e) {
                        Log.d(TAG, "NPE in matching");
                    }
                }

                results.values = filteredList;
                results.count = filteredList.size();
                return results;
            }

            @Override
            protected void publishResults(final CharSequence constraints,
                                          final FilterResults results) {
                // Replaces only the displayed list; the filter's source list is untouched, so a
                // later, shorter query can widen the results again.
                adapter.list = (List<QdcCustomer>) results.values;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
