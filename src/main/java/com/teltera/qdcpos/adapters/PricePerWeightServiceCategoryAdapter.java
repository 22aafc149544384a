/*
 * Pages per-weight service sub-category fragments in a ViewPager, taking each page from a fragment
 * list and its tab title from a name list at the same index. The page count comes from the names
 * list, so the fragment list needs at least as many entries. When the pager is refreshed,
 * getItemPosition tells each live page to update itself.
 */
package com.teltera.qdcpos.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.teltera.qdcpos.ui.fragments.PerWeightServiceCategories;

import java.util.List;

public class PricePerWeightServiceCategoryAdapter extends FragmentStatePagerAdapter{
    private List<String> names = null;
    private List<Fragment> fragments = null;
    private final int basePos;

    public PricePerWeightServiceCategoryAdapter(FragmentManager fragmentManager, List<String> subCategoriesName, List<Fragment> fragments, int basePos) {
        super(fragmentManager);
        this.names = subCategoriesName;
        this.fragments = fragments;
        this.basePos = basePos;
    }

    @Override
    public int getItemPosition(Object object) {
        // The cast requires every fragment in the list to be a PerWeightServiceCategories.
        PerWeightServiceCategories vpFragment = (PerWeightServiceCategories) object;

        if (vpFragment != null) {
            vpFragment.update();
        }
        // The default result keeps existing pages, so they are refreshed through update instead of
        // being recreated.
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);

    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return names.get(position);
    }
}
