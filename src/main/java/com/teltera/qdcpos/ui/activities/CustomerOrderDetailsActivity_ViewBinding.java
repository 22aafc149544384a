/*
 * Finds the activity's tab strip (id tabs) and pager (id pager), stores them in its tabLayout and
 * viewPager fields, and clears both in unbind(). The one-argument constructor searches the
 * window's decor view, so the content view must be set first.
 */
package com.teltera.qdcpos.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltera.qdcpos.R;

/**
 * Binds CustomerOrderDetailsActivity's tab strip and pager, in the shape butterknife-compiler
 * generates; unbind() releases them.
 */
public class CustomerOrderDetailsActivity_ViewBinding implements Unbinder {
  private CustomerOrderDetailsActivity target;

  @UiThread
  public CustomerOrderDetailsActivity_ViewBinding(CustomerOrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerOrderDetailsActivity_ViewBinding(CustomerOrderDetailsActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong type throws IllegalStateException here, during
    // construction.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerOrderDetailsActivity target = this.target;
    // A null target means unbind() already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
