/*
 * Connects ScheduleDialogFragment's bound fields and click methods to views found under the
 * inflated dialog root. The constructor looks up each view by id, checks its type and stores it in
 * the fragment field. For the three clickable views it installs a listener that forwards to the
 * fragment method and keeps the view in a private field. unbind reverses this by nulling the
 * fragment's view fields and removing the three listeners, and it may run only once.
 */
package com.teltera.qdcpos.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltera.qdcpos.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import org.lucasr.twowayview.TwoWayView;

/**
 * A null target marks the bindings as already cleared.
 */
public class ScheduleDialogFragment_ViewBinding implements Unbinder {
  private ScheduleDialogFragment target;

  /**
   * The three view fields hold the views that received listeners, in the order
   * specialInstructionsLayout, schedulePickupBtn and backBtn, so unbind can detach them.
   */
  private View view2131297480;

  private View view2131297074;

  private View view2131296345;

  @UiThread
  public ScheduleDialogFragment_ViewBinding(final ScheduleDialogFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field when the view is missing or has another type, so a
    // layout change surfaces at bind time rather than as a later null.
    target.dayList = Utils.findRequiredViewAsType(source, R.id.dayList, "field 'dayList'", TwoWayView.class);
    target.timeSlotsGrid = Utils.findRequiredViewAsType(source, R.id.timeSlotsGrid, "field 'timeSlotsGrid'", GridView.class);
    target.optionsGroup = Utils.findRequiredViewAsType(source, R.id.optionsGroup, "field 'optionsGroup'", SegmentedGroup.class);
    // This view is both a field and a click target, so it is looked up once, cast for the field
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.specialInstructionsLayout, "field 'specialInstructionsLayout' and method 'openSpecialInstructionDialog'");
    target.specialInstructionsLayout = Utils.castView(view, R.id.specialInstructionsLayout, "field 'specialInstructionsLayout'", LinearLayout.class);
    view2131297480 = view;
    // Debouncing ignores a click that comes right after another, so a quick double tap opens only
    // one instructions dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSpecialInstructionDialog(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.option1 = Utils.findRequiredViewAsType(source, R.id.option1, "field 'option1'", RadioButton.class);
    target.option2 = Utils.findRequiredViewAsType(source, R.id.option2, "field 'option2'", RadioButton.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.schedulePickupBtn, "field 'schedulePickupBtn' and method 'schedulePickup'");
    target.schedulePickupBtn = Utils.castView(view, R.id.schedulePickupBtn, "field 'schedulePickupBtn'", Button.class);
    view2131297074 = view;
    // The same debouncing means a quick double tap on the schedule button sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.schedulePickup(p0);
      }
    });
    // backBtn has no field, only a click method, so the view is kept just to remove its listener
    // later.
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'backPressed'");
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPressed(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleDialogFragment target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayList = null;
    target.timeSlotsGrid = null;
    target.optionsGroup = null;
    target.specialInstructionsLayout = null;
    target.progressBar = null;
    target.option1 = null;
    target.option2 = null;
    target.titleTv = null;
    target.schedulePickupBtn = null;

    // Removing the listeners stops these views from calling into the fragment after unbinding.
    view2131297480.setOnClickListener(null);
    view2131297480 = null;
    view2131297074.setOnClickListener(null);
    view2131297074 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
  }
}
