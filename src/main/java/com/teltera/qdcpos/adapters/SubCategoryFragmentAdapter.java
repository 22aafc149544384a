/*
 * Pages sub-category fragments in a ViewPager, taking each page from a fragment list and its tab
 * title from a name array at the same index. The page count is the array length, so the list must
 * hold at least that many fragments.
 */
package com.teltera.qdcpos.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class SubCategoryFragmentAdapter extends FragmentStatePagerAdapter {
    private String[] names = null;
    private List<Fragment> fragments = null;
    private final int basePos;

    public SubCategoryFragmentAdapter(FragmentManager fragmentManager, String[] subCategoriesName, List<Fragment> fragments, int basePos) {
        super(fragmentManager);
        this.names = subCategoriesName;
        this.fragments = fragments;
        this.basePos = basePos;
    }

    @Override
    public int getItemPosition(Object object) {
        // The default result keeps existing pages after notifyDataSetChanged instead of recreating
        // them.
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);

    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return names[position];
    }
}
