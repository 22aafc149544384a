/*
 * Connects DropoffPriceSummaryFragment to its layout. The constructor assigns every view field the
 * fragment uses; the required-view lookups throw if an id is missing or a view has the wrong type.
 * It also attaches listeners that pass user input to the fragment: edits to the total due reach
 * totalDueChanged after each change, discount edits reach discountChanged during each change, and
 * the pay later, pay now and add adjustment buttons pass on debounced clicks. Each view given a
 * listener is kept so that unbind can remove exactly those listeners, null every view field and
 * release the fragment; a second unbind throws.
 */
package com.teltera.qdcpos.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltera.qdcpos.R;

public class DropoffPriceSummaryFragment_ViewBinding implements Unbinder {
  private DropoffPriceSummaryFragment target;

  /**
   * The total-due field and its watcher are both kept, because removing a listener needs the same
   * watcher instance that was added.
   */
  private View view2131296541;

  private TextWatcher view2131296541TextWatcher;

  /**
   * The discount field and its watcher are kept together for the same reason as the total-due
   * pair.
   */
  private View view2131296912;

  private TextWatcher view2131296912TextWatcher;

  /**
   * These three buttons are kept only so that unbind can clear their click listeners.
   */
  private View view2131296688;

  private View view2131296711;

  private View view2131296408;

  @UiThread
  public DropoffPriceSummaryFragment_ViewBinding(final DropoffPriceSummaryFragment target, View source) {
    this.target = target;

    View view;
    target.dueAmountHeader = Utils.findRequiredViewAsType(source, R.id.dueAmountHeader, "field 'dueAmountHeader'", TextView.class);
    target.customerDetailsTv = Utils.findRequiredViewAsType(source, R.id.customerDetailsTv, "field 'customerDetailsTv'", TextView.class);
    target.piecesTv = Utils.findRequiredViewAsType(source, R.id.piecesTv, "field 'piecesTv'", TextView.class);
    target.dueAmountTv = Utils.findRequiredViewAsType(source, R.id.dueBalanceTv, "field 'dueAmountTv'", TextView.class);
    target.grossAmountTv = Utils.findRequiredViewAsType(source, R.id.grossAmountTv, "field 'grossAmountTv'", TextView.class);
    target.bookingDiscountTv = Utils.findRequiredViewAsType(source, R.id.bookingDiscountTv, "field 'bookingDiscountTv'", TextView.class);
    target.advanceTv = Utils.findRequiredViewAsType(source, R.id.advanceTv, "field 'advanceTv'", TextView.class);
    target.adjLayout = Utils.findRequiredViewAsType(source, R.id.adjustmentLayout, "field 'adjLayout'", LinearLayout.class);
    target.adjName = Utils.findRequiredViewAsType(source, R.id.adjName, "field 'adjName'", TextView.class);
    target.adjAmountTv = Utils.findRequiredViewAsType(source, R.id.adjAmount, "field 'adjAmountTv'", TextView.class);
    // One lookup serves both the field and the watcher, so the error text names both. castView
    // then checks that the view is an EditText.
    view = Utils.findRequiredView(source, R.id.totalDue, "field 'totalDue' and method 'totalDueChanged'");
    target.totalDue = Utils.castView(view, R.id.totalDue, "field 'totalDue'", EditText.class);
    view2131296541 = view;
    view2131296541TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Passes the complete text after each edit; the Editable is handed on as a CharSequence.
        target.totalDueChanged(Utils.castParam(p0, "afterTextChanged", 0, "totalDueChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(view2131296541TextWatcher);
    view = Utils.findRequiredView(source, R.id.discountEt, "field 'discountEt' and method 'discountChanged'");
    target.discountEt = Utils.castView(view, R.id.discountEt, "field 'discountEt'", EditText.class);
    view2131296912 = view;
    view2131296912TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The discount is passed on from onTextChanged, so the fragment sees each change before
        // any afterTextChanged callbacks run. The text is cast to Editable, which an EditText
        // supplies.
        target.discountChanged(Utils.castParam(p0, "onTextChanged", 0, "discountChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296912TextWatcher);
    view = Utils.findRequiredView(source, R.id.payLaterBtn, "field 'payLaterBtn' and method 'payLater'");
    target.payLaterBtn = Utils.castView(view, R.id.payLaterBtn, "field 'payLaterBtn'", Button.class);
    view2131296688 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls payLater only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payLater(p0);
      }
    });
    target.adjCard = Utils.findRequiredViewAsType(source, R.id.adjCard, "field 'adjCard'", TextView.class);
    target.totalDueCard = Utils.findRequiredViewAsType(source, R.id.totalDueCard, "field 'totalDueCard'", LinearLayout.class);
    target.advancePaidLayout = Utils.findRequiredViewAsType(source, R.id.advancePaidLayout, "field 'advancePaidLayout'", LinearLayout.class);
    target.taxLayout = Utils.findRequiredViewAsType(source, R.id.taxLayout, "field 'taxLayout'", LinearLayout.class);
    target.bookingDiscountLayout = Utils.findRequiredViewAsType(source, R.id.bookingDiscountLayout, "field 'bookingDiscountLayout'", LinearLayout.class);
    target.paymentMethodSpinner = Utils.findRequiredViewAsType(source, R.id.paymentMethodSpinner, "field 'paymentMethodSpinner'", Spinner.class);
    target.taxTv = Utils.findRequiredViewAsType(source, R.id.taxTv, "field 'taxTv'", TextView.class);
    target.checkoutLayout = Utils.findRequiredViewAsType(source, R.id.checkoutLayout, "field 'checkoutLayout'", LinearLayout.class);
    target.cashLayout = Utils.findRequiredViewAsType(source, R.id.cashLayout, "field 'cashLayout'", RelativeLayout.class);
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.cardLayout, "field 'cardLayout'", RelativeLayout.class);
    target.onlinePaymentaLayout = Utils.findRequiredViewAsType(source, R.id.onlinePaymentaLayout, "field 'onlinePaymentaLayout'", RelativeLayout.class);
    target.otherLayout = Utils.findRequiredViewAsType(source, R.id.otherLayout, "field 'otherLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.payNowBtn, "field 'payNowBtn' and method 'proceedToPay'");
    target.payNowBtn = Utils.castView(view, R.id.payNowBtn, "field 'payNowBtn'", Button.class);
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.proceedToPay(p0);
      }
    });
    // The add-adjustment button gets only a click handler and no field on the fragment, so unbind
    // just detaches its listener.
    view = Utils.findRequiredView(source, R.id.addAdjustmentBtn, "method 'addAdjustment'");
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAdjustment(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DropoffPriceSummaryFragment target = this.target;
    // target is cleared on the next line, so only the first unbind gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dueAmountHeader = null;
    target.customerDetailsTv = null;
    target.piecesTv = null;
    target.dueAmountTv = null;
    target.grossAmountTv = null;
    target.bookingDiscountTv = null;
    target.advanceTv = null;
    target.adjLayout = null;
    target.adjName = null;
    target.adjAmountTv = null;
    target.totalDue = null;
    target.discountEt = null;
    target.payLaterBtn = null;
    target.adjCard = null;
    target.totalDueCard = null;
    target.advancePaidLayout = null;
    target.taxLayout = null;
    target.bookingDiscountLayout = null;
    target.paymentMethodSpinner = null;
    target.taxTv = null;
    target.checkoutLayout = null;
    target.cashLayout = null;
    target.cardLayout = null;
    target.onlinePaymentaLayout = null;
    target.otherLayout = null;
    target.payNowBtn = null;

    ((TextView) view2131296541).removeTextChangedListener(view2131296541TextWatcher);
    view2131296541TextWatcher = null;
    view2131296541 = null;
    ((TextView) view2131296912).removeTextChangedListener(view2131296912TextWatcher);
    view2131296912TextWatcher = null;
    view2131296912 = null;
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
  }
}
