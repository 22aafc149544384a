/*
 * Stand-in for the BottomSheet library (com.kennyc.bottomsheet, not served): what a sheet tells
 * its user.
 */
package com.kennyc.bottomsheet;

import android.support.annotation.NonNull;
import android.view.MenuItem;

public interface BottomSheetListener {
    /** How a sheet was closed. */
    @interface DismissEvent {
    }

    void onSheetShown(@NonNull BottomSheet bottomSheet);

    void onSheetItemSelected(@NonNull BottomSheet bottomSheet, MenuItem item);

    void onSheetDismissed(@NonNull BottomSheet bottomSheet, @DismissEvent int dismissEvent);
}
