/*
 * Stand-in for the BottomSheet library (com.kennyc.bottomsheet, not served): what a sheet tells
 * its user.
 */
package com.kennyc.bottomsheet;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.view.MenuItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface BottomSheetListener {
    /** Closed without a choice (back, outside touch). */
    int DISMISS_EVENT_MANUAL = 0;
    /** Closed because an item was chosen. */
    int DISMISS_EVENT_ITEM_SELECTED = 1;

    @IntDef({DISMISS_EVENT_MANUAL, DISMISS_EVENT_ITEM_SELECTED})
    @Retention(RetentionPolicy.SOURCE)
    @interface DismissEvent {
    }

    void onSheetShown(@NonNull BottomSheet bottomSheet);

    void onSheetItemSelected(@NonNull BottomSheet bottomSheet, MenuItem item);

    void onSheetDismissed(@NonNull BottomSheet bottomSheet, @DismissEvent int dismissEvent);
}
