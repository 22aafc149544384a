/*
 * Connects PickupActivity's layout to its fields and click handlers. The constructor looks up five
 * views by id, assigns them to the activity's fields, and attaches debouncing click listeners that
 * route checkoutBtn to checkout and addToCartBtn to addToCart. unbind reverses this by nulling the
 * fields and detaching both listeners, and it works only once.
 */
package com.teltera.qdcpos.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltera.qdcpos.R;

public class PickupActivity_ViewBinding implements Unbinder {
  private PickupActivity target;

  /**
   * Kept so that unbind can detach the checkout button's listener.
   */
  private View view7f090094;

  /**
   * Kept so that unbind can detach the add-to-cart button's listener.
   */
  private View view7f09002c;

  @UiThread
  public PickupActivity_ViewBinding(PickupActivity target) {
    // Searches from the window's decor view, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickupActivity_ViewBinding(final PickupActivity target, View source) {
    this.target = target;

    View view;
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.checkoutLayout = Utils.findRequiredViewAsType(source, R.id.checkoutLayout, "field 'checkoutLayout'", LinearLayout.class);
    // The same view is stored as a field and gets a click listener, so a single lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.checkoutBtn, "field 'checkoutBtn' and method 'checkout'");
    target.checkoutBtn = Utils.castView(view, R.id.checkoutBtn, "field 'checkoutBtn'", Button.class);
    view7f090094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addToCartBtn, "field 'addToCartBtn' and method 'addToCart'");
    target.addToCartBtn = Utils.castView(view, R.id.addToCartBtn, "field 'addToCartBtn'", Button.class);
    view7f09002c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToCart(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickupActivity target = this.target;
    // target is nulled below, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.pager = null;
    target.checkoutLayout = null;
    target.checkoutBtn = null;
    target.addToCartBtn = null;

    // Detaching the listeners drops their references to the activity.
    view7f090094.setOnClickListener(null);
    view7f090094 = null;
    view7f09002c.setOnClickListener(null);
    view7f09002c = null;
  }
}
