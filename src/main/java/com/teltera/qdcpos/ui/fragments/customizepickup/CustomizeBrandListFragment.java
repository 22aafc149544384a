/*
 * Shows the brand list from PickupMenu as a checklist, sorted and indexed by first character, with
 * a search box that filters it. Each row's check state is read from, and written back to, the
 * brands collection of the PickupOrder that PickupOrderCache returns for the 'service' and
 * 'service_item' fragment arguments. A non-empty query rebuilds the list with only the matching
 * brands. An empty query or closing the search restores the full list. Every filter or reset
 * installs a fresh adapter, but all of them share the fragment's selectedItems set.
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
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.models.PickupMenu;
import com.teltera.qdcpos.models.PickupOrder;
import com.teltera.qdcpos.ui.fragments.BaseFragment;
import com.teltera.qdcpos.utils.PickupOrderCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomizeBrandListFragment extends BaseFragment {

    @BindView(R.id.itemList)
    ListView itemLv;
    /**
     * Brands shown as checked. A row adds its brand here when it is drawn and the order already
     * has that brand, and each click toggles membership, so for rows already displayed it matches
     * the order's brands.
     */
    Set<String> selectedItems = new HashSet<String>();
    SearchView searchBrand;
    private String service;
    private String serviceItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customize_category_fragment, container, false);
        ButterKnife.bind(CustomizeBrandListFragment.this, view);
        // Both arguments must be present before init runs, because every row draw in the adapter
        // uses them to fetch the PickupOrder from the cache.
        service = getArguments().getString("service");
        serviceItem = getArguments().getString("service_item");
        searchBrand = (SearchView) view.findViewById(R.id.searchCustomizeItems);
        searchBrand.setVisibility(View.VISIBLE);
        init(view);
        return view;
    }

    private void init(View view) {
        // The brand list is copied because the adapter constructor sorts the list it receives in
        // place.
        final List<String> items = new ArrayList<>(PickupMenu.getBrands());
        itemLv.setAdapter(new CustomizeBrandListFragment.CustomizeItemAdapter(items));
        // Both callbacks behave the same way: non-empty text filters through searchBrandsList, and
        // empty text puts back the full list. Returning false leaves SearchView's own default
        // handling in place.
        searchBrand.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if(!TextUtils.isEmpty(query)){
                    searchBrandsList(query);
                }
                else{
                    itemLv.setAdapter(new CustomizeBrandListFragment.CustomizeItemAdapter(items));
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if(!TextUtils.isEmpty(query)){
                    searchBrandsList(query);
                }
                else{
                    itemLv.setAdapter(new CustomizeBrandListFragment.CustomizeItemAdapter(items));
                }
                return false;
            }
        });
        // The full list is restored before returning false, which lets the SearchView clear and
        // dismiss itself as usual.
        searchBrand.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                itemLv.setAdapter(new CustomizeBrandListFragment.CustomizeItemAdapter(items));
                return false;
            }
        });
    }

    /**
     * Matching is a case-insensitive substring test on the full brand list, so the query 'ar'
     * keeps 'Arrow' and 'Star' but not 'Blue'.
     */
    private void searchBrandsList(String query) {
        final List<String> items = new ArrayList<>(PickupMenu.getBrands());
        List<String> listSearch = new ArrayList<>();
        // An exception in the loop, such as one from a null entry, is only logged. Whatever
        // matched before it is still shown.
        try {
            for (String o : items) {
                if (o.toLowerCase().contains(query.toLowerCase())) {
                    listSearch.add(o);
                }
            }
        } catch (Exception e) {
            Log.i("BrandsListFrag", "" + e.toString());
        }
        // When nothing matches, the list gets a plain one-row ArrayAdapter holding a message, and
        // that row has no checkbox or click handling.
        if (!listSearch.isEmpty()) {
            itemLv.setAdapter(new CustomizeBrandListFragment.CustomizeItemAdapter(listSearch));
        } else {
            String[] strings = new String[]{"No Brand name found."};
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, strings);
            itemLv.setAdapter(adapter);
        }
    }

    /**
     * Adapter over one brand list that also supplies fast-scroll sections, one section for each
     * distinct first character.
     */
    private class CustomizeItemAdapter extends BaseAdapter implements SectionIndexer {
        private final List<String> items;
        Map<String, Integer> alphaIndexer;
        String[] sections;

        public CustomizeItemAdapter(List<String> items) {
            // Sorts the caller's list in place, so both the row positions and the section index
            // follow sorted order.
            Collections.sort(items);
            alphaIndexer = new HashMap<String, Integer>();
            int size = items.size();

            // Remember the first position of each initial letter
            for (int i = 0; i < size; i++) {
                String s = items.get(i);
                // Because the list is sorted, the first time a character is seen is its lowest
                // position. For example, [Apex, Axis, Bolt] maps A to 0 and B to 2. Characters are
                // case-sensitive, so 'a' and 'A' become separate sections.
                Integer ch = alphaIndexer.get(String.valueOf(s.charAt(0)));

                if (ch == null)
                    alphaIndexer.put(String.valueOf(s.charAt(0)), i);
            }

            Set<String> sectionLetters = alphaIndexer.keySet();
            ArrayList<String> sectionList = new ArrayList<String>(
                    sectionLetters);
            // The section titles are sorted so that index k lines up with
            // getPositionForSection(k). In the example the sections are [A, B].
            Collections.sort(sectionList);
            sections = new String[sectionList.size()];
            sectionList.toArray(sections);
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

        public int getSectionForPosition(int position) {

            return 0;
        }

        public Object[] getSections() {

            return sections;
        }

        /**
         * Scroll to the correct section, based on which heading the user clicked
         */
        public int getPositionForSection(int section) {

            // Maps a section index back to its first row; section 1 in the example returns
            // position 2.
            return alphaIndexer.get(sections[section]);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View itemView = getActivity().getLayoutInflater().inflate(R.layout.customize_item, parent, false);
            final TextView itemName = (TextView) itemView.findViewById(R.id.itemName);
            itemName.setText(getItem(position));
            // The order is fetched on every row draw. The check state read here and the edits made
            // on click act directly on its brands collection.
            final PickupOrder item = PickupOrderCache.getItem(service, serviceItem);
            final ImageView checkMarkIv = (ImageView) itemView.findViewById(R.id.checkmark);
            final ImageView sqaureBoxIv = (ImageView)itemView.findViewById(R.id.squareId);
            // Rows whose brand the order already holds are seeded into selectedItems and show the
            // check mark. All other rows show only the empty box.
            if (item.getBrands().contains(getItem(position))) {
                selectedItems.add(getItem(position));
                checkMarkIv.setVisibility(View.VISIBLE);
                sqaureBoxIv.setVisibility(View.GONE);
            } else {
                sqaureBoxIv.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle decides from selectedItems rather than from the order. It then
                    // updates the icons, selectedItems and the order's brands together so that
                    // they stay matched.
                    if (selectedItems.contains(getItem(position))) {
                        //remove from selected list
                        checkMarkIv.setVisibility(View.GONE);
                        sqaureBoxIv.setVisibility(View.VISIBLE);
                        selectedItems.remove(getItem(position));
                        item.getBrands().remove(getItem(position));
                    } else {
                        selectedItems.add(getItem(position));

                        checkMarkIv.setVisibility(View.VISIBLE);
                        sqaureBoxIv.setVisibility(View.GONE);
                        item.getBrands().add(getItem(position));
                    }
                    // Fetches the order from the cache again and logs its brands after each
                    // toggle.
                    Log.d("Brand", "" + PickupOrderCache.getItem(service, serviceItem).getBrands());
                }
            });
            return itemView;
        }
    }
}
