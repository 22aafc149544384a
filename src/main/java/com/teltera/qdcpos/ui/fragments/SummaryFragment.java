/*
 * Shows the order summary screen: the current customer's details, one total per service from the
 * pickup cart, and a delivery date and time that can be changed before moving on to payment. On
 * view creation the customer card is filled and a default delivery date (today plus the configured
 * offset in days) is sent to the pickup service for checking. The service's reply sets the date
 * that is shown and passed on. Tapping a service row opens a dialog listing that service's
 * garments, from which one item can be marked for editing and the activity closed. The pay button
 * passes the chosen date and time, plus any pickup number, to the price summary fragment.
 */
package com.teltera.qdcpos.ui.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.models.CustomerOrder;
import com.teltera.qdcpos.models.PickupMenu;
import com.teltera.qdcpos.models.PickupOrder;
import com.teltera.qdcpos.rest.transferobjects.DeliveryDateResponse;
import com.teltera.qdcpos.services.PickupService;
import com.teltera.qdcpos.services.impl.PickupServiceImpl;
import com.teltera.qdcpos.ui.activities.BaseActivity;
import com.teltera.qdcpos.ui.activities.OrderSummaryActivity;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.OrdersCache;
import com.teltera.qdcpos.utils.PickupCart;
import com.teltera.qdcpos.utils.PickupOrderCache;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SummaryFragment extends BaseFragment {
    
    /**
     * Created in onCreateView before the customer card is filled, because filling the card already
     * starts the delivery date check, which uses this service.
     */
    private PickupService pickupService;
    
    @BindView(R.id.servicesLv)
    ListView servicesLv;
    
    @BindView(R.id.customerName)
    TextView customerName;
    
    @BindView(R.id.orderNumber)
    TextView orderNumber;
    
    @BindView(R.id.customerPhone)
    TextView customerPhone;
    
    @BindView(R.id.customerAdress)
    TextView customerAddress;
    
    @BindView(R.id.deliveryDateTv)
    TextView deliveryDateTv;
    
    @BindView(R.id.deliveryTimeTv)
    TextView deliveryTimeTv;
    
    /**
     * Holds the delivery date that is sent on to payment. initCutomerCard sets it, and each reply
     * of the delivery date check overwrites it; the date picker does not set it directly.
     */
    Calendar deliveryDateCal;
    
    /**
     * Fifteen days in milliseconds: 15 * 24 * 3600 * 1000 = 1,296,000,000, which still fits in an
     * int. The date picker may go at most this far past the current delivery date.
     */
    public static final int DELIVERY_DATE_OFFSET_MILLIS = 15 * 24 * 3600 * 1000;
    
    private CustomerOrder order;
    
    /**
     * The service info dialog that is currently open, kept here so the edit handlers in the
     * garment list can dismiss it.
     */
    Dialog dialog;
    
    /**
     * One format for every date that is shown, sent to the service or parsed from its replies:
     * two-digit day, short English month name, four-digit year.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
    
    
    private int orderIndex;
    
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Asks for an options menu, so that onCreateOptionsMenu runs and adds the summary menu.
        setHasOptionsMenu(true);
        return super.onCreateAnimation(transit, enter, nextAnim);
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.order_summary, container, false);
        // Views must be bound before initCutomerCard and init write to them.
        ButterKnife.bind(this,rootView);
        String pageTitle = getResources().getString(R.string.title_order_summary);
        ((OrderSummaryActivity)getActivity()).getSupportActionBar().setTitle(pageTitle);
        pickupService = new PickupServiceImpl(getActivity());
        // The customer card is built from the customer held in the shared orders cache.
        order = OrdersCache.currentCustomer;
        initCutomerCard(order);
        // Builds the service list from the cart; it first empties the pickup order cache.
        init();
        
        return rootView;
    }
    
    
    @OnClick(R.id.payBtn)
    public void proceedToPay(View view){
        // Sets the stored failed-order flag to false and clears the payment remark before the
        // price summary opens.
        AppSharedPrefrences.getAppSharedPrefrencesInstace().setIsOrderFailed(false);
        AppSharedPrefrences.getAppSharedPrefrencesInstace().setPaymentRemark("");
        PriceSummaryFragment fragment = new PriceSummaryFragment();
        Bundle bundle = new Bundle();
        String pickupNumber = getArguments().getString("pickup_number");
        // The pickup number is passed on only when the arguments hold a non-empty one; otherwise
        // the key is left out of the bundle.
        if (!TextUtils.isEmpty(pickupNumber)) {
            bundle.putString("pickup_number", pickupNumber);
        }
        // The date comes from deliveryDateCal, so it is the last date returned by the delivery
        // date check. The time is read as text from its view.
        bundle.putString("delivery_date", simpleDateFormat.format(deliveryDateCal.getTime()));
        bundle.putString("delivery_time", deliveryTimeTv.getText().toString());
        fragment.setArguments(bundle);
        // Added to the back stack, so Back returns to this summary.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack("").commit();
    }
    
    /**
     * Fills the customer card, sets the default delivery date and time, and then asks the service
     * to verify that date.
     */
    private void initCutomerCard(CustomerOrder order){
        customerName.setText(order.getCustomerName());
        // The order number is shown as (#number) only when there is one; otherwise the field is
        // emptied.
        if (!TextUtils.isEmpty(order.getOrderNumber())) {
            orderNumber.setText("(#" + order.getOrderNumber() + ")");
        } else {
            orderNumber.setText("");
        }
        customerPhone.setText(order.getCutomerPhone());
        customerAddress.setText(order.getCustomerAddress());
        Calendar cal = Calendar.getInstance();
        Date today = cal.getTime();
        String todayStr = simpleDateFormat.format(today);
        // The configured offset is a string parsed as whole days, so an offset of 3 gives the date
        // three days after today. A non-numeric value throws NumberFormatException here.
        cal.add(Calendar.DATE, Integer.parseInt(PickupMenu.getConfiguration().getDeliveryDateOffset()));//adding configured delivery offset
        String deliveryDate = simpleDateFormat.format(cal.getTime());
        // This same Calendar instance becomes deliveryDateCal, so later replies from the check
        // change it in place.
        deliveryDateCal = cal;
        deliveryDateTv.setText(deliveryDate);
        // The default time comes from configuration. showTimePickerForDelivery later parses this
        // text with the pattern hh aa.
        deliveryTimeTv.setText(PickupMenu.getConfiguration().getDefaultTime());
        
        // The date shown here may be replaced once the service replies.
        verifyDeliveryDate(deliveryDate);
    }
    
    /**
     * Turns the cart (keyed by service name, then by sub category) into one summary row per
     * service, with its total cost and piece count.
     */
    private void init(){
        // Emptied here; the edit handlers in the garment dialog put the chosen item back into it.
        PickupOrderCache.getPickupOrder().clear();
    
        Map<String, Map<String, List<PickupOrder>>> cart =   PickupCart.getPickupCart();
        List<OrderSummaryItem> orderList = new ArrayList<>();
        for(String key : cart.keySet()){
            double cost = 0;
            int pieces = 0;
            Map<String, List<PickupOrder>> subCatMap = PickupCart.getService(key);
            
            for(List<PickupOrder> orderList1 : subCatMap.values()) {
            
                for (PickupOrder item : orderList1) {
                
                    // Each top-up price is added once per item and is not multiplied by quantity.
                    // For example, an item at 5.0 with quantity 3 and one 2.0 top-up adds 15.0 +
                    // 2.0 = 17.0 to cost and 3 to pieces.
                    for (Map.Entry<String, Double> topups : item.getTopupService().entrySet()) {
                        cost += topups.getValue();
                    }
                    cost += item.getPrice() * item.getQuantity();
                    pieces += item.getQuantity();
                }
            }
            
            // Services whose items add up to zero pieces are left out of the list.
            if ( pieces!=0) {
                // Cost and pieces are stored as strings, and the adapters parse cost back to a
                // double to show it with two decimals. Every row uses the same icon.
                orderList.add(new OrderSummaryItem(R.mipmap.dry_cleaning_cat, key, String.valueOf(cost), String.valueOf(pieces)));
            }
        }
        
        OrderSummaryAdapter orderSummaryAdapter = new OrderSummaryAdapter(orderList);
        servicesLv.setAdapter(orderSummaryAdapter);
        orderSummaryAdapter.notifyDataSetChanged();
    }
    
    /**
     * One summary row: an icon resource, the service name, and cost and piece count as text.
     */
    private class OrderSummaryItem{
        public int icon;
        public String name, cost, pieces;
        
        public OrderSummaryItem(int icon, String name, String cost, String pieces) {
            this.icon = icon;
            this.name = name;
            this.cost = cost;
            this.pieces = pieces;
            
        }
    }
    
    /**
     * Backs the service list; tapping a row, or its info icon, opens the service info dialog.
     */
    private class OrderSummaryAdapter extends BaseAdapter{
    
        private final List<OrderSummaryItem> items;
    
        public OrderSummaryAdapter(List<OrderSummaryItem> items) {
            this.items = items;
        }
    
        @Override
        public int getCount() {
            return items.size();
        }
    
        @Override
        public OrderSummaryItem getItem(int i) {
            return items.get(i);
        }
    
        @Override
        public long getItemId(int i) {
            return i;
        }
    
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final OrderSummaryItem item =  getItem(i);
            // A new row view is inflated on every call; the recycled view argument is not used.
            View ansView = SummaryFragment.this.getActivity().getLayoutInflater().inflate(R.layout.summary_item, viewGroup, false);
            ImageView itemIcon = (ImageView) ansView.findViewById(R.id.itemIcon);
            TextView itemName = (TextView) ansView.findViewById(R.id.itemName);
            TextView piecesTv = (TextView) ansView.findViewById(R.id.piecesTv);
            TextView costTv = (TextView) ansView.findViewById(R.id.costTv);
            itemName.setText(item.name);
            // The singular Pc is used only for exactly one piece, so a row reads (1 Pc) or (3
            // Pcs).
            if(item.pieces.equals("1")){
                piecesTv.setText("(" + item.pieces + " Pc)");
            } else {
                piecesTv.setText("(" + item.pieces + " Pcs)");
            }
            // A stored cost of 17.0 is shown as 17.00.
            costTv.setText(String.format("%.2f", Double.parseDouble(item.cost)));
            itemIcon.setImageDrawable(SummaryFragment.this.getResources().getDrawable(item.icon));
            ((ImageView) ansView.findViewById(R.id.viewInfoIv)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The info icon and the whole row open the same dialog for this service.
                    showInfoDialog(item, item.name);
                }
            });
            ((LinearLayout)ansView.findViewById(R.id.baseLayout)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInfoDialog(item, item.name);
                }
            });
            return ansView;
        }
    
        /**
         * Builds the dialog for one service, stores it in the shared dialog field and lists every
         * garment of that service from the cart. The pickupService parameter holds the service
         * name, which the garment adapter needs for its edit handlers.
         */
        private void showInfoDialog(OrderSummaryItem item, String pickupService){
            dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.service_info);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ListView itemsLv = (ListView) dialog.findViewById(R.id.itemsLv);
            TextView serviceNameTv = (TextView) dialog.findViewById(R.id.serviceName);
            TextView piecesTv = (TextView) dialog.findViewById(R.id.piecesTv);
            TextView subtotalTv = (TextView) dialog.findViewById(R.id.subTotalTv);
            serviceNameTv.setText(item.name);
            // Unlike the list row, the dialog always uses the plural Pcs label.
            piecesTv.setText("(" + item.pieces + " Pcs)");
            // Garments are read from the cart again by service name and gathered across all sub
            // categories, in map iteration order.
            Map<String, List<PickupOrder>> subCatMap = PickupCart.getService(item.name);
            List<PickupOrder> items = new ArrayList<>();
            for(List<PickupOrder> orderList1 : subCatMap.values()){
                for(PickupOrder item1 : orderList1){
                    items.add(item1);
                }
            }
            // The subtotal repeats the row's cost, so it includes top-ups.
            subtotalTv.setText("" + String.format("%.2f", Double.parseDouble(item.cost)));
            ViewOrderInfoAdapter viewOrderInfoAdapter = new ViewOrderInfoAdapter(items, pickupService);
            itemsLv.setAdapter(viewOrderInfoAdapter);
            viewOrderInfoAdapter.notifyDataSetChanged();
            dialog.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
    
    /**
     * Lists one service's garments inside the info dialog: optional brands, colours and defects,
     * the line cost and the top-ups. Each row can be chosen for editing.
     */
    private class ViewOrderInfoAdapter extends BaseAdapter{
        
        private final List<PickupOrder> items;
        private final String serviceName;
        
        public ViewOrderInfoAdapter(List<PickupOrder> items, String serviceName) {
            this.items = items;
            this.serviceName = serviceName;
        }
        
        @Override
        public int getCount() {
            return items.size();
        }
        
        @Override
        public PickupOrder getItem(int i) {
            return items.get(i);
        }
        
        @Override
        public long getItemId(int i) {
            return i;
        }
        
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View ansView = SummaryFragment.this.getActivity().getLayoutInflater().inflate(R.layout.service_info_item, viewGroup, false);
            TextView garmentName = (TextView) ansView.findViewById(R.id.garmentName);
            TextView category = (TextView) ansView.findViewById(R.id.garmentCategory);
            LinearLayout brandsLayout = (LinearLayout) ansView.findViewById(R.id.brandsLayout);
            TextView brandsTv = (TextView) ansView.findViewById(R.id.brandsTv);
            LinearLayout colorsLayout = (LinearLayout) ansView.findViewById(R.id.colorsLayout);
            TextView colorsTv = (TextView) ansView.findViewById(R.id.colorsTv);
            LinearLayout defectsLayout = (LinearLayout) ansView.findViewById(R.id.defectsLayout);
            TextView defectsTv = (TextView) ansView.findViewById(R.id.defectsTv);
            TextView cost = (TextView) ansView.findViewById(R.id.costTv);
            LinearLayout topupsLayout = (LinearLayout) ansView.findViewById(R.id.topupLayout);
            final PickupOrder item = getItem(i);
    
            ImageView itemImage = (ImageView) ansView.findViewById(R.id.itemImage);
            // An empty image path passes null to Picasso, so only the placeholder is shown.
            // Otherwise a slash is inserted before each AddImage in the path.
            Picasso.with(getActivity()).load(TextUtils.isEmpty(item.getImage()) ? null : item.getImage().replace("AddImage", "/AddImage")).placeholder(R.mipmap.shirt).into(itemImage);
    
            // The brand, colour and defect sections become visible only when their list is
            // non-empty, and then show the values joined with commas.
            if(item.getBrands()!=null && item.getBrands().size()>0) {
                brandsLayout.setVisibility(View.VISIBLE);
                brandsTv.setText(StringUtils.join(item.getBrands(), ','));
            }
            if(item.getColors()!=null && item.getColors().size()>0) {
                colorsLayout.setVisibility(View.VISIBLE);
                colorsTv.setText(StringUtils.join(item.getColors(), ','));
            }
            if(item.getDefects()!=null && item.getDefects().size()>0) {
                defectsLayout.setVisibility(View.VISIBLE);
                defectsTv.setText(StringUtils.join(item.getDefects(), ','));
            }
            
            // The line cost leaves out top-ups, which are listed separately below. For example,
            // price 5.0 times quantity 3 shows 15.00.
            cost.setText(String.format("%.2f", item.getPrice() * item.getQuantity()));
            garmentName.setText(item.getName());
            // Reads as (sub category) quantity@ price, for example (sub category) 3@ 5.0.
            category.setText("(" + item.getSubCategory() + ") " + String.valueOf(item.getQuantity()) + "@ " + String.valueOf(item.getPrice()));
            Map<String, Double> topups = item.getTopupService();
            for(Map.Entry<String, Double> entry : topups.entrySet()){
                // One inflated row per top-up is added to the top-up layout. Inflating with a null
                // parent ignores the item layout's root layout parameters.
                LinearLayout topupLayout = (LinearLayout) SummaryFragment.this.getActivity().getLayoutInflater().inflate(R.layout.topup_info_item, null);
                TextView topupName = (TextView) topupLayout.findViewById(R.id.topupServiceName);
                TextView topupCost = (TextView) topupLayout.findViewById(R.id.costTv);
                topupName.setText(entry.getKey());
                topupCost.setText(String.format("%.2f", entry.getValue()));
                topupsLayout.addView(topupLayout);
            }
            // The edit button and the whole row share this behaviour.
            ansView.findViewById(R.id.editOrder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the dialog opened by showInfoDialog. It then stores the item in
                    // the pickup order cache under its id, sets the cart's sub category, records
                    // the item as the update for this service and finishes the activity.
                    dialog.dismiss();
                    PickupOrderCache.getService(serviceName).put(item.getItemId(), item);
                    PickupCart.setSubCategory(item.getSubCategory());
                    PickupCart.getUpdateOrder().put(serviceName, item);
                    getActivity().finish();
                }
            });
            ansView.findViewById(R.id.baseLayoutEdit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    PickupOrderCache.getService(serviceName).put(item.getItemId(), item);
                    PickupCart.setSubCategory(item.getSubCategory());
                    PickupCart.getUpdateOrder().put(serviceName, item);
                    getActivity().finish();
                }
            });
            return ansView;
        }
    }
    
    /**
     * Opens a date picker at the current delivery date, allowing at most fifteen days after it.
     */
    @OnClick(R.id.datePickerBtn)
    public void datePickerClicked(View view){
        Calendar c = deliveryDateCal;
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);
        
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The chosen day is set on a calendar that keeps the current time of day; only its
                // formatted date is used.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String deliveryDate = simpleDateFormat.format(calendar.getTime());
                
                // The picked date is not stored directly, because the check's reply sets
                // deliveryDateCal. The time picker opens right away, without waiting for that
                // reply.
                verifyDeliveryDate(deliveryDate);
                showTimePickerForDelivery();
            }
        }, year, month, day);
        
        // Only a maximum is set, so any earlier date can still be picked, including past ones.
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis() + DELIVERY_DATE_OFFSET_MILLIS);
        datePickerDialog.show();
    }
    
    /**
     * Sends today's date and the requested date to the pickup service while a loader is shown,
     * then applies the next delivery date the service returns.
     */
    private void verifyDeliveryDate(String deliveryDate){
        ((BaseActivity)getActivity()).showLoader("Checking delivery date...");
        
        pickupService.getDeliveryDate(simpleDateFormat.format(Calendar.getInstance().getTime()), deliveryDate, new GenericCallback<DeliveryDateResponse>() {
            @Override
            public void onSuccess(DeliveryDateResponse response) {
                // The reply may arrive after the fragment is detached; in that case nothing is
                // changed.
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity)getActivity()).hideLoader();
                // The status is compared to true ignoring case. In both branches the shown date
                // becomes the service's next delivery date; only the rejected case also shows a
                // toast.
                if ("true".equalsIgnoreCase(response.getStatus())) {
                    //you can proceed
                    try {
                        deliveryDateCal.setTime(simpleDateFormat.parse(response.getNextDeliveryDate()));
                        deliveryDateTv.setText(simpleDateFormat.format(deliveryDateCal.getTime()));
                    } catch (ParseException e) {
                        // If the returned date cannot be parsed, the earlier date stays in
                        // deliveryDateCal and on screen.
                        e.printStackTrace();
                    }
                } else {
                    //show the date and give the info
                    String deliveryDateStr = response.getNextDeliveryDate();
                    try {
                        deliveryDateCal.setTime(simpleDateFormat.parse(deliveryDateStr));
                        deliveryDateTv.setText(simpleDateFormat.format(deliveryDateCal.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getActivity(), "Selected date was not available. It has been adjusted to next available date.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    
    /**
     * Opens a 12-hour time picker at the time currently shown and writes the choice back as hour
     * and AM/PM only.
     */
    private void showTimePickerForDelivery(){
        String deliveryTimeStr = deliveryTimeTv.getText().toString();
        // With the pattern hh aa, text such as 10 AM parses to hour 10, minute 0.
        final SimpleDateFormat timeFormat = new SimpleDateFormat("hh aa", Locale.ENGLISH);
        Date date = null;
        try {
            date = timeFormat.parse(deliveryTimeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
    
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Calendar calendar1 = Calendar.getInstance();
                calendar1.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar1.set(Calendar.MINUTE, minute);
                // Minutes are dropped on output, so picking 14:30 shows 02 PM.
                deliveryTimeTv.setText(timeFormat.format(calendar1.getTime()));
            }
        }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false);
        timePickerDialog.show();
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the summary menu; onCreateAnimation requests the options menu.
        inflater.inflate(R.menu.summary_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
