package com.zoho.deskportalsdk.android.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;

/**
 * Hides the add button while the list scrolls down and brings it back when it scrolls up, as long
 * as the button may be shown at all.
 */
public class DeskRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private final FloatingActionButton floatingActionButton;
    private boolean canShow;

    public DeskRecyclerViewScrollListener(FloatingActionButton floatingActionButton, boolean canShow) {
        this.floatingActionButton = floatingActionButton;
        this.canShow = canShow;
    }

    public void canShow(boolean canShow) {
        this.canShow = canShow;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0) {
            floatingActionButton.hide();
        } else if (dy < 0 && canShow) {
            floatingActionButton.show();
        }
    }
}
