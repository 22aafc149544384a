/*
 * Shows the colours from PickupMenu as a searchable checklist, each row with a swatch filled from
 * the colour's hex value. Names and '#'-prefixed hex codes are held in two parallel lists, so
 * index i of one always pairs with index i of the other. Check state is read from and written to
 * the colours collection of the PickupOrder that PickupOrderCache returns for the 'service' and
 * 'service_item' arguments, keyed by colour name. A non-empty query rebuilds the adapter with the
 * matching colours. An empty query or closing the search restores the full list.
 */
package com.teltera.qdcpos.ui.fragments.customizepickup;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.models.PickupMenu;
import com.teltera.qdcpos.models.PickupOrder;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.NameHexValue;
import com.teltera.qdcpos.ui.fragments.BaseFragment;
import com.teltera.qdcpos.utils.PickupOrderCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CustomizeColorListFragment extends BaseFragment {

    @BindView(R.id.itemList)
    ListView itemLv;
    private SearchView searchColor;
    /**
     * Colour names shown as checked, shared by every adapter this fragment installs and kept in
     * step with the order's colours by getView and the click handler.
     */
    Set<String> selectedItems = new HashSet<String>();
    private String service;
    private String serviceItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customize_category_fragment, container, false);
        ButterKnife.bind(CustomizeColorListFragment.this, view);
        // getView needs these arguments to look up the PickupOrder, so they must be set before
        // init installs an adapter.
        service = getArguments().getString("service");
        serviceItem = getArguments().getString("service_item");
        searchColor = (SearchView) view.findViewById(R.id.searchCustomizeItems);
        init(view);
        return view;
    }


    private void init(View view) {
        final List<NameHexValue> colors = PickupMenu.getColors();
        // Parallel lists: if getHex returns 'FF0000', items gets the name and codes gets '#FF0000'
        // at the same index, which is a form Color.parseColor accepts.
        final List<String> items = new ArrayList<>();
        final List<String> codes = new ArrayList<>();
        for(NameHexValue co : colors) {
            items.add(co.getName());
            codes.add("#"+co.getHex());
        }
        // The rows keep PickupMenu's order, since this adapter does not sort.
        itemLv.setAdapter(new CustomizeColorListFragment.CustomizeColorAdapter(items, codes));
        // Non-empty text filters through searchColorList, and empty text restores the full list.
        // Returning false keeps SearchView's default handling.
        searchColor.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if(!TextUtils.isEmpty(query)){
                    searchColorList(query);
                }
                else{
                    itemLv.setAdapter(new CustomizeColorAdapter(items, codes));
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if(!TextUtils.isEmpty(query)){
                    searchColorList(query);
                }
                else{
                    itemLv.setAdapter(new CustomizeColorAdapter(items, codes));
                }
                return false;
            }
        });
        searchColor.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                itemLv.setAdapter(new CustomizeColorAdapter(items, codes));
                return false;
            }
        });
    }

    /**
     * Filters by name only, case-insensitively, and appends each match's name and code in step so
     * the pairs stay aligned.
     */
    private void searchColorList(String query) {
        final List<NameHexValue> colors = PickupMenu.getColors();
        List<String> listName = new ArrayList<>();
        List<String> listHex = new ArrayList<>();
        try {
            for (NameHexValue o : colors) {
                if (o.getName().toLowerCase().contains(query.toLowerCase())) {
                    listName.add(o.getName());
                    listHex.add("#" + o.getHex());
                }
            }
        } catch (Exception e) {
            Log.i("ColorListFrag", "" + e.toString());
        }
        // When nothing matches, a single message row is shown through a plain ArrayAdapter and has
        // no swatch or checkbox.
        if (!listName.isEmpty()) {
          itemLv.setAdapter(new CustomizeColorListFragment.CustomizeColorAdapter(listName, listHex));
        } else {
            String[] strings = new String[]{"No colour found."};
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, strings);
            itemLv.setAdapter(adapter);
        }
    }

    /**
     * Adapter over aligned name and code lists, with no sorting and no section index.
     */
    private class CustomizeColorAdapter extends BaseAdapter {
        private final List<String> codes;
        private final List<String> colors;

        /**
         * colors and codes must be the same length and aligned by index. getCount uses colors, and
         * getView reads codes at the same position.
         */
        public CustomizeColorAdapter(List<String> colors, List<String> codes) {
            this.colors = colors;
            this.codes = codes;
        }

        @Override
        public int getCount() {
            return colors.size();
        }

        @Override
        public String getItem(int position) {
            return colors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View itemView = getActivity().getLayoutInflater().inflate(R.layout.customize_color_item, parent, false);
            final TextView itemName = (TextView) itemView.findViewById(R.id.itemName);
            itemName.setText(getItem(position));
            // A code that Color.parseColor cannot read throws IllegalArgumentException. That is
            // logged, the swatch keeps its layout background, and the row is still shown.
            try {
                final View div = itemView.findViewById(R.id.colorDiv);
                final int c = Color.parseColor(codes.get(position));
                div.setBackgroundColor(c);
            } catch (IllegalArgumentException e) {
                Log.e("Color", "Invalid color:" + codes.get(position));
            }
            final ImageView checkMarkIv = (ImageView) itemView.findViewById(R.id.checkmark);
            final ImageView sqaureBoxIv = (ImageView)itemView.findViewById(R.id.squareId);
            final PickupOrder item = PickupOrderCache.getItem(service, serviceItem);
            // Colours already in the order are seeded into selectedItems and show the check mark.
            // Others show the empty box.
            if (item.getColors().contains(getItem(position))) {
                selectedItems.add(getItem(position));
                checkMarkIv.setVisibility(View.VISIBLE);
                sqaureBoxIv.setVisibility(View.GONE);
            } else {
                sqaureBoxIv.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle is chosen by selectedItems. The icons, selectedItems and the
                    // order's colours are then changed together so that they agree.
                    if (selectedItems.contains(getItem(position))) {
                        //remove from selected list
                        checkMarkIv.setVisibility(View.GONE);
                        sqaureBoxIv.setVisibility(View.VISIBLE);
                        selectedItems.remove(getItem(position));
                        item.getColors().remove(getItem(position));
                    } else {
                        selectedItems.add(getItem(position));
                        checkMarkIv.setVisibility(View.VISIBLE);
                        sqaureBoxIv.setVisibility(View.GONE);
                        item.getColors().add(getItem(position));
                    }
                }
            });
            return itemView;
        }
    }
}
