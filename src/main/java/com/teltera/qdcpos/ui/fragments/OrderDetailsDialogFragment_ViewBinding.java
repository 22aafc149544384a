/*
 * Connects an OrderDetailsDialogFragment to the views of its layout and routes taps on nine of
 * them to the fragment's handler methods. The constructor looks up each view by id in the source
 * view and stores 18 typed views into the fragment's fields. For each clickable view it also keeps
 * the View in a private field and attaches a debouncing click listener that calls the matching
 * fragment method. unbind may be called once; after it, the fragment's view fields are null and
 * every listener set here is removed.
 */
package com.teltera.qdcpos.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltera.qdcpos.R;

public class OrderDetailsDialogFragment_ViewBinding implements Unbinder {

  /**
   * The fragment whose fields are filled in. unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private OrderDetailsDialogFragment target;

  /**
   * These are the views that carry click listeners. They are kept here so unbind can detach every
   * listener, including those on navigation, leftSlide and rightSlide, which have no field on the
   * fragment.
   */
  private View backBtnView;
  private View callBtnView;
  private View messageBtnView;
  private View moreBtnView;
  private View createPickupBtnView;
  private View createDropoffBtnView;
  private View navigationBtnView;
  private View leftSlideView;
  private View rightSlideView;

  /**
   * Must run on the UI thread. If an id is missing from source, or a view has the wrong class, the
   * Utils lookup throws an IllegalStateException whose message includes the quoted field or method
   * description. A layout change that drops an id therefore fails here, at bind time, rather than
   * later as a null field.
   */
  @UiThread
  public OrderDetailsDialogFragment_ViewBinding(final OrderDetailsDialogFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view. Each view is found once, then both cast into the fragment
    // field and kept in its own View field for unbind.
    View view;
    target.customerNameTv = Utils.findRequiredViewAsType(source, R.id.customerName, "field 'customerNameTv'", TextView.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.orderNumber, "field 'orderNumberTv'", TextView.class);
    target.customerAdressTv = Utils.findRequiredViewAsType(source, R.id.customerAdress, "field 'customerAdressTv'", TextView.class);
    target.customerPhoneTv = Utils.findRequiredViewAsType(source, R.id.customerPhone, "field 'customerPhoneTv'", TextView.class);
    target.orderDateTv = Utils.findRequiredViewAsType(source, R.id.orderDate, "field 'orderDateTv'", TextView.class);
    target.orderTimeSlotTv = Utils.findRequiredViewAsType(source, R.id.orderTimeSlot, "field 'orderTimeSlotTv'", TextView.class);
    // Uses findRequiredView rather than findRequiredViewAsType because the untyped View is needed
    // for the listener too. castView then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'back'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", LinearLayout.class);
    backBtnView = view;
    // DebouncingOnClickListener ignores a tap that arrives while an earlier debounced tap is still
    // being handled, so a quick double tap reaches back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.callBtn, "field 'callBtn' and method 'call'");
    target.callBtn = Utils.castView(view, R.id.callBtn, "field 'callBtn'", LinearLayout.class);
    callBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.messageBtn, "field 'messageBtn' and method 'message'");
    target.messageBtn = Utils.castView(view, R.id.messageBtn, "field 'messageBtn'", LinearLayout.class);
    messageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.message(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreBtn, "field 'moreBtn' and method 'options'");
    target.moreBtn = Utils.castView(view, R.id.moreBtn, "field 'moreBtn'", LinearLayout.class);
    moreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.options(p0);
      }
    });
    target.orderStatusDesc = Utils.findRequiredViewAsType(source, R.id.orderStatusDesc, "field 'orderStatusDesc'", TextView.class);
    target.orderStatusIcon = Utils.findRequiredViewAsType(source, R.id.orderStatusIcon, "field 'orderStatusIcon'", ImageView.class);
    target.itemsCountLayout = Utils.findRequiredViewAsType(source, R.id.itemsCountLayout, "field 'itemsCountLayout'", LinearLayout.class);
    target.itemsCountTv = Utils.findRequiredViewAsType(source, R.id.itemsCountTv, "field 'itemsCountTv'", TextView.class);
    target.packageDetailsLayout = Utils.findRequiredViewAsType(source, R.id.packagingDetailsLayout, "field 'packageDetailsLayout'", LinearLayout.class);
    target.packagingDetailsTv = Utils.findRequiredViewAsType(source, R.id.packagingDetailsTv, "field 'packagingDetailsTv'", TextView.class);
    // These two are cast to Button rather than LinearLayout. If the layout declares another widget
    // type, castView throws.
    view = Utils.findRequiredView(source, R.id.createPickupBtn, "field 'createPickupBtn' and method 'createPickup'");
    target.createPickupBtn = Utils.castView(view, R.id.createPickupBtn, "field 'createPickupBtn'", Button.class);
    createPickupBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createPickup(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.createDropoffBtn, "field 'createDropoffBtn' and method 'createDropoff'");
    target.createDropoffBtn = Utils.castView(view, R.id.createDropoffBtn, "field 'createDropoffBtn'", Button.class);
    createDropoffBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createDropoff(p0);
      }
    });
    // These three views have no fragment field; only their click handler is bound, which is why
    // the lookup description names just the method.
    view = Utils.findRequiredView(source, R.id.navigationBtn, "method 'navigation'");
    navigationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leftSlide, "method 'leftSlide'");
    leftSlideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftSlide(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightSlide, "method 'rightSlide'");
    rightSlideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightSlide(p0);
      }
    });
  }

  /**
   * Order matters here. target is read and cleared before anything else, so a second call hits the
   * null check and throws instead of dereferencing the View fields that are nulled below.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customerNameTv = null;
    target.orderNumberTv = null;
    target.customerAdressTv = null;
    target.customerPhoneTv = null;
    target.orderDateTv = null;
    target.orderTimeSlotTv = null;
    target.backBtn = null;
    target.callBtn = null;
    target.messageBtn = null;
    target.moreBtn = null;
    target.orderStatusDesc = null;
    target.orderStatusIcon = null;
    target.itemsCountLayout = null;
    target.itemsCountTv = null;
    target.packageDetailsLayout = null;
    target.packagingDetailsTv = null;
    target.createPickupBtn = null;
    target.createDropoffBtn = null;

    // Detaching each listener drops the anonymous listener that captured target, so these views no
    // longer keep the fragment reachable.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    callBtnView.setOnClickListener(null);
    callBtnView = null;
    messageBtnView.setOnClickListener(null);
    messageBtnView = null;
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;
    createPickupBtnView.setOnClickListener(null);
    createPickupBtnView = null;
    createDropoffBtnView.setOnClickListener(null);
    createDropoffBtnView = null;
    navigationBtnView.setOnClickListener(null);
    navigationBtnView = null;
    leftSlideView.setOnClickListener(null);
    leftSlideView = null;
    rightSlideView.setOnClickListener(null);
    rightSlideView = null;
  }
}
