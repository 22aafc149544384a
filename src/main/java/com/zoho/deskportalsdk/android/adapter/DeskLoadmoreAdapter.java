package com.zoho.deskportalsdk.android.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zoho.deskportalsdk.R;

/**
 * A list that pages: scrolling near its end while the server has more data shows a loading row
 * and asks the OnLoadMoreListener for the next page. setLoadMoreFinished removes the row once
 * the page (or its error) has arrived, and allows the next request.
 */
public abstract class DeskLoadmoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int VIEW_TYPE_LOAD_MORE = -1;
    /**
     * The next page is asked for when the last visible row is this close to the end.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    protected final RecyclerView recyclerView;
    private OnLoadMoreListener loadMoreListener;
    private boolean hasLoadMoreData = false;
    private boolean isLoading = false;

    public DeskLoadmoreAdapter(RecyclerView recyclerView, OnLoadMoreListener loadMoreListener) {
        this.recyclerView = recyclerView;
        this.loadMoreListener = loadMoreListener;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0) {
                    checkAndLoadMore(view);
                }
            }
        });
    }

    private void checkAndLoadMore(RecyclerView view) {
        if (isLoading || !hasLoadMoreData || loadMoreListener == null
                || !(view.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
        if (lastVisible + VISIBLE_THRESHOLD >= getDataCount()) {
            isLoading = true;
            // Not during the scroll callback: the loading row is added, then the page asked for.
            view.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemInserted(getDataCount());
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setHasLoadMoreData(boolean hasLoadMoreData) {
        this.hasLoadMoreData = hasLoadMoreData;
    }

    public void setLoadMoreFinished() {
        if (isLoading) {
            isLoading = false;
            notifyDataSetChanged();
        }
    }

    /**
     * Number of data rows, without the loading row.
     */
    protected abstract int getDataCount();

    protected abstract RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    protected int getDataViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return getDataCount() + (isLoading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= getDataCount() ? VIEW_TYPE_LOAD_MORE : getDataViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOAD_MORE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.desk_item_load_more, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return onCreateDataViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != VIEW_TYPE_LOAD_MORE) {
            onBindDataViewHolder(holder, position);
        }
    }

    /**
     * A row of title, subtitle and meta texts (desk_item_row); empty texts are hidden.
     */
    protected static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;
        public final TextView meta;

        public RowHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.desk_item_row, parent, false));
            title = itemView.findViewById(R.id.desk_row_title);
            subtitle = itemView.findViewById(R.id.desk_row_subtitle);
            meta = itemView.findViewById(R.id.desk_row_meta);
        }

        public void bind(CharSequence titleText, CharSequence subtitleText, CharSequence metaText) {
            show(title, titleText);
            show(subtitle, subtitleText);
            show(meta, metaText);
        }

        private static void show(TextView view, CharSequence text) {
            view.setText(text);
            view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
