/*
 * Loads the driver's routing orders for the checked order-type and day filters, shows them as one
 * list, and can start a route over them. Filter toggles are built from the server's filter lists;
 * checking one only records its id, and the list reloads on apply, reset, pull to refresh, a push
 * broadcast or a successful route start. Each load replaces OrdersCache, and startAutoRoute reads
 * the orders back from there. On every resume the session is rechecked with the store and the last
 * known location is reported; drawer actions open other screens, dialogs or the package fragment.
 */
package com.teltera.qdcpos.ui.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.teltera.qdcpos.R;
import com.teltera.qdcpos.adapters.CustomerOrdersAdapater;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.components.FilterToggleButton;
import com.teltera.qdcpos.components.SearchOrderDialog;
import com.teltera.qdcpos.components.ZohoHelpDeskDialog;
import com.teltera.qdcpos.rest.transferobjects.AutoRouteRequest;
import com.teltera.qdcpos.rest.transferobjects.PickupDropoffDatum;
import com.teltera.qdcpos.rest.transferobjects.StatusMessageResponse;
import com.teltera.qdcpos.rest.transferobjects.StoreInformation;
import com.teltera.qdcpos.rest.transferobjects.customers.DriverRequestResponce;
import com.teltera.qdcpos.rest.transferobjects.customers.UpdateMessagingKeyRequest;
import com.teltera.qdcpos.rest.transferobjects.login.CheckUserValidResponse;
import com.teltera.qdcpos.rest.transferobjects.login.CheckUserValidity;
import com.teltera.qdcpos.rest.transferobjects.routing.NameIdResponse;
import com.teltera.qdcpos.rest.transferobjects.routing.RoutingFilterResponse;
import com.teltera.qdcpos.rest.transferobjects.routing.RoutingOrder;
import com.teltera.qdcpos.rest.transferobjects.routing.RoutingOrderReq;
import com.teltera.qdcpos.services.CustomersService;
import com.teltera.qdcpos.services.LoginService;
import com.teltera.qdcpos.services.RoutingService;
import com.teltera.qdcpos.services.impl.CustomersSerivceImpl;
import com.teltera.qdcpos.services.impl.LoginServiceImpl;
import com.teltera.qdcpos.services.impl.RoutingServiceImpl;
import com.teltera.qdcpos.ui.fragments.AllPackagesListFragment;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.OrdersCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Home screen: the driver's pickups and drop-offs with their filters, and the drawer with the
 * other screens. The list shown is the one kept in OrdersCache, since the order dialog reads it
 * by position.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.customerOrderRv)
    RecyclerView customerOrderRv;
    @BindView(R.id.orderFiltersLayout)
    LinearLayout orderFiltersLayout;
    @BindView(R.id.dayFilterLayout)
    LinearLayout dayFilterLayout;
    @BindView(R.id.startAutoRouteBtn)
    Button startAutoRouteBtn;
    @BindView(R.id.routeBtnLayout)
    LinearLayout routeBtnLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.username)
    TextView userNameTv;
    @BindView(R.id.packageMenuOption)
    TextView packageMenuOption;
    /**
     * Shown in place of the route button layout when a load returns no orders.
     */
    @BindView(R.id.noOrdersLayout)
    LinearLayout noOrdersLayout;

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private RoutingService routingService;
    private LoginService loginService;
    private CustomersService customersService;
    private QdcSessionManager sessionManager;
    /**
     * ID of the checked order type and day filter; "" when none is checked.
     */
    private String filterOrder = "";
    /**
     * Set only by the toggles' listener and by resetFilters; a changed toggle takes effect only at
     * the next getOrders call.
     */
    private String filterDate = "";

    /**
     * MessageHandlerService sends this local broadcast for every push message.
     */
    private final BroadcastReceiver ordersChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the registered action reloads with the current filters; the
            // intent's extras are not read.
            getOrders();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // bind must come after setContentView, since it searches the content just set; every
        // @BindView field is null before this line.
        ButterKnife.bind(this);
        sessionManager = QdcSessionManager.getInstance(getApplicationContext());
        routingService = new RoutingServiceImpl(this);
        loginService = new LoginServiceImpl(this);
        customersService = new CustomersSerivceImpl(this);

        drawerLayout = findViewById(R.id.drawer_layout);
        // The two string resources are the toggle's descriptions for the drawer's open and closed
        // states.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Makes the home button show, so that its taps reach onOptionsItemSelected and then the
        // toggle.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        userNameTv.setText(sessionManager.getUsername());
        // Packages exist only on the package version of the API.
        packageMenuOption.setVisibility(AppSharedPrefrences.getAppSharedPrefrencesInstace().getPackagerVersion() ? View.VISIBLE : View.GONE);

        customerOrderRv.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOrders();
            }
        });
        // The package screens sit over the dashboard until the back stack is empty again.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Only an empty back stack restores the dashboard; popping one of several stacked
                // package screens leaves the container showing.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    findViewById(R.id.fragment_container_allpackages).setVisibility(View.GONE);
                    setTitle(R.string.app_name);
                }
            }
        });
        // Registered here and unregistered in onDestroy, so pushes reload the list for the
        // activity's whole life, even while it is paused or stopped.
        LocalBroadcastManager.getInstance(this).registerReceiver(ordersChangedReceiver, new IntentFilter("SWITCH_CHILD_SUCCESSFULLY"));

        // The three requests go out without waiting on each other; the first order load always
        // uses the empty filters, and filters that arrive later only build the toggles, all
        // unchecked.
        getRoutingFilters();
        getOrders();
        getStoreInfo();
        // The store sends its pushes (MessageHandlerService) to the key it holds for the user.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(this, new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String token) {
                // The reply is ignored; the token is sent again on every onCreate.
                customersService.updateMessagingKey(token, new GenericCallback<UpdateMessagingKeyRequest>() {
                    @Override
                    public void onSuccess(UpdateMessagingKeyRequest request) {
                    }
                });
            }
        });
        // The driver's position is reported at each resume, once location is permitted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
    }

    /**
     * A resumed session is checked with the store: a user the store no longer has is logged out
     * with the store's message. The driver's last known position goes to the store too.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CheckUserValidity userValidity = new CheckUserValidity();
        userValidity.setClientID(sessionManager.getClientId());
        userValidity.setBranchID(sessionManager.getBranchId());
        userValidity.setUserId(sessionManager.getUsername());
        loginService.checkLoginValidity(userValidity, new GenericCallback<CheckUserValidResponse>() {
            @Override
            public void onSuccess(CheckUserValidResponse response) {
                // Any status other than "True" in any letter case logs out, including a null
                // status; "true" and "TRUE" keep the session. The store's message is shown before
                // the activity finishes.
                if (!"True".equalsIgnoreCase(response.getStatus())) {
                    showToast(response.getMessage());
                    logout();
                }
            }
        });
        // Checked on each resume rather than once, because the request made in onCreate may have
        // been answered since; without the permission nothing is reported.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // getLastLocation gives null when the device has no cached fix, and nothing is
                    // sent then.
                    if (location != null)
                        reportDriverLocation(location);
                }
            });
    }

    private void reportDriverLocation(Location location) {
        DriverRequestResponce driverLocation = new DriverRequestResponce();
        driverLocation.setClientID(sessionManager.getClientId());
        driverLocation.setBranchID(sessionManager.getBranchId());
        // Coordinates go out as the decimal strings String.valueOf produces, e.g. a latitude of
        // 12.5 becomes "12.5"; the username serves as the driver ID, as in the order requests.
        driverLocation.setLatitude(String.valueOf(location.getLatitude()));
        driverLocation.setLongitude(String.valueOf(location.getLongitude()));
        driverLocation.setDriverId(sessionManager.getUsername());
        customersService.updateDriverLocation(driverLocation, new GenericCallback<DriverRequestResponce>() {
            @Override
            public void onSuccess(DriverRequestResponce response) {
            }
        });
    }

    /**
     * The store's currency, dial number and country, which the booking and customer screens read.
     */
    private void getStoreInfo() {
        loginService.getStoreInfo(sessionManager.getClientId(), sessionManager.getBranchId(), new GenericCallback<StoreInformation>() {
            @Override
            public void onSuccess(StoreInformation store) {
                // The three values go through the AppSharedPrefrences instance, so they remain
                // available to other screens after this activity; the store's country is saved as
                // the mobile country code.
                AppSharedPrefrences.getAppSharedPrefrencesInstace().setCurrency(store.getCurrency());
                AppSharedPrefrences.getAppSharedPrefrencesInstace().setDialNumber(store.getDialNumber());
                AppSharedPrefrences.getAppSharedPrefrencesInstace().setMobileCountryCode(store.getCountry());
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after onCreate's state restore makes the toggle's icon match whether the drawer
        // is open.
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button tap to open or close the drawer; any other item goes
        // to the base class.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver is not left registered after
        // the activity is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(ordersChangedReceiver);
        super.onDestroy();
    }

    /**
     * A pull to refresh shows its own spinner, which stops with the loader after every reply.
     */
    @Override
    public void hideLoader() {
        super.hideLoader();
        // The null check covers a call made before ButterKnife.bind has set the field.
        if (swipeLayout != null)
            swipeLayout.setRefreshing(false);
    }

    /**
     * One toggle per order type and per day offered by the server.
     */
    private void getRoutingFilters() {
        routingService.getRoutingFilters(new GenericCallback<RoutingFilterResponse>() {
            @Override
            public void onSuccess(RoutingFilterResponse filters) {
                // true sends the order-type toggles' ids to filterOrder; false sends the day
                // toggles' ids to filterDate.
                addFilterButtons(orderFiltersLayout, filters.getOrderType(), true);
                addFilterButtons(dayFilterLayout, filters.getDate(), false);
            }
        });
    }

    /**
     * One filter per group can be checked: checking one unchecks the others of its group.
     */
    private void addFilterButtons(final LinearLayout layout, List<NameIdResponse> options, final boolean orderType) {
        // Clearing first makes a repeated fetch replace the toggles instead of adding duplicates;
        // a null list leaves the group empty.
        layout.removeAllViews();
        if (options == null)
            return;
        for (final NameIdResponse option : options) {
            final FilterToggleButton filterButton = new FilterToggleButton(this, option.getName(), null);
            filterButton.bindListener(new FilterToggleButton.FilterChangedListener() {
                @Override
                public void changed(boolean nowChecked) {
                    // Every other child of the group is unchecked, which requires the layout to
                    // hold only FilterToggleButtons; the tapped toggle keeps the state it just
                    // took.
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        if (layout.getChildAt(i) != filterButton)
                            ((FilterToggleButton) layout.getChildAt(i)).setChecked(false);
                    }
                    // Unchecking the checked toggle clears the group's filter: a first tap on an
                    // option stores its id, and a second tap stores "" again. Nothing reloads
                    // until applyFilters.
                    String id = nowChecked ? option.getID() : "";
                    if (orderType)
                        filterOrder = id;
                    else
                        filterDate = id;
                }
            });
            layout.addView(filterButton);
        }
    }

    /**
     * Loads the driver's orders for the checked filters. The orders of every group are shown in
     * one list.
     */
    public void getOrders() {
        // A pull to refresh already shows its spinner, so the dialog loader is shown only for the
        // other triggers; the hideLoader override stops both.
        if (!swipeLayout.isRefreshing())
            showLoader("Loading orders...");
        RoutingOrderReq routingOrderReq = new RoutingOrderReq();
        routingOrderReq.setClientID(sessionManager.getClientId());
        routingOrderReq.setBranchID(sessionManager.getBranchId());
        routingOrderReq.setFilterOrder(filterOrder);
        routingOrderReq.setFilterDate(filterDate);
        // The pickup and drop-off time filters are always sent empty.
        routingOrderReq.setFilterPickupTime("");
        routingOrderReq.setFilterDropoffTime("");
        routingOrderReq.setDriverID(sessionManager.getUsername());
        routingService.getRoutingOrders(routingOrderReq, new GenericCallback<Map<String, List<RoutingOrder>>>() {
            @Override
            public void onSuccess(Map<String, List<RoutingOrder>> routingMap) {
                // Groups are flattened in the map's iteration order and null groups are skipped;
                // e.g. groups of 2 and 3 orders plus one null group give a list of 5.
                List<RoutingOrder> orders = new ArrayList<>();
                for (List<RoutingOrder> group : routingMap.values()) {
                    if (group != null)
                        orders.addAll(group);
                }
                // startAutoRoute reads this same list back, so the route is built from exactly the
                // orders shown, in the same order.
                OrdersCache.setOrders(orders);
                customerOrderRv.setAdapter(new CustomerOrdersAdapater(MainActivity.this, orders));
                // An empty result shows the no-orders message and hides the route button layout;
                // any other result does the reverse.
                noOrdersLayout.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                routeBtnLayout.setVisibility(orders.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * The View parameter is unused; the ids already recorded by the toggles are sent.
     */
    public void applyFilters(View v) {
        getOrders();
    }

    public void resetFilters(View v) {
        // Both the toggles and the recorded ids are cleared, then the list reloads without
        // filters.
        uncheckAll(orderFiltersLayout);
        uncheckAll(dayFilterLayout);
        filterOrder = "";
        filterDate = "";
        getOrders();
    }

    private void uncheckAll(LinearLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            ((FilterToggleButton) layout.getChildAt(i)).setChecked(false);
        }
    }

    /**
     * Starts the route over the orders on screen, in their order.
     */
    public void startAutoRoute(View v) {
        List<PickupDropoffDatum> pickupDropoffData = new ArrayList<>();
        // Only each order's request type and number are sent, in list order; an empty cache sends
        // an empty list.
        for (RoutingOrder order : OrdersCache.getOrders()) {
            PickupDropoffDatum datum = new PickupDropoffDatum();
            datum.setRequestType(order.getRequestType());
            datum.setPickupDropoffNumber(order.getPickupDropoffNumber());
            pickupDropoffData.add(datum);
        }
        AutoRouteRequest autoRouteRequest = new AutoRouteRequest();
        autoRouteRequest.setClientID(sessionManager.getClientId());
        autoRouteRequest.setBranchID(sessionManager.getBranchId());
        autoRouteRequest.setDriverID(sessionManager.getUsername());
        autoRouteRequest.setPickupDropoffData(pickupDropoffData);
        showLoader("Starting route...");
        routingService.startAutoRoute(autoRouteRequest, new GenericCallback<StatusMessageResponse>() {
            @Override
            public void onSuccess(StatusMessageResponse response) {
                // On success the server's reason is shown, or a default text when it is empty, and
                // the list reloads; on failure the reason is shown and the list is left as it is.
                if ("True".equalsIgnoreCase(response.getStatus())) {
                    showToast(TextUtils.isEmpty(response.getReason()) ? "Route started." : response.getReason());
                    getOrders();
                } else {
                    showToast("Failed to start route: " + response.getReason());
                }
            }
        });
    }

    public void viewCustomers() {
        // Each drawer action closes the drawer first, so it is not left open under the next screen
        // or dialog.
        drawerLayout.closeDrawers();
        startActivity(new Intent(this, CustomersActivity.class));
    }

    public void searchOrder() {
        drawerLayout.closeDrawers();
        new SearchOrderDialog(this).show();
    }

    /**
     * Shows the package catalogue over the dashboard; Back returns to the dashboard.
     */
    public void packageMenu() {
        drawerLayout.closeDrawers();
        findViewById(R.id.fragment_container_allpackages).setVisibility(View.VISIBLE);
        // Each call adds a back stack entry, so Back pops one package screen at a time, and the
        // back stack listener hides the container once the last one is popped.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_allpackages, new AllPackagesListFragment()).addToBackStack("").commit();
    }

    public void chatOption() {
        drawerLayout.closeDrawers();
        new ZohoHelpDeskDialog(this, this).show();
    }

    /**
     * Ends the session; the device stays activated, so the login panel shows.
     */
    public void logout() {
        sessionManager.logout();
        Intent intent = new Intent(this, LoginActivity.class);
        // Clearing the task removes MainActivity and everything beneath it, so Back from the login
        // screen cannot return to the logged-out dashboard.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
