/*
 * Shows the list of top-up processes for one service item and records which ones the user ticks,
 * with their prices, in a cached pickup order. onCreateView reads the service, item name, item
 * object and subcategory from the arguments, then init builds a name-to-code map from PickupMenu's
 * top-up list and sets the adapter. Each row looks up its default price in PickupMenu's price map,
 * or shows the price the order already holds. Ticking a row writes the price into two maps on the
 * order, one keyed by process name and one by process code; unticking removes both entries. The
 * edit icon opens a price dialog that changes the displayed price and, when the row is ticked, the
 * stored price.
 */
package com.teltera.qdcpos.ui.fragments.customizepickup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.components.ChangePriceDialog;
import com.teltera.qdcpos.models.PickupMenu;
import com.teltera.qdcpos.models.PickupOrder;
import com.teltera.qdcpos.models.ServiceItem;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.TopUpData;
import com.teltera.qdcpos.ui.fragments.BaseFragment;
import com.teltera.qdcpos.utils.PickupOrderCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CustomizeTopupListFragment extends BaseFragment {

    /**
     * Names of the ticked rows, shared by every row's click handlers; getView adds a name whenever
     * the cached order already holds it, so the set agrees with the order for each row that has
     * been drawn.
     */
    Set<String> selectedItems = new HashSet<>();
    @BindView(R.id.itemList)
    ListView itemLv;
    SearchView searchView;
    private String service;
    private String serviceItem;
    private String subCategory;
    private ServiceItem serviceItemObj;
    /**
     * Process name to process code; if two top-up entries share a name, the later code overwrites
     * the earlier one, while both names still appear as rows.
     */
    private HashMap<String,String> nameCodeMap;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.customize_category_fragment, container, false);

        ButterKnife.bind(this, view);
        // getArguments() must be set with these keys; with no arguments bundle these calls throw
        // NullPointerException.
        service = getArguments().getString("service");
        serviceItem = getArguments().getString("service_item");
        serviceItemObj = (ServiceItem)getArguments().getSerializable("service_item_obj");
        subCategory = getArguments().getString("subcategory");
        searchView=(SearchView) view.findViewById(R.id.searchCustomizeItems);
        // The search box in the shared layout is hidden because this list offers no filtering.
        searchView.setVisibility(View.GONE);
        init(view);
        return view;
    }

    private void init(View rootView) {
        // Row labels keep the order of PickupMenu.getTopUp(), and the adapter position indexes
        // into this list.
        List<String> processName = new ArrayList<>();
        nameCodeMap = new HashMap<>();
        for (TopUpData topUpData : PickupMenu.getTopUp()) {
            processName.add(topUpData.getProcessName());
            nameCodeMap.put(topUpData.getProcessName(),topUpData.getProcessCode());
        }
        PickupMenu.setTopupNameCodeMap(nameCodeMap);
        // nameCodeMap is filled before the adapter is set because every getView call resolves its
        // row's code through it.
        itemLv.setAdapter(new CustomizeItemAdapter(processName));
    }

    private class CustomizeItemAdapter extends BaseAdapter {

        private final List<String> items;
        public CustomizeItemAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public String getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            // A new row is inflated on every call and the recycled view is not reused, so the
            // listeners and captured state below are rebuilt each time a row is drawn.
            LayoutInflater inflater = getActivity().getLayoutInflater();
            final View rootView = inflater.inflate(R.layout.customize_topup_item, viewGroup, false);
            ((TextView) rootView.findViewById(R.id.itemName)).setText(getItem(position));
            final TextView priceEt = (TextView) rootView.findViewById(R.id.cost);

            // The price list is keyed by subcategory and process code joined with an underscore,
            // e.g. subcategory "S1" and code "P2" give "S1_P2".
            List<ServiceItem> topUpCost = (List<ServiceItem>) PickupMenu.getProcessCategoryPriceMap().get(subCategory + "_" + nameCodeMap.get(getItem(position)));
            // Stays 0 when no entry matches this item's id (compared ignoring case), and the row
            // then shows "0.0".
            double defPrice=0;
            for (ServiceItem serviceItem : topUpCost) {
                if(serviceItem.getItemId().equalsIgnoreCase(serviceItemObj.getItemId())) {
                    defPrice=serviceItem.getDefaultCost();
                    break;
                }
            }
            priceEt.setText(defPrice + "");

            final ImageView checkmarkIv = (ImageView) rootView.findViewById(R.id.checkmark);
            final PickupOrder pickupOrder = PickupOrderCache.getItem(service, serviceItem);
            final ImageView imgVw=(ImageView) rootView.findViewById(R.id.squareId);
            // A process already in the order's name map is shown ticked, and its stored price from
            // the code map replaces the default.
            if (pickupOrder.getTopupService().keySet().contains(getItem(position))) {
                selectedItems.add(getItem(position));
                checkmarkIv.setVisibility(View.VISIBLE);
                imgVw.setVisibility(View.GONE);
                priceEt.setText(""+pickupOrder.getTopupCodesService().get(nameCodeMap.get(getItem(position))));
            }


            // Captures whichever price is on screen at this point, the default or the stored one,
            // as the dialog's starting value.
            final double finalDefPrice = Double.parseDouble(priceEt.getText().toString());

            ImageView editCost = (ImageView) rootView.findViewById(R.id.editCost);
            editCost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stays null when reading the configuration throws, and the dialog is then
                    // given a null discount type.
                    String disType = null;
                    try {
                        disType = PickupMenu.getConfiguration().getDefaultDiscountType();
                    }catch (Exception e) {

                    }
                    ChangePriceDialog changePriceDialog = new ChangePriceDialog(getActivity(), getString(R.string.edit_price),
                            finalDefPrice, disType,
                            false, new ChangePriceDialog.ChangePriceDialogListener() {
                        @Override
                        public void priceChanged(double priceChanged, boolean emailRequired) {
                            // Only a ticked row writes the new price into the order; for an
                            // unticked row just the text changes, and that text becomes the stored
                            // price once the row is ticked.
                            if (selectedItems.contains(CustomizeItemAdapter.this.getItem(position))) {
                                pickupOrder.getTopupService().put(CustomizeItemAdapter.this.getItem(position), priceChanged);
                                pickupOrder.getTopupCodesService().put(nameCodeMap.get(CustomizeItemAdapter.this.getItem(position)), priceChanged);
                            }
                            priceEt.setText("" + priceChanged);
                        }
                    });

                    changePriceDialog.show();
                }
            });
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageView checkmarkIv = (ImageView) rootView.findViewById(R.id.checkmark);
                    // Each tap toggles the row: the set and both order maps lose the entry when it
                    // was ticked and gain it when it was not.
                    if (selectedItems.contains(CustomizeItemAdapter.this.getItem(position))) {
                        checkmarkIv.setVisibility(View.GONE);
                        imgVw.setVisibility(View.VISIBLE);
                        selectedItems.remove(CustomizeItemAdapter.this.getItem(position));
                        pickupOrder.getTopupService().remove(CustomizeItemAdapter.this.getItem(position));
                        pickupOrder.getTopupCodesService().remove(nameCodeMap.get(CustomizeItemAdapter.this.getItem(position)));
                    } else {
                        selectedItems.add(CustomizeItemAdapter.this.getItem(position));
                        checkmarkIv.setVisibility(View.VISIBLE);
                        imgVw.setVisibility(View.GONE);
                        // The stored price is parsed from the displayed text, so a price edited
                        // earlier while unticked is the one saved here.
                        pickupOrder.getTopupService().put(CustomizeItemAdapter.this.getItem(position), Double.parseDouble(priceEt.getText().toString()));
                        pickupOrder.getTopupCodesService().put(nameCodeMap.get(CustomizeItemAdapter.this.getItem(position)), Double.parseDouble(priceEt.getText().toString()));
                    }
                }
            });
            return rootView;
        }
    }
}
