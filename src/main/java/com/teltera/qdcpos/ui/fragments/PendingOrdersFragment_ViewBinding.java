/*
 * Binds the fragment's annotated view fields to views in the inflated layout and wires its three
 * buttons to dropoff, deliver and setSendPaymentLink through debouncing click listeners. The
 * constructor does all binding once, and unbind clears the fields and listeners and may run only
 * once.
 */
package com.teltera.qdcpos.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltera.qdcpos.R;

public class PendingOrdersFragment_ViewBinding implements Unbinder {
  private PendingOrdersFragment target;

  /**
   * Button views kept so unbind can detach the click listeners set on them.
   */
  private View dropOffBtnView;

  private View deliverBtnView;

  private View sendPaymentLinkView;

  @UiThread
  public PendingOrdersFragment_ViewBinding(final PendingOrdersFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, with the quoted field name in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.orderCountTv = Utils.findRequiredViewAsType(source, R.id.orderCount, "field 'orderCountTv'", TextView.class);
    target.buttonsLayout = Utils.findRequiredViewAsType(source, R.id.buttonsLayout, "field 'buttonsLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dropOffBtn, "field 'dropOffBtn' and method 'dropoff'");
    target.dropOffBtn = Utils.castView(view, R.id.dropOffBtn, "field 'dropOffBtn'", Button.class);
    dropOffBtnView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // runs dropoff once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dropoff(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deliverBtn, "field 'deliverBtn' and method 'deliver'");
    target.deliverBtn = Utils.castView(view, R.id.deliverBtn, "field 'deliverBtn'", Button.class);
    deliverBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deliver(p0);
      }
    });
    target.selectAll = Utils.findRequiredViewAsType(source, R.id.selectAll, "field 'selectAll'", CheckBox.class);
    target.noOrdersTv = Utils.findRequiredViewAsType(source, R.id.noOrdersTv, "field 'noOrdersTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnPayLink, "field 'sendPaymentLink' and method 'setSendPaymentLink'");
    target.sendPaymentLink = Utils.castView(view, R.id.btnPayLink, "field 'sendPaymentLink'", Button.class);
    sendPaymentLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSendPaymentLink();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingOrdersFragment target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.orderCountTv = null;
    target.buttonsLayout = null;
    target.dropOffBtn = null;
    target.deliverBtn = null;
    target.selectAll = null;
    target.noOrdersTv = null;
    target.sendPaymentLink = null;

    // Listeners are removed so the button views no longer hold the fragment after unbinding.
    dropOffBtnView.setOnClickListener(null);
    dropOffBtnView = null;
    deliverBtnView.setOnClickListener(null);
    deliverBtnView = null;
    sendPaymentLinkView.setOnClickListener(null);
    sendPaymentLinkView = null;
  }
}
