/*
 * Connects ScheduleDropDialogFragment to its layout. The constructor finds the day list, slot
 * grid, progress bar and schedule button in source, failing if a required view is missing or has
 * the wrong type, and routes clicks on the schedule and back buttons to scheduleDropoff and
 * backPressed. unbind nulls those fields and removes both listeners; a second unbind throws
 * IllegalStateException.
 */
package com.teltera.qdcpos.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltera.qdcpos.R;

import org.lucasr.twowayview.TwoWayView;

public class ScheduleDropDialogFragment_ViewBinding implements Unbinder {
  private ScheduleDropDialogFragment target;

  /**
   * The clickable views are kept so unbind can remove the listeners set on them.
   */
  private View view7f090331;

  private View view7f090059;

  @UiThread
  public ScheduleDropDialogFragment_ViewBinding(final ScheduleDropDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.dayList = Utils.findRequiredViewAsType(source, R.id.dayList, "field 'dayList'", TwoWayView.class);
    target.timeSlotsGrid = Utils.findRequiredViewAsType(source, R.id.timeSlotsGrid, "field 'timeSlotsGrid'", GridView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.scheduleDropBtn, "field 'scheduleDropBtn' and method 'scheduleDropoff'");
    target.scheduleDropBtn = Utils.castView(view, R.id.scheduleDropBtn, "field 'scheduleDropBtn'", Button.class);
    view7f090331 = view;
    // Clicks reach scheduleDropoff through a DebouncingOnClickListener, which drops rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.scheduleDropoff(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'backPressed'");
    view7f090059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backPressed(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleDropDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind fails the check above.
    this.target = null;

    target.dayList = null;
    target.timeSlotsGrid = null;
    target.progressBar = null;
    target.scheduleDropBtn = null;

    view7f090331.setOnClickListener(null);
    view7f090331 = null;
    view7f090059.setOnClickListener(null);
    view7f090059 = null;
  }
}
