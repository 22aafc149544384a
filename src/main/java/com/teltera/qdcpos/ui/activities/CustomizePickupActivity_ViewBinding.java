/*
 * Finds the activity's tab strip (id tabs) and pager (id pager), the same ids used by the order
 * details screen, and stores them in its tabs and pager fields; unbind() clears both. The
 * one-argument constructor needs the content view already set.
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
 * Binds the tab strip and the pager of the customize screen.
 */
public class CustomizePickupActivity_ViewBinding implements Unbinder {
  private CustomizePickupActivity target;

  @UiThread
  public CustomizePickupActivity_ViewBinding(CustomizePickupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomizePickupActivity_ViewBinding(CustomizePickupActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if either view is missing or has the wrong type.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomizePickupActivity target = this.target;
    // A null target means unbind() already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.pager = null;
  }
}
