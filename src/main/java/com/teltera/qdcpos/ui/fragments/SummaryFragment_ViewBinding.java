/*
 * Connects SummaryFragment's views and click handlers to its inflated layout, and clears them
 * again later. The constructor looks up each annotated view by id in the given root view, failing
 * when a view is missing or of the wrong type. It wires the pay button to proceedToPay and the
 * date picker button to datePickerClicked through debouncing click listeners. The two button views
 * are kept so that unbind can remove their listeners. unbind clears the target and every bound
 * field; calling it a second time throws IllegalStateException.
 */
package com.teltera.qdcpos.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltera.qdcpos.R;

public class SummaryFragment_ViewBinding implements Unbinder {
  private SummaryFragment target;

  private View view2131296991;

  private View view2131296492;

  @UiThread
  public SummaryFragment_ViewBinding(final SummaryFragment target, View source) {
    this.target = target;

    View view;
    target.servicesLv = Utils.findRequiredViewAsType(source, R.id.servicesLv, "field 'servicesLv'", ListView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customerName, "field 'customerName'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.orderNumber, "field 'orderNumber'", TextView.class);
    target.customerPhone = Utils.findRequiredViewAsType(source, R.id.customerPhone, "field 'customerPhone'", TextView.class);
    target.customerAddress = Utils.findRequiredViewAsType(source, R.id.customerAdress, "field 'customerAddress'", TextView.class);
    target.deliveryDateTv = Utils.findRequiredViewAsType(source, R.id.deliveryDateTv, "field 'deliveryDateTv'", TextView.class);
    target.deliveryTimeTv = Utils.findRequiredViewAsType(source, R.id.deliveryTimeTv, "field 'deliveryTimeTv'", TextView.class);
    // The description string names the method that needs this view, for the error raised when the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.payBtn, "method 'proceedToPay'");
    view2131296991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.proceedToPay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.datePickerBtn, "method 'datePickerClicked'");
    view2131296492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datePickerClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.servicesLv = null;
    target.customerName = null;
    target.orderNumber = null;
    target.customerPhone = null;
    target.customerAddress = null;
    target.deliveryDateTv = null;
    target.deliveryTimeTv = null;

    // The listeners are removed so the buttons stop calling into the fragment after unbinding.
    view2131296991.setOnClickListener(null);
    view2131296991 = null;
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
  }
}
