/*
 * Binds CustomizeBrandListFragment's itemLv to the R.id.itemList ListView found under the given
 * root view, and findRequiredViewAsType fails if that view is missing. unbind nulls the field and
 * drops the target, and a second call throws IllegalStateException.
 */
package com.teltera.qdcpos.ui.fragments.customizepickup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltera.qdcpos.R;

public class CustomizeBrandListFragment_ViewBinding implements Unbinder {
  private CustomizeBrandListFragment target;

  @UiThread
  public CustomizeBrandListFragment_ViewBinding(CustomizeBrandListFragment target, View source) {
    this.target = target;

    target.itemLv = Utils.findRequiredViewAsType(source, R.id.itemList, "field 'itemLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomizeBrandListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLv = null;
  }
}
