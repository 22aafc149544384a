/*
 * Shows the service items of one service and subcategory as rows where the user adds, counts,
 * prices and customizes garments for a pickup order. onCreateView and onResume both call init,
 * which wires the search box and installs the row adapter, and then garmentList, which stores
 * every subcategory's items for the service in SearchGarmentList so that search can match across
 * subcategories. Rows read and write the shared PickupOrderCache, keyed by service and item id. An
 * entry is created on the first step up from zero, possibly after a length/breadth or panel dialog
 * sets a price factor, and it is removed when the count drops to zero. The subCategoryTag flag is
 * set while search results are shown and cleared on close, and it tells rows to label each match
 * with its subcategory.
 */
package com.teltera.qdcpos.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.components.ChangePriceDialog;
import com.teltera.qdcpos.components.ChangeQtyDialog;
import com.teltera.qdcpos.components.LengthBreadthDialog;
import com.teltera.qdcpos.components.PanelDialog;
import com.teltera.qdcpos.models.PickupMenu;
import com.teltera.qdcpos.models.PickupOrder;
import com.teltera.qdcpos.models.ServiceItem;
import com.teltera.qdcpos.ui.activities.CustomizePickupActivity;
import com.teltera.qdcpos.utils.PickupOrderCache;
import com.teltera.qdcpos.utils.SearchGarmentList;
import com.teltera.qdcpos.utils.SpecialDimensionUtil;
import com.teltera.qdcpos.utils.TagUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.gujun.android.taggroup.TagGroup;

public class SubCategoryListFragment extends BaseFragment {


    @BindView(R.id.list)
    public ListView list;
    @BindView(R.id.searchGarmentView) SearchView searchGarment;
    @BindView(R.id.txtSearchBox)
    TextView txtSearchBox;

    private String service;
    private String subCategory;
    /**
     * True while the list holds search matches from searchGarmentData; getView reads it to show or
     * hide the subcategory label, and the search close listener clears it.
     */
    private boolean subCategoryTag;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.subcategory_list_fragment, null);
        ButterKnife.bind(this,v);
        // The fragment must be created with an arguments Bundle holding "service" and
        // "subcategory"; together they pick the items that init lists.
        service = getArguments().getString("service");
        subCategory = getArguments().getString("subcategory");

        // These two calls run again in onResume, so every resume rebuilds the adapter from
        // PickupMenu and republishes the search map.
        init();
        garmentList();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding here makes getView read PickupOrderCache afresh, so rows show quantities and
        // prices changed while another screen, such as CustomizePickupActivity, was in front.
        init();
        garmentList();
    }

    private void init(){
        // Tapping the placeholder text swaps it for the real SearchView, opened for typing by
        // setIconified(false).
        txtSearchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchGarment.setVisibility(View.VISIBLE);
                searchGarment.setQueryHint("Search for Garments");
                searchGarment.setIconified(false);
                txtSearchBox.setVisibility(View.GONE);
            }
        });
        // The list is final so the close listener can restore the full list later; if PickupMenu
        // returns null, nothing is listed, search is not wired and only a log line is written.
        final List<ServiceItem> items = PickupMenu.getServiceItems(service, subCategory);
        if (items != null) {
            list.setAdapter(new ServiceItemAdapter(getActivity(), items));
            searchGarment.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // An empty query is ignored, so clearing the text keeps the last results on
                    // screen; only closing the search restores the full list.
                    if(!TextUtils.isEmpty(query))
                    {
                        searchGarmentData(query,items);
                    }

                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if(!TextUtils.isEmpty(newText))
                    {
                        searchGarmentData(newText,items);
                    }

                    return false;
                }
            });
            searchGarment.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    // The flag is cleared before the new adapter is set, so the rebuilt rows hide
                    // the subcategory label.
                    subCategoryTag = false;
                    list.setAdapter(new ServiceItemAdapter(getActivity(), items));
                    searchGarment.setVisibility(View.GONE);
                    txtSearchBox.setVisibility(View.VISIBLE);
                    return false;
                }
            });
        } else
            Log.e("SubCategory","Null items in "+service+"-"+subCategory);
    }

    /**
     * Builds a map from subcategory name to its item list, skipping null lists, and publishes it
     * to SearchGarmentList; search, the row labels and addServiceItem all read that map. If every
     * list is null, the previously published map stays in place.
     */
    private void garmentList() {
        String[] subcat = PickupMenu.getSubCategories(service);
        Map<String,List<ServiceItem>> serviceItems = new HashMap<>();
        for(String subc:subcat){
            if (PickupMenu.getServiceItems(service, subc) != null)
            {
                serviceItems.put(subc,PickupMenu.getServiceItems(service, subc)); }
            }
        if(!serviceItems.isEmpty())
        {
            SearchGarmentList.setGarmentItems(serviceItems);
        }
    }

    /**
     * Only writes a debug log; the list is actually reloaded by onResume.
     */
    public void refresh() {
        Log.d("ListFrag","Refreshed" + service);
    }

    /**
     * Matches items whose name starts with the query, ignoring case, across every subcategory in
     * SearchGarmentList; for example "sh" matches "Shirt" and "SHORTS" but not "T-Shirt". If the
     * loop throws, the exception is logged and whatever matched before it is shown.
     */
    private void searchGarmentData(String query,List<ServiceItem> items) {
       List<ServiceItem> serviceItems = new ArrayList<>();
       try {
           for(Map.Entry<String, List<ServiceItem>> entry : SearchGarmentList.getGarmentItems().entrySet()) {
               if (entry.getValue() != null) {
                   for (ServiceItem s : entry.getValue()) {
                       if (s.getItemName().toLowerCase().startsWith(query.toLowerCase())) {
                           serviceItems.add(s);
                       }
                   }
               }
           }
       }catch (Exception e){
           Log.i("SubCategoryListFragment",""+e.toString());
       }
       // Matches set the flag so rows show their subcategory; with no matches, a plain one-row
       // adapter shows the message, and that row has no order controls.
       if(!serviceItems.isEmpty())
       {
           subCategoryTag = true;
           list.setAdapter(new ServiceItemAdapter(getActivity(), serviceItems));
       }
        else
       {
           String[] dummy = {"No garment found."};
           ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,dummy);
           list.setAdapter(arrayAdapter);
       }
    }


    /**
     * One row per ServiceItem. Each row's order state lives in the PickupOrderCache entry for
     * (service, item id), while the quantity text serves as the row's working count that the
     * buttons parse.
     */
    public class ServiceItemAdapter extends BaseAdapter {

        List<ServiceItem> items;
        Activity mActivity;

        public ServiceItemAdapter(FragmentActivity mActivity, List<ServiceItem> items) {
            this.mActivity = mActivity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ServiceItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = mActivity.getLayoutInflater();
            // Each call inflates a fresh row and ignores convertView, so the listeners set below
            // never carry over from another item's row.
            View view = layoutInflater.inflate(R.layout.service_item, null);

            final ServiceItem item = getItem(position);
            final TextView itemName = (TextView) view.findViewById(R.id.itemName);
            itemName.setText(item.getItemName());

            final TextView costEt = (TextView) view.findViewById(R.id.cost);
            costEt.setText(String.valueOf(item.getDefaultCost()));

            final TextView quantityEt = (TextView) view.findViewById(R.id.quantityEt);
            final LinearLayout customizeBtn = (LinearLayout) view.findViewById(R.id.customizeBtn);
            final LinearLayout garSubCategory = (LinearLayout) view.findViewById(R.id.garSubCategory);
            final TextView txtItemSubCategory = (TextView)view.findViewById(R.id.txtItemSubCategory);
            final TagGroup mTagGroup = (TagGroup) view.findViewById(R.id.customizations);
            // This is read once when the row is built; the quantity handlers fetch the entry again
            // because it can be created or replaced later.
            final PickupOrder cachedItem = PickupOrderCache.getItem(service, item.getItemId());
            String imageurl = item.getImage();
            if (!TextUtils.isEmpty(imageurl)) {
                // String.replace puts a slash before every "AddImage" in the URL; an empty URL
                // loads null so that Picasso shows the shirt placeholder.
                imageurl = imageurl.replace("AddImage", "/AddImage");
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.itemImage);
            Picasso.with(mActivity).load(TextUtils.isEmpty(imageurl) ? null : imageurl).placeholder(R.mipmap.shirt).into(imageView);

            final ImageView editCost = (ImageView) view.findViewById(R.id.editCost);
            editCost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If reading the configuration throws, the discount type stays null.
                    String defaultDiscountType = null;
                    try {
                        defaultDiscountType = PickupMenu.getConfiguration().getDefaultDiscountType();
                    } catch (Exception e) {
                    }
                    ChangePriceDialog changePriceDialog = new ChangePriceDialog(getActivity(), getString(R.string.edit_price),
                            item.getDefaultCost(), defaultDiscountType, false, new ChangePriceDialog.ChangePriceDialogListener() {
                        @Override
                        public void priceChanged(double price, boolean isDiscountPercentage) {
                            // The new price becomes the item's default cost, which later additions
                            // use; an existing order entry is scaled by its factor, e.g. factor
                            // 2.5 and price 4 give 10.
                            PickupOrder order = PickupOrderCache.getItem(service, item.getItemId());
                            if (order != null)
                                order.setPrice(order.getPriceFactor() * price);
                            costEt.setText("" + price);
                            item.setDefaultCost(price);
                        }
                    });

                    changePriceDialog.show();
                }
            });
            // For search matches, the label shows "-" plus the subcategory whose list contains
            // this item, as judged by ServiceItem.equals; if several lists contain it, the last
            // one iterated wins.
            if(subCategoryTag) {
                Map<String, List<ServiceItem>> serviceItems = SearchGarmentList.getGarmentItems();
                for (String sn : serviceItems.keySet()) {
                    if (serviceItems.get(sn) != null) {
                        if (serviceItems.get(sn).contains(item)) {
                            txtItemSubCategory.setText("-" + sn);
                        }
                    }
                }
                garSubCategory.setVisibility(View.VISIBLE);
            }
            else{
                garSubCategory.setVisibility(View.GONE);
            }

            if (cachedItem != null) {
                mTagGroup.setTags(TagUtils.getTags(cachedItem));
                quantityEt.setText(String.valueOf(cachedItem.getQuantity()));
                customizeBtn.setVisibility(View.VISIBLE);
                // Shows the unit price by dividing the factor back out: a stored price of 10 with
                // factor 2.5 shows 4.0.
                costEt.setText(String.valueOf(cachedItem.getPrice() / cachedItem.getPriceFactor()));
                mTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {

                    @Override
                    public void onTagClick(String tag) {
                        // Tapping a tag removes that customization from the cached order, then the
                        // tags are redrawn from what remains.
                        TagUtils.removeTag(tag, cachedItem);
                        List<String> tags = TagUtils.getTags(cachedItem);
                        mTagGroup.setTags(tags);
                    }
                });
            } else {
                // With no cached entry, the item is not in the order, so the count shows 0.
                quantityEt.setText("0");
            }

            customizeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), CustomizePickupActivity.class);
                    intent.putExtra("service", service);
                    intent.putExtra("service_item", item.getItemId());
                    intent.putExtra("service_item_obj", item);
                    intent.putExtra("subcategory", subCategory);
                    getContext().startActivity(intent);
                }
            });

            ImageView decrease = (ImageView) view.findViewById(R.id.decrease);
            decrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At 0 nothing is decremented, but the removal below still runs. Going from 1
                    // to 0 first sets quantity 0 on the entry, then removes the entry and clears
                    // its tags.
                    Long quantity = Long.parseLong(quantityEt.getText().toString());
                    if (quantity != 0) {
                        quantity--;
                        // A nonzero count is assumed to mean the cache holds an entry for this
                        // item.
                        PickupOrder item1 = PickupOrderCache.getItem(service, item.getItemId());
                        item1.setQuantity(quantity);
                    }
                    if (quantity == 0) {
                        removeServiceItem(customizeBtn, item);
                        mTagGroup.setTags(new ArrayList<String>());
                    }
                    quantityEt.setText(String.valueOf(quantity));
                }
            });
            ImageView increase = (ImageView) view.findViewById(R.id.increase);
            increase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A step from 0 to 1 goes through showItemSpecificDialog, which creates the
                    // cache entry and sets the text only once its dialog confirms, so cancelling
                    // leaves the count at 0; higher counts update the text and the existing entry
                    // directly.
                    Long quantity = Long.parseLong(quantityEt.getText().toString());
                    quantity++;
                    if (quantity == 1) {
                        showItemSpecificDialog(customizeBtn, item, quantity, quantityEt, costEt);
                    } else {
                        quantityEt.setText(String.valueOf(quantity));
                        PickupOrder item1 = PickupOrderCache.getItem(service, item.getItemId());
                        item1.setQuantity(quantity);
                    }
                }
            });
            quantityEt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current text is the starting value for the quantity dialog; a negative
                    // result is clamped to 0.
                    final Long oldQty = Long.parseLong(quantityEt.getText().toString());
                    ChangeQtyDialog changePriceDialog = new ChangeQtyDialog(mActivity, oldQty, "", "", new ChangeQtyDialog.ChangePriceDialogListener() {
                        @Override
                        public void qtyChanged(long quantity) {
                            quantity = quantity <= 0 ? 0 : quantity;
                            // A first add leaves the text to the unit dialog, which sets it on
                            // confirm.
                            if (oldQty != 0 || quantity == 0)
                                quantityEt.setText(String.valueOf(quantity));
                            // Zero removes the entry. A move from 0 to a positive count creates
                            // the entry through the unit dialog with the chosen count; for
                            // example, 0 to 3 on an "LB" item opens LengthBreadthDialog and then
                            // stores 3. Any other change updates the existing entry.
                            if (quantity == 0) {
                                removeServiceItem(customizeBtn, item);
                                mTagGroup.setTags(new ArrayList<String>());
                            } else {
                                if (oldQty == 0 && quantity > 0)
                                    showItemSpecificDialog(customizeBtn, item, quantity, quantityEt, costEt);
                                else
                                    PickupOrderCache.getItem(service, item.getItemId()).setQuantity(quantity);
                            }
                        }
                    });
                    changePriceDialog.show();
                }
            });
            return view;
        }

        /**
         * Chooses by unit: "LB" and "P" open dialogs that return a description and price, and
         * SpecialDimensionUtil turns that description into a price factor; any other unit is added
         * at once with factor 1 and an empty description. A null unit makes the switch throw
         * NullPointerException.
         */
        private void showItemSpecificDialog(final LinearLayout customizeBtn, final ServiceItem item, final Long quantity,
                                            final TextView quantityEt, final TextView costEt) {
            String itemUnit = item.getUnit();
            switch (itemUnit) {
                case "LB": {
                    LengthBreadthDialog lbDialog = new LengthBreadthDialog(getActivity(), item.getDefaultCost(), new LengthBreadthDialog.AddClothListener() {
                        public void clothAdded(String desc, double price) {
                            // updatePrice runs before the entry exists at a first add, so it only
                            // changes the cost text. addServiceItem then prices the new entry as
                            // the item's default cost times the factor. The quantity is set last
                            // because setQuantity needs the entry.
                            updatePrice(price, item, costEt);
                            final double priceFactor = SpecialDimensionUtil.getPriceFactor(desc, "LB");
                            addServiceItem(customizeBtn, item, desc, priceFactor);
                            quantityEt.setText(String.valueOf(quantity));
                            PickupOrderCache.getItem(service, item.getItemId()).setQuantity(quantity);
                        }
                    });
                    // Outside taps cannot dismiss the dialog, so the user must confirm or cancel
                    // it explicitly.
                    lbDialog.setCanceledOnTouchOutside(false);
                    lbDialog.show();
                    break;
                }
                case "P": {
                    PanelDialog panelDialog = new PanelDialog(getActivity(), item.getDefaultCost(), new PanelDialog.AddClothListener() {
                        public void clothAdded(String desc, double price) {
                            updatePrice(price, item, costEt);
                            final double priceFactor = SpecialDimensionUtil.getPriceFactor(desc, "P");
                            addServiceItem(customizeBtn, item, desc, priceFactor);
                            quantityEt.setText(String.valueOf(quantity));
                            PickupOrderCache.getItem(service, item.getItemId()).setQuantity(quantity);
                        }
                    });
                    panelDialog.setCanceledOnTouchOutside(false);
                    panelDialog.show();
                    break;
                }
                default:
                    addServiceItem(customizeBtn, item, "", 1D);
                    quantityEt.setText(String.valueOf(quantity));
                    PickupOrderCache.getItem(service, item.getItemId()).setQuantity(quantity);
            }
        }

        /**
         * Scales the cached entry by its factor, e.g. factor 2 and price 5 store 10, while the
         * text shows the unscaled price.
         */
        private void updatePrice(double price, ServiceItem item, TextView costEt) {
            final PickupOrder cachedItem = PickupOrderCache.getItem(service, item.getItemId());
            if (cachedItem != null)
                cachedItem.setPrice(cachedItem.getPriceFactor() * price);
            costEt.setText("" + price);
        }

        /**
         * Builds a fresh PickupOrder that replaces any entry for this item id, so earlier
         * customizations are dropped; the quantity is left for callers to set afterwards. The
         * subcategory comes from the last list in SearchGarmentList containing the item, and stays
         * unset if none does.
         */
        private void addServiceItem(LinearLayout customizeBtn, ServiceItem item, String desc, double priceFactor) {
            customizeBtn.setVisibility(View.VISIBLE);
            PickupOrder e = new PickupOrder();
            e.setName(item.getItemName());
            Map<String, List<ServiceItem>> serviceItems = SearchGarmentList.getGarmentItems();
            for (String sn : serviceItems.keySet()) {
                if (serviceItems.get(sn) != null) {
                    if (serviceItems.get(sn).contains(item)) {
                        e.setSubCategory(sn);
                    }
                }
            }
            e.setPrice(item.getDefaultCost() * priceFactor);
            e.setItemId(item.getItemId());
            e.setItemUnit(item.getUnit());
            e.setImage(item.getImage());
            e.setDesc(desc);
            e.setPriceFactor(priceFactor);
            PickupOrderCache.getService(service).put(item.getItemId(), e);
            PickupOrderCache.notifyChange();
        }

        /**
         * Hides the customize button and deletes the cache entry, then notifies listeners as
         * addServiceItem does.
         */
        private void removeServiceItem(LinearLayout customizeBtn, ServiceItem item) {
            customizeBtn.setVisibility(View.GONE);
            PickupOrderCache.getService(service).remove(item.getItemId());
            PickupOrderCache.notifyChange();
        }
    }
}
