/*
 * Binds PriceSummaryFragment's view fields from a root view using Butter Knife, and routes
 * pay-button clicks to the fragment's proceedToPay. The constructor looks up each id and fails if
 * a view is missing or has the wrong type. unbind reverses every assignment and detaches the click
 * listener, and it may run only once per binding.
 */
package com.teltera.qdcpos.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltera.qdcpos.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class PriceSummaryFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which clears it first so that a second unbind call is detected.
   */
  private PriceSummaryFragment target;

  /**
   * Kept apart from target.payBtn so that unbind can still remove the listener after the field has
   * been nulled.
   */
  private View payBtnView;

  @UiThread
  public PriceSummaryFragment_ViewBinding(final PriceSummaryFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup casts to the declared field type; a missing id or a view of another class stops
    // binding with an exception that names the field.
    target.discountGroup = Utils.findRequiredViewAsType(source, R.id.discountGroup, "field 'discountGroup'", SegmentedGroup.class);
    target.grossAmountTv = Utils.findRequiredViewAsType(source, R.id.grossAmountTv, "field 'grossAmountTv'", TextView.class);
    target.taxTv = Utils.findRequiredViewAsType(source, R.id.taxTv, "field 'taxTv'", TextView.class);
    target.totalAmountTv = Utils.findRequiredViewAsType(source, R.id.totalAmountTv, "field 'totalAmountTv'", TextView.class);
    target.discountEt = Utils.findRequiredViewAsType(source, R.id.discountEt, "field 'discountEt'", TextView.class);
    target.percChoice = Utils.findRequiredViewAsType(source, R.id.percChoice, "field 'percChoice'", RadioButton.class);
    target.flatChoice = Utils.findRequiredViewAsType(source, R.id.flatChoice, "field 'flatChoice'", RadioButton.class);
    target.advanceTv = Utils.findRequiredViewAsType(source, R.id.advanceTv, "field 'advanceTv'", EditText.class);
    target.paymentMethodSpinner = Utils.findRequiredViewAsType(source, R.id.paymentMethodSpinner, "field 'paymentMethodSpinner'", Spinner.class);
    target.dueBalanceTv = Utils.findRequiredViewAsType(source, R.id.dueBalanceTv, "field 'dueBalanceTv'", TextView.class);
    target.discountLayout = Utils.findRequiredViewAsType(source, R.id.discountLayout, "field 'discountLayout'", LinearLayout.class);
    target.textTaxTv = Utils.findRequiredViewAsType(source, R.id.textTaxTv, "field 'textTaxTv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // One lookup serves both the payBtn field and the click method, as the description string
    // says.
    view = Utils.findRequiredView(source, R.id.payBtn, "field 'payBtn' and method 'proceedToPay'");
    target.payBtn = Utils.castView(view, R.id.payBtn, "field 'payBtn'", Button.class);
    payBtnView = view;
    // The debouncing listener ignores a second click until the main thread has handled the first
    // one, so a quick double tap calls proceedToPay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.proceedToPay(p0);
      }
    });
    target.orderNotesEt = Utils.findRequiredViewAsType(source, R.id.orderNotesEt, "field 'orderNotesEt'", EditText.class);
    target.percentTxtView = Utils.findRequiredViewAsType(source, R.id.percentTxtView, "field 'percentTxtView'", TextView.class);
    target.addNotes = Utils.findRequiredViewAsType(source, R.id.addNotes, "field 'addNotes'", TextView.class);
    target.cashLayout = Utils.findRequiredViewAsType(source, R.id.cashLayout, "field 'cashLayout'", RelativeLayout.class);
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.cardLayout, "field 'cardLayout'", RelativeLayout.class);
    target.onlinePaymentaLayout = Utils.findRequiredViewAsType(source, R.id.onlinePaymentaLayout, "field 'onlinePaymentaLayout'", RelativeLayout.class);
    target.otherLayout = Utils.findRequiredViewAsType(source, R.id.otherLayout, "field 'otherLayout'", RelativeLayout.class);
    target.ll_Apply_Package = Utils.findRequiredViewAsType(source, R.id.ll_Apply_Package, "field 'll_Apply_Package'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceSummaryFragment target = this.target;
    // A second unbind on the same binding throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released while the fragment itself lives on.
    target.discountGroup = null;
    target.grossAmountTv = null;
    target.taxTv = null;
    target.totalAmountTv = null;
    target.discountEt = null;
    target.percChoice = null;
    target.flatChoice = null;
    target.advanceTv = null;
    target.paymentMethodSpinner = null;
    target.dueBalanceTv = null;
    target.discountLayout = null;
    target.textTaxTv = null;
    target.scrollView = null;
    target.payBtn = null;
    target.orderNotesEt = null;
    target.percentTxtView = null;
    target.addNotes = null;
    target.cashLayout = null;
    target.cardLayout = null;
    target.onlinePaymentaLayout = null;
    target.otherLayout = null;
    target.ll_Apply_Package = null;

    // Removing the listener drops the anonymous class's reference to the fragment held by the
    // button.
    payBtnView.setOnClickListener(null);
    payBtnView = null;
  }
}
