/*
 * Looks up CustomersActivity's recycler view and loading layout in a source view and wires the
 * add-customer button to addCustomer through a debouncing click listener. unbind clears those
 * references and detaches the listener, and it throws if called a second time.
 */
package com.teltera.qdcpos.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltera.qdcpos.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class CustomersActivity_ViewBinding implements Unbinder {
  private CustomersActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View view2131296596;

  @UiThread
  public CustomersActivity_ViewBinding(CustomersActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomersActivity_ViewBinding(final CustomersActivity target, View source) {
    this.target = target;

    View view;
    target.customersRv = Utils.findRequiredViewAsType(source, R.id.customersRv, "field 'customersRv'", FastScrollRecyclerView.class);
    target.loadingCustomersLayout = Utils.findRequiredViewAsType(source, R.id.loadingCustomersLayout, "field 'loadingCustomersLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_customer, "method 'addCustomer'");
    view2131296596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCustomer(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomersActivity target = this.target;
    // The null check on target makes a second unbind fail rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customersRv = null;
    target.loadingCustomersLayout = null;

    view2131296596.setOnClickListener(null);
    view2131296596 = null;
  }
}
