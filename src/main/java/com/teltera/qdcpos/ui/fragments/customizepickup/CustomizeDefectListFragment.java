/*
 * Shows the defects from PickupMenu as a searchable checklist whose check state mirrors the
 * defects collection of the PickupOrder that PickupOrderCache returns for the 'service' and
 * 'service_item' arguments. PickupMenu supplies the defects as a Set, which is copied into a list
 * for each adapter, so row order follows that set's iteration order. If the set is null, init
 * installs no adapter and no search listeners. A non-empty query shows only the matching defects,
 * while an empty query or closing the search restores them all.
 */
package com.teltera.qdcpos.ui.fragments.customizepickup;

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
import com.teltera.qdcpos.ui.fragments.BaseFragment;
import com.teltera.qdcpos.utils.PickupOrderCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CustomizeDefectListFragment extends BaseFragment {

    @BindView(R.id.itemList)
    ListView itemLv;
    SearchView searchDefects;
    /**
     * Defects shown as checked, shared across every adapter this fragment installs and kept
     * matched to the order's defects by getView and the click handler.
     */
    Set<String> selectedItems = new HashSet<String>();
    private String service;
    private String serviceItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customize_category_fragment, container, false);
        ButterKnife.bind(CustomizeDefectListFragment.this, view);
        // getView uses these arguments to fetch the PickupOrder, so they must exist before init
        // runs.
        service = getArguments().getString("service");
        serviceItem = getArguments().getString("service_item");
        searchDefects = (SearchView) view.findViewById(R.id.searchCustomizeItems);
        init(view);
        return view;
    }


    private void init(View view) {
        // A null set leaves the list without an adapter, and the search box gets no listeners at
        // all.
        final Set<String> items = PickupMenu.getDefects();
        if (items != null) {
            itemLv.setAdapter(new CustomizeDefectListFragment.CustomizeItemAdapter(new ArrayList<String>(items)));
            // Non-empty text filters through searchDefectsList, and empty text installs a fresh
            // copy of the full set. Returning false keeps SearchView's default handling.
            searchDefects.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    if(!TextUtils.isEmpty(query)){
                       searchDefectsList(query);
                    }
                    else{
                        itemLv.setAdapter(new CustomizeItemAdapter(new ArrayList<>(items)));
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    if(!TextUtils.isEmpty(query)){
                        searchDefectsList(query);
                    }
                    else{
                        itemLv.setAdapter(new CustomizeItemAdapter(new ArrayList<>(items)));
                    }
                    return false;
                }
            });
            searchDefects.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    itemLv.setAdapter(new CustomizeItemAdapter(new ArrayList<>(items)));
                    return false;
                }
            });
        }
    }

    /**
     * Matches are collected in a HashSet, so filtered rows come out in that set's hash order. If
     * getDefects returns null here, the loop's NullPointerException is caught and logged, and the
     * 'No defect found.' row is shown.
     */
    private void searchDefectsList(String query) {
        final Set<String> items = PickupMenu.getDefects();
        Set<String> listSearch = new HashSet<>();
        try {
            for (String o : items) {
                if (o.toLowerCase().contains(query.toLowerCase())) {
                  listSearch.add(o);
                }
            }
        } catch (Exception e) {
            Log.i("DefectListFrag", "" + e.toString());
        }
        // When nothing matches, a single non-checkable message row replaces the list.
        if (!listSearch.isEmpty()) {
            itemLv.setAdapter(new CustomizeItemAdapter(new ArrayList<>(listSearch)));
        } else {
            String[] strings = new String[]{"No defect found."};
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, strings);
            itemLv.setAdapter(adapter);
        }
    }

    /**
     * Plain adapter over the list it is given, with no sorting and no sections.
     */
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
        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View itemView = getActivity().getLayoutInflater().inflate(R.layout.customize_item, parent, false);
            final TextView itemName = (TextView) itemView.findViewById(R.id.itemName);
            itemName.setText(getItem(position));
            final ImageView checkMarkIv = (ImageView) itemView.findViewById(R.id.checkmark);
            // The order is looked up on every row draw, and the click handler edits its defects
            // collection directly.
            final PickupOrder item = PickupOrderCache.getItem(service, serviceItem);
            final ImageView sqaureBoxIv = (ImageView)itemView.findViewById(R.id.squareId);
            // Defects already in the order are seeded into selectedItems and show the check mark.
            // Others show only the empty box.
            if (item.getDefects().contains(getItem(position))) {
                selectedItems.add(getItem(position));
                checkMarkIv.setVisibility(View.VISIBLE);
                sqaureBoxIv.setVisibility(View.GONE);
            } else {
                sqaureBoxIv.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the check mark again inside this row, which gives the same view as
                    // checkMarkIv.
                    final ImageView v2 = (ImageView) itemView.findViewById(R.id.checkmark);

                    // The toggle is decided by selectedItems. The icons, selectedItems and the
                    // order's defects then change together.
                    if (selectedItems.contains(getItem(position))) {
                        //remove from selected list
                        v2.setVisibility(View.GONE);
                        sqaureBoxIv.setVisibility(View.VISIBLE);
                        selectedItems.remove(getItem(position));
                        item.getDefects().remove(getItem(position));
                    } else {
                        selectedItems.add(getItem(position));

                        v2.setVisibility(View.VISIBLE);
                        sqaureBoxIv.setVisibility(View.GONE);
                        item.getDefects().add(getItem(position));
                    }
                }
            });
            return itemView;
        }

    }
}
