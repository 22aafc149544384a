package com.teltera.qdcpos.utils;

import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;

/**
 * Only the AbsListView callbacks are overridden; the RecyclerView callbacks keep their empty
 * defaults.
 */
public abstract class LazyLoadingListener extends RecyclerView.OnScrollListener implements AbsListView.OnScrollListener {

    // The minimum amount of items to have below your current scroll position before loading more.
    private int visibleThreshold = 5;
    // The current offset index of data you have loaded
    private int currentPage = 0;
    // The total number of items in the dataset after the last load
    private int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    // Sets the starting page index
    private int startingPageIndex = 0;

    public LazyLoadingListener() {
    }

    public LazyLoadingListener(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    public LazyLoadingListener(int visibleThreshold, int startPage) {
        this.visibleThreshold = visibleThreshold;
        this.startingPageIndex = startPage;
        this.currentPage = startPage;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // If the total item count has dropped below the previous one, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < previousTotalItemCount) {
            // The list shrank, so paging restarts from the start page. Loading is re-armed only
            // when the list is empty, so the next non-zero count counts as the first page.
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        // If it's still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the current page
        // number and total item count.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
            // With start page 0 and 20 items arriving, currentPage becomes 1 and
            // previousTotalItemCount becomes 20.
            currentPage++;
        }

        // If it isn't currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && (firstVisibleItem + visibleItemCount + visibleThreshold) >= totalItemCount) {
            // With threshold 5, 20 items, first visible 6 and 10 visible: 6+10+5=21 ≥ 20, so page
            // currentPage+1 is requested.
            loading = onLoadMore(currentPage + 1, totalItemCount);
        }
    }

    /**
     * Returning true blocks further calls until the item count grows. Returning false lets another
     * call fire on the next scroll.
     */
    public abstract boolean onLoadMore(int page, int totalItemsCount); // returns the new loading state


}
