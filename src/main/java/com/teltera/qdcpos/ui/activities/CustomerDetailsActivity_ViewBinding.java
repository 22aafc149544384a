/*
 * Finds eight text views and five buttons in the activity's layout, stores them in the activity's
 * fields, and routes each button's clicks to a handler on the activity. The one-argument
 * constructor searches the window's decor view, so the content view must already be set when it
 * runs. The button views are also held here, because unbind() needs them to detach the listeners
 * after it clears the activity's fields. unbind() can run once; a second call throws.
 */
package com.teltera.qdcpos.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltera.qdcpos.R;

/**
 * Binds CustomerDetailsActivity's texts and its five buttons, in the shape butterknife-compiler
 * generates; unbind() releases them.
 */
public class CustomerDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null here is what makes a second unbind() throw.
   */
  private CustomerDetailsActivity target;

  /**
   * Held only so unbind() can detach its click listener; four of the five buttons have no field on
   * the activity, and this is the only reference to them.
   */
  private View editCustomerBtnView;

  private View customerOrdersBtnView;

  private View customerPackagesBtnView;

  private View newPickupBtnView;

  private View newBookingBtnView;

  @UiThread
  public CustomerDetailsActivity_ViewBinding(CustomerDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerDetailsActivity_ViewBinding(final CustomerDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is not in source or the view is not a
    // TextView, and the message names the field, so a layout change fails here instead of later
    // with a null field.
    target.customerNameTv = Utils.findRequiredViewAsType(source, R.id.customerNameTv, "field 'customerNameTv'", TextView.class);
    target.customerPhoneTv = Utils.findRequiredViewAsType(source, R.id.customerPhoneTv, "field 'customerPhoneTv'", TextView.class);
    target.customerAddressTv = Utils.findRequiredViewAsType(source, R.id.customerAddressTv, "field 'customerAddressTv'", TextView.class);
    target.lastVisitTv = Utils.findRequiredViewAsType(source, R.id.lastVisitTv, "field 'lastVisitTv'", TextView.class);
    target.membershipIdTv = Utils.findRequiredViewAsType(source, R.id.membershipIdTv, "field 'membershipIdTv'", TextView.class);
    target.pendingOrdersTv = Utils.findRequiredViewAsType(source, R.id.pendingOrdersTv, "field 'pendingOrdersTv'", TextView.class);
    target.dueAmountTv = Utils.findRequiredViewAsType(source, R.id.dueAmountTv, "field 'dueAmountTv'", TextView.class);
    target.packageNameTv = Utils.findRequiredViewAsType(source, R.id.packageNameTv, "field 'packageNameTv'", TextView.class);
    // This button is both a field and a click target, so it is found untyped, then cast into the
    // field, and that same view gets the listener; the description names both uses for the
    // missing-view error.
    view = Utils.findRequiredView(source, R.id.customerPackagesBtn, "field 'customerPackagesBtn' and method 'customerPackages'");
    target.customerPackagesBtn = Utils.castView(view, R.id.customerPackagesBtn, "field 'customerPackagesBtn'", Button.class);
    customerPackagesBtnView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click from any such
    // listener is still pending re-enable, so a double tap calls customerPackages only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customerPackages(p0);
      }
    });
    // Buttons bound only for clicks are looked up without a type check, since any View accepts a
    // click listener.
    view = Utils.findRequiredView(source, R.id.editCustomerBtn, "method 'editCustomer'");
    editCustomerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editCustomer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customerOrdersBtn, "method 'customerOrders'");
    customerOrdersBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customerOrders(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newPickupBtn, "method 'newPickup'");
    newPickupBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newPickup(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newBookingBtn, "method 'newBooking'");
    newBookingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newBooking(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local before nulling it lets the rest of the method reach the
    // activity after this.target is cleared.
    CustomerDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customerNameTv = null;
    target.customerPhoneTv = null;
    target.customerAddressTv = null;
    target.lastVisitTv = null;
    target.membershipIdTv = null;
    target.pendingOrdersTv = null;
    target.dueAmountTv = null;
    target.packageNameTv = null;
    target.customerPackagesBtn = null;

    // Listeners are removed as well as the references dropped, because each anonymous listener
    // captures the activity, and a view left holding one would keep the activity reachable.
    customerPackagesBtnView.setOnClickListener(null);
    customerPackagesBtnView = null;
    editCustomerBtnView.setOnClickListener(null);
    editCustomerBtnView = null;
    customerOrdersBtnView.setOnClickListener(null);
    customerOrdersBtnView = null;
    newPickupBtnView.setOnClickListener(null);
    newPickupBtnView = null;
    newBookingBtnView.setOnClickListener(null);
    newBookingBtnView = null;
  }
}
