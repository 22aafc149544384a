/*
 * Connects CompletedOrdersFragment's three @BindView fields to views found by ID in a source view,
 * and clears them again. The constructor uses Utils.findRequiredViewAsType, which fails if a view
 * is missing or has the wrong type. unbind sets the fragment's fields and its own target reference
 * back to null.
 */
package com.teltera.qdcpos.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltera.qdcpos.R;

public class CompletedOrdersFragment_ViewBinding implements Unbinder {
  private CompletedOrdersFragment target;

  @UiThread
  public CompletedOrdersFragment_ViewBinding(CompletedOrdersFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.orderCount = Utils.findRequiredViewAsType(source, R.id.orderCount, "field 'orderCount'", TextView.class);
    target.noOrdersTv = Utils.findRequiredViewAsType(source, R.id.noOrdersTv, "field 'noOrdersTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletedOrdersFragment target = this.target;
    // The target is cleared on the first unbind, so any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that are no longer in use.
    target.recyclerView = null;
    target.orderCount = null;
    target.noOrdersTv = null;
  }
}
