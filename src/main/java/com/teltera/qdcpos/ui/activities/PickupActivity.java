/*
 * Builds the garment-picking screen for one customer pickup. It fetches the booking master data
 * for the customer and rate list, turns the item JSON into priced items keyed by category and
 * process code, and then fetches customizations before building the UI. Each service becomes a row
 * in an overlay menu; choosing one rebuilds the tab pager with one SubCategoryListFragment per
 * sub-category. Picks collect in PickupOrderCache for the selected service, addToCart moves them
 * into PickupCart, and listeners on both stores toggle the checkout bar and the cart badge.
 * Checkout opens the order summary, and an OK result is passed back to the caller with a continue
 * flag.
 */
package com.teltera.qdcpos.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.teltera.qdcpos.R;
import com.teltera.qdcpos.adapters.SubCategoryFragmentAdapter;
import com.teltera.qdcpos.models.CustomerOrder;
import com.teltera.qdcpos.models.PickupMenu;
import com.teltera.qdcpos.models.PickupOrder;
import com.teltera.qdcpos.models.QdcService;
import com.teltera.qdcpos.models.ServiceCategory;
import com.teltera.qdcpos.models.ServiceItem;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.BookingMasterDataResponse;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.CustomizationResponse;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.NameHexValue;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.NameValue;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.ProcessDetail;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.TopUpData;
import com.teltera.qdcpos.services.PickupService;
import com.teltera.qdcpos.services.impl.PickupServiceImpl;
import com.teltera.qdcpos.ui.fragments.SubCategoryListFragment;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.IPickupItemChangedListener;
import com.teltera.qdcpos.utils.OrdersCache;
import com.teltera.qdcpos.utils.PickupCart;
import com.teltera.qdcpos.utils.PickupOrderCache;
import com.teltera.qdcpos.utils.SearchGarmentList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lets the user pick garments per service and category for a customer's pickup
 * and collects them in the pickup cart before checkout.
 */
public class PickupActivity extends BaseActivity {

    /**
     * Request code used when starting the order summary; onActivityResult looks only at the result
     * code, not at this value.
     */
    private static final int SUMMARY_CODE = 1234;
    /**
     * Scratch reference to the bucket being filled in parseBookingResponse; once parsing ends it
     * points at the last bucket touched.
     */
    List<ServiceItem> itemList;
    /**
     * Snapshot of the selected service's pending picks taken by addToCart. The order-cache
     * listener clears that service's cart entries only while this map is empty, which holds until
     * the first add that finds picks.
     */
    Map<String, PickupOrder> temp = new HashMap<>();
    @BindView(R.id.tabs) TabLayout tabs;
    @BindView(R.id.pager) ViewPager pager;
    @BindView(R.id.checkoutLayout) LinearLayout checkoutLayout;
    @BindView(R.id.checkoutBtn) Button checkoutBtn;
    @BindView(R.id.addToCartBtn) Button addToCartBtn;
    /**
     * Read from the intent and only forwarded to the order summary.
     */
    private int orderIndex;
    /**
     * Current customer's order from OrdersCache, which supplies the name and order number for the
     * action bar subtitle; it stays null until initUI runs, and init and setActiveService read it.
     */
    CustomerOrder order;
    List<QdcService> services;
    /**
     * Badge inside the cart action view, assigned in onCreateOptionsMenu; checkout treats its
     * visibility as the sign that the cart holds items.
     */
    private TextView cartCount;
    private String customerId;
    private String rateListId;
    /**
     * Category name to items of the service selected when initUI ran; this map is handed to
     * SearchGarmentList.
     */
    private final Map<String, List<ServiceItem>> curGarmentItems = new HashMap<>();

    private PickupService pickupService;
    private MenuItem serviceMenuItem;
    private MenuItem cartActionItem;
    private static final String TAG = PickupActivity.class.getCanonicalName();
    /**
     * Menu rows in the same order as services, so row i and services.get(i) describe the same
     * service.
     */
    private List<View> serviceViews;
    /**
     * Name of the service whose tabs are shown; it keys every PickupOrderCache and PickupCart
     * lookup here, and initUI replaces the default with the first service's name.
     */
    private String selectedService = "Dry Cleaning";

    /**
     * Index in services of the last service picked from the menu; it stays 0 until a pick.
     */
    private int selectedServicePos = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pickup_activity);
        ButterKnife.bind(this);
        this.serviceViews = new ArrayList<>();
        customerId = getIntent().getStringExtra("customer_id");
        rateListId = getIntent().getStringExtra("RATE_LIST_ID");
        orderIndex = getIntent().getIntExtra("order_index", 0);
        pickupService = new PickupServiceImpl(this);
        // Starts an asynchronous chain that ends in initUI, so the pager, menus and listeners stay
        // empty until both responses have arrived.
        loadBookingData(customerId);


    }

    /**
     * Only the success callback is handled here; it hands the response straight to
     * parseBookingResponse.
     */
    private void loadBookingData(String customerId) {
        showLoader("Fetching Booking configuration...");
        pickupService.getBookingMasterData(customerId, rateListId, new GenericCallback<BookingMasterDataResponse>() {
            @Override
            public void onSuccess(BookingMasterDataResponse result) {
                parseBookingResponse(result);
            }
        });
    }

    private void parseBookingResponse(BookingMasterDataResponse result) {
        List<QdcService> qdcServices= new ArrayList<>();
        Map<String, List<ServiceItem>> categoryItemMap = new HashMap<>();
        Gson gson = new Gson();
        // Gson with List.class yields untyped maps in which JSON numbers become Double values.
        List<Map<String, Object>> itemlist = gson.fromJson(result.getItemDetails(), List.class);
        // Item attributes; every other key in a row is treated as a process column whose value is
        // that item's price for the process.
        List<String> NON_COL_FIELDS= Arrays.asList("ItemID", "ItemCode", "ItemImage", "CategoryID", "CategoryName", "Garment", "Unit");
        for(Map<String, Object> item: itemlist) {
            // Concatenation turns a numeric ItemID into its Double text, so 12 becomes "12.0".
            String itemId = item.get("ItemID") + "";
            String itemCode= (String) item.get("ItemCode");
            String itemImgUrl= (String) item.get("ItemImage");
            String catId= String.valueOf(item.get("CategoryID"));
            String catName= (String) item.get("CategoryName");
            String itemName= (String) item.get("Garment");
            String unit= (String) item.get("Unit");
            // Each price column adds one ServiceItem to the bucket "<category>_<column>": a Shirts
            // row with columns P1 and P2 lands in Shirts_P1 and Shirts_P2.
            for(Map.Entry<String, Object> entry: item.entrySet()) {
                if(!NON_COL_FIELDS.contains(entry.getKey())) {
                    // Using category_processcode as key to track the category and process items
                    String key= TextUtils.concat(catName, "_", entry.getKey()).toString();
                    // A missing or non-numeric price, such as null read as "null", fails to parse
                    // and leaves the cost at 0, so the item is still listed.
                    double itemCost= 0;
                    try {
                        itemCost= Double.parseDouble(String.valueOf(entry.getValue()));
                    } catch(NumberFormatException e) {
                        Log.e(TAG, "Exception parsing cost as " + e);
                    }

                    ServiceItem serviceItem= new ServiceItem(itemName, itemImgUrl, itemCost);
                    serviceItem.setItemCode(itemCode);
                    serviceItem.setItemId(itemId);
                    serviceItem.setUnit(unit);
                    // Get-or-create of the bucket for this key, so rows sharing a category and
                    // column append to one list.
                    itemList= categoryItemMap.get(key);
                    if (itemList == null) {
                        itemList = new ArrayList<>();
                        categoryItemMap.put(key, itemList);
                    }
                    itemList.add(serviceItem);
                }
            }
        }

        // Each process becomes a QdcService with the same drawable pair. Its categories are looked
        // up by catName + "_" + processCode, which matches the keys built above; a category with
        // no price column for the process gets null items.
        for(ProcessDetail process: result.getProcessDetails()) {
            QdcService srvc= new QdcService(process.getProcessName(), R.mipmap.service_drycleaning, R.mipmap.service_drycleaning_des);
            srvc.setProcessCode(process.getProcessCode());
            List<ServiceCategory> categories= new ArrayList<>();
            List<String> categoryNames= process.getCategoryName();
            for(String catName: categoryNames) {
                ServiceCategory serviceCategory= new ServiceCategory();
                serviceCategory.setCategoryName(catName);
                serviceCategory.setItems(categoryItemMap.get(catName + "_" + process.getProcessCode()));
                categories.add(serviceCategory);
            }
            srvc.setCategories(categories);
            qdcServices.add(srvc);
        }

        // Customizations are requested only after the master data is parsed, and the loader is
        // hidden only on their success.
        showLoader("Fetching Customization data.");
        pickupService.getCustomizations(customerId, new GenericCallback<CustomizationResponse>() {
            @Override
            public void onSuccess(CustomizationResponse result) {
                hideLoader();
                // Sets drop duplicate brand and defect names before they reach PickupMenu.
                Set<String> brands= new HashSet<>();
                Set<String> defects= new HashSet<>();

                for(NameValue brand: result.getBrands()) {
                    brands.add(brand.getName());
                }
                for(NameValue defect: result.getDefects()) {
                    defects.add(defect.getName());
                }
                initUI(qdcServices, brands, defects, result.getColor(), result.getTopUp(), categoryItemMap);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        int catIndex= 0;
        int selectedIndex = 0;
        // Runs only while the cart holds an order being edited: it switches to that entry's
        // service and reopens the tab of the cart's remembered sub-category.
        if (!PickupCart.getUpdateOrder().isEmpty()) {
            // The loop keeps the last key it visits, which is the only key when the update map
            // holds a single entry.
            for (String key1 : PickupCart.getUpdateOrder().keySet()) {
                selectedService = key1;
            }
            String[] subCategories = PickupMenu.getSubCategories(selectedService);
            for (String category : subCategories) {
                // The matched sub-category is reset to "" so a later restart does not reuse it;
                // when nothing matches, selectedIndex stays 0 and the first tab is chosen.
                if (category.equals(PickupCart.getSubCategory())) {
                    PickupCart.setSubCategory("");
                    selectedIndex = catIndex;
                    break;
                }
                catIndex++;
            }
            // The tabs must be rebuilt by init before one can be selected.
            init(order);
            TabLayout.Tab tab = tabs.getTabAt(selectedIndex);
            tab.select();
        }
    }

    /**
     * Publishes the parsed data to PickupMenu, then builds the UI and registers both store
     * listeners; init needs order, so it has to be read first.
     */
    public void initUI(List<QdcService> qdcServices, Set<String> brands,
                       Set<String> defects, List<NameHexValue> colors,
                       List<TopUpData> topups, Map<String, List<ServiceItem>> processCategoryPriceMap) {
        this.services= qdcServices;
        PickupMenu.init(services, brands, defects, colors, topups);
        PickupMenu.setProcessCategoryPriceMap(processCategoryPriceMap);
        order = OrdersCache.currentCustomer;

        // With no services, the default name stays selected.
        if (services.size() > 0) {
            selectedService = services.get(0).getName();
        }

        // garmentList filters by selectedService, so it runs only after that name is set.
        garmentList();
        init(order);
        setupServiceMenu();
        // Shows the checkout bar while the selected service has pending picks. When it has none
        // and no add has filled temp, the service's cart entries are cleared and the cart
        // listeners are notified.
        PickupOrderCache.getNewPickupOrder(new IPickupItemChangedListener() {

            @Override
            public void itemsChanged() {
                if (PickupOrderCache.getService(selectedService).size() > 0) {
                    checkoutLayout.setVisibility(View.VISIBLE);
                } else {
                    checkoutLayout.setVisibility(View.GONE);
                    if (temp.isEmpty()) {
                        PickupCart.getService(selectedService).clear();
                        PickupCart.notifyChange();
                    }
                }
            }
        });

        // Recomputes the badge and the checkout button's opacity whenever the cart changes;
        // cartCount must already exist, since it is assigned in onCreateOptionsMenu.
        PickupCart.getNewPickupCart(new IPickupItemChangedListener() {

            @Override
            public void itemsChanged() {
                int itemCount = 0;

                // Counts distinct item ids across services, not PickupOrders: service A with items
                // x and y plus service B with z gives 3, however many orders each list holds.
                for (Map.Entry<String, Map<String, List<PickupOrder>>> entry : PickupCart.getPickupCart().entrySet()) {
                    for (String sub : entry.getValue().keySet()) {
                        itemCount++;
                    }
                }

                if (itemCount > 0) {
                    cartCount.setVisibility(View.VISIBLE);
                    checkoutBtn.setAlpha(1f);
                } else {
                    cartCount.setVisibility(View.GONE);
                    checkoutBtn.setAlpha(.5f);
                }
                cartCount.setText(String.valueOf(itemCount));

            }
        });
        PickupCart.setCustomerId(customerId);
    }


    /**
     * Setup the drop-down list for service selection
     */
    public void setupServiceMenu() {
        final ScrollView serviceMenuOverlay = findViewById(R.id.serviceMenuOverlay);
        LinearLayout serviceMenu = findViewById(R.id.serviceMenuLayout);

        // One row per service, all starting with the deselected icon; row index i matches services
        // index i.
        for (int i = 0; i < services.size(); i++) {
            final QdcService curService = services.get(i);
            //inflate the menu item view
            View tmpService = getLayoutInflater().inflate(R.layout.service_menu_item, null);
            final TextView nameView = tmpService.findViewById(R.id.serviceName);
            nameView.setText(curService.getName());
            final ImageView iconView = tmpService.findViewById(R.id.serviceIcon);
            iconView.setImageDrawable(getResources().getDrawable(curService.getDeselectedIcon()));

            //add to the menu
            serviceMenu.addView(tmpService);
            serviceViews.add(tmpService);

            //set the click listener
            final int finalI = i;
            // A tap resets every row to the translucent, deselected look and hides the overlay,
            // then highlights the tapped row and rebuilds the tabs for that service.
            tmpService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //loop through services and reference them
                    for (int i = 0; i < serviceViews.size(); i++) {
                        //shortcut for current service
                        View curView = serviceViews.get(i);
                        //current service name
                        TextView curName = curView.findViewById(R.id.serviceName);
                        curName.setTextColor(getResources().getColor(R.color.transcluscentWhite));
                        ImageView curIcon = curView.findViewById(R.id.serviceIcon);
                        curIcon.setImageDrawable(getResources().getDrawable(services.get(i).getDeselectedIcon()));
                        // Updates the action bar icon, title and subtitle for the tapped service.
                        setActiveService(curService);
                        serviceMenuOverlay.setVisibility(View.GONE);

                    }

                    nameView.setTextColor(getResources().getColor(android.R.color.white));
                    iconView.setImageDrawable(getResources().getDrawable(curService.getActiveIcon()));
                    selectedService = curService.getName();
                    // The position feeds the adapter argument computed in init.
                    selectedServicePos = finalI;
                    init(order);
                    // Fires the order-cache listener so the checkout bar reflects the new
                    // service's pending picks; if it has none and temp is empty, that service's
                    // cart entries are cleared.
                    PickupOrderCache.notifyChange();
                }

            });
        }
    }

    private void refreshOrderList() {
        init(order);
    }

    private void setActiveService(QdcService service) {
        serviceMenuItem.setIcon(getResources().getDrawable(service.getActiveIcon()));
        ActionBar ab = getSupportActionBar();
        ab.setTitle(service.getName());
        // Subtitle example: order number 42 gives "<name>(#42)", while an empty number gives the
        // bare name.
        ab.setSubtitle(order.getCustomerName() + (TextUtils.isEmpty(order.getOrderNumber()) ? "" : "(#" + order.getOrderNumber() + ")"));
    }

    /**
     * Refreshes the action bar and replaces the pager adapter with new fragments, each given the
     * service and sub-category names as arguments.
     */
    private void init(CustomerOrder order) {

        ActionBar ab = getSupportActionBar();
        ab.setTitle(selectedService);
        if (!TextUtils.isEmpty(order.getOrderNumber())) {
            ab.setSubtitle(order.getCustomerName() + "(#" + order.getOrderNumber() + ")");
        } else {
            ab.setSubtitle(order.getCustomerName());
        }

        ab.setDisplayHomeAsUpEnabled(true);

        List<Fragment> fragments = new ArrayList<>();
        String[] subCategories = PickupMenu.getSubCategories(selectedService);
        for (String category : subCategories) {
            Bundle b = new Bundle();
            b.putString("service", selectedService);
            b.putString("subcategory", category);
            SubCategoryListFragment sub1 = new SubCategoryListFragment();
            sub1.setArguments(b);
            fragments.add(sub1);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The last argument is selectedServicePos times a random fraction times 100, truncated:
        // position 0 always gives 0, and position 2 gives a value from 0 to 199.
        SubCategoryFragmentAdapter adapter = new SubCategoryFragmentAdapter(fragmentManager, subCategories, fragments, (int) (selectedServicePos * Math.random() * 100));

        pager.setAdapter(adapter);

        pager.getAdapter().notifyDataSetChanged();
        // Keeps up to two pages on each side of the current tab alive.
        pager.setOffscreenPageLimit(2);

        // The tabs are rebuilt from the new adapter's pages.
        tabs.setupWithViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.pickup, menu);
        cartActionItem = menu.findItem(R.id.action_cart);
        // The cart item uses a custom action view holding the badge, which stays hidden until the
        // cart listener counts items.
        MenuItemCompat.setActionView(cartActionItem, R.layout.actionbar_badge_layout);
        View view = cartActionItem.getActionView();
        cartCount = view.findViewById(R.id.cart_count);
        cartCount.setVisibility(View.GONE);
        ImageView cartButton = view.findViewById(R.id.cartLayout);
        cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart icon behaves like the checkout button, passing no view.
                PickupActivity.this.checkout(null);

            }
        });
        serviceMenuItem = menu.findItem(R.id.action_category);

        serviceMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ScrollView serviceMenuOverlay = findViewById(R.id.serviceMenuOverlay);
                serviceMenuOverlay.setVisibility(View.VISIBLE);
                // Returning false lets the framework's default handling of the item continue.
                return false;
            }
        });

        return true;
    }

    /**
     * Moves the selected service's pending picks into the cart. Each item id maps to a list, so
     * adding the same item twice appends a second PickupOrder rather than replacing the first.
     */
    @OnClick(R.id.addToCartBtn)
    public void addToCart(View view) {
        if (!PickupOrderCache.getService(selectedService).isEmpty()) {
            // For every ADD, copy the items from cache to cart.
            temp.clear();
            if (temp != null) {
                temp.putAll(PickupOrderCache.getService(selectedService));

                for (Map.Entry<String, PickupOrder> entry1 : temp.entrySet()) {
                    String itemId = entry1.getKey();
                    PickupOrder order = entry1.getValue();
                    // Get-or-create of the per-item list in the cart.
                    if (PickupCart.getService(selectedService).get(itemId) == null) {
                        PickupCart.getService(selectedService).put(itemId, new ArrayList<PickupOrder>());
                    }
                    PickupCart.getService(selectedService).get(itemId).add(order);
                }

                // Clear the data from cache
                PickupOrderCache.getService(selectedService).clear();
            }
        }
        // While an edit is pending, the original order is removed from its item's list, and the
        // list is dropped once empty, so the re-added copy takes its place; then the edit state is
        // cleared.
        if (PickupCart.getUpdateOrder().size() > 0) {
            if (PickupCart.getOrder(selectedService).getItemId() != null) {
                PickupCart.getService(selectedService).get(PickupCart.getOrder(selectedService).getItemId()).remove(PickupCart.getOrder(selectedService));

                if (PickupCart.getService(selectedService).get(PickupCart.getOrder(selectedService).getItemId()).isEmpty()) {
                    PickupCart.getService(selectedService).remove(PickupCart.getOrder(selectedService).getItemId());
                }
                PickupCart.getUpdateOrder().clear();
                PickupCart.notifyChange();
            }
        }
        // Rebuilds the tabs and notifies the cart listener so the badge recounts.
        refreshOrderList();
        PickupCart.notifyChange();
    }

    @OnClick(R.id.checkoutBtn)
    public void checkout(View v) {
        // For each service in the cart, an order under edit whose quantity has dropped to 0 is
        // removed, along with its item list once that list is empty.
        for (Map.Entry<String, Map<String, List<PickupOrder>>> entry : PickupCart.getPickupCart().entrySet()) {
            String actualKey = entry.getKey();
            if (PickupCart.getOrder(actualKey).getItemId() != null) {
                if (PickupCart.getOrder(actualKey).getQuantity() == 0) {
                    PickupCart.getService(actualKey).get(PickupCart.getOrder(actualKey).getItemId()).remove(PickupCart.getOrder(actualKey));

                    if (PickupCart.getService(actualKey).get(PickupCart.getOrder(actualKey).getItemId()).isEmpty()) {
                        PickupCart.getService(actualKey).remove(PickupCart.getOrder(actualKey).getItemId());
                    }
                    PickupCart.getUpdateOrder().clear();
                    PickupCart.notifyChange();
                }
            }
        }
        // The summary opens only while the badge is shown, meaning the cart listener last counted
        // at least one item.
        if (cartCount.getVisibility() == View.VISIBLE) {
            Intent intent = new Intent(this, OrderSummaryActivity.class);
            intent.putExtra("order_index", orderIndex);
            String pickupNumber = getIntent().getStringExtra("pickup_number");
            // The pickup number is forwarded only when the caller supplied a non-empty one.
            if (!TextUtils.isEmpty(pickupNumber)) {
                intent.putExtra("pickup_number", pickupNumber);
            }
            startActivityForResult(intent, SUMMARY_CODE);
        }

    }

    /**
     * Collects the selected service's categories for garment search; a category name that repeats
     * overwrites the earlier entry, and nothing is handed over when no category was found.
     */
    private void garmentList() {

        for (int i = 0; i < services.size(); i++) {
            QdcService curService = services.get(i);
            if (curService.getName().equals(selectedService)) {
                List<ServiceCategory> categories = curService.getCategories();
                for (ServiceCategory category : categories) {
                    curGarmentItems.put(category.getCategoryName(), category.getItems());
                }
            }
        }
        if (!curGarmentItems.isEmpty()) {
            SearchGarmentList.setGarmentItems(curGarmentItems);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK ends this screen; any other result leaves the cart untouched for more
        // picks.
        if (resultCode == Activity.RESULT_OK) {
            // Pass the result back to the caller with the "continue" flag set

            Intent returnIntent = new Intent();
            returnIntent.putExtra("continue", true);
            setResult(Activity.RESULT_OK, returnIntent);

            finish();
        }
    }

    @Override
    public void onBackPressed() {
        ScrollView serviceMenuOverlay = findViewById(R.id.serviceMenuOverlay);
        // Back first closes the open service overlay and only leaves the screen on a later press.
        if (serviceMenuOverlay.getVisibility() == View.VISIBLE) {
            serviceMenuOverlay.setVisibility(View.GONE);
            return;
        }

        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // PickupCart is reached through static calls, so its edit state outlives this screen
        // unless it is cleared here; the notify lets listeners react.
        PickupCart.getUpdateOrder().clear();
        PickupCart.notifyChange();
    }
}
