/*
 * Finds the fragment's list, search view and search text in an inflated view and assigns them to
 * its fields; unbind sets those fields back to null.
 */
package com.teltera.qdcpos.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltera.qdcpos.R;

public class SubCategoryListFragment_ViewBinding implements Unbinder {
  private SubCategoryListFragment target;

  @UiThread
  public SubCategoryListFragment_ViewBinding(SubCategoryListFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from the view or the view has the
    // wrong type.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.searchGarment = Utils.findRequiredViewAsType(source, R.id.searchGarmentView, "field 'searchGarment'", SearchView.class);
    target.txtSearchBox = Utils.findRequiredViewAsType(source, R.id.txtSearchBox, "field 'txtSearchBox'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubCategoryListFragment target = this.target;
    // target is cleared below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.searchGarment = null;
    target.txtSearchBox = null;
  }
}
