/*
 * Connects OrderCategory's fields to the views in its layout and routes taps on the two option
 * panels to pieceBase and weightBase. The constructor looks up each view by ID and stores it on
 * the target. unbind clears those fields and the two click listeners, and may be called only once.
 */
package com.teltera.qdcpos.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltera.qdcpos.R;

public class OrderCategory_ViewBinding implements Unbinder {
  private OrderCategory target;

  /**
   * Kept so unbind can detach the click listener from the per-piece panel; view7f09026c does the
   * same for the per-weight panel.
   */
  private View view7f09026b;

  private View view7f09026c;

  @UiThread
  public OrderCategory_ViewBinding(OrderCategory target) {
    // Uses the window's decor view as the root, so it must be constructed after setContentView or
    // the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCategory_ViewBinding(final OrderCategory target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this ID; the description string names the field and method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.ll_PerPieceBase, "field 'll_PriceBase' and method 'pieceBase'");
    target.ll_PriceBase = Utils.castView(view, R.id.ll_PerPieceBase, "field 'll_PriceBase'", LinearLayout.class);
    view7f09026b = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap starts only one
    // child screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pieceBase(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_PerWeightBase, "field 'll_WeightBase' and method 'weightBase'");
    target.ll_WeightBase = Utils.castView(view, R.id.ll_PerWeightBase, "field 'll_WeightBase'", LinearLayout.class);
    view7f09026c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weightBase(p0);
      }
    });
    target.customerNameTv = Utils.findRequiredViewAsType(source, R.id.txtCustomerName, "field 'customerNameTv'", TextView.class);
    target.customerAddressTv = Utils.findRequiredViewAsType(source, R.id.txtCustomerAddress, "field 'customerAddressTv'", TextView.class);
    target.customerPhoneTv = Utils.findRequiredViewAsType(source, R.id.txtCustContact, "field 'customerPhoneTv'", TextView.class);
    target.customerIDtv = Utils.findRequiredViewAsType(source, R.id.txtCustID, "field 'customerIDtv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCategory target = this.target;
    // A second unbind call fails here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_PriceBase = null;
    target.ll_WeightBase = null;
    target.customerNameTv = null;
    target.customerAddressTv = null;
    target.customerPhoneTv = null;
    target.customerIDtv = null;

    view7f09026b.setOnClickListener(null);
    view7f09026b = null;
    view7f09026c.setOnClickListener(null);
    view7f09026c = null;
  }
}
