/*
 * Binds community categories to rows in a plain RecyclerView adapter, with no paging or loading
 * row. It keeps two lists apart, the categories and the ids the user follows. Each list is
 * replaced by its own setter, which refreshes the rows, so the two can arrive in either order.
 */
package com.zoho.deskportalsdk.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.android.network.DeskCommunityResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Community categories: name, description, topic count and whether the user follows it. A row's
 * tag is its DeskCommunityResponse; a long press goes to onCategoryLongClickListener.
 */
public class DeskCommunityCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<DeskCommunityResponse> categories = new ArrayList<>();
    private final View.OnClickListener onCategoryClickListener;
    private final View.OnLongClickListener onCategoryLongClickListener;
    /**
     * Read with contains, that is equals, against each category's id at bind time.
     */
    private final List<Long> following = new ArrayList<>();

    public DeskCommunityCategoryAdapter(Context context, View.OnClickListener onCategoryClickListener, View.OnLongClickListener onCategoryLongClickListener) {
        this.context = context;
        this.onCategoryClickListener = onCategoryClickListener;
        this.onCategoryLongClickListener = onCategoryLongClickListener;
    }

    /**
     * The ids of the categories the user follows.
     */
    public void setFollowing(List<Long> ids) {
        following.clear();
        following.addAll(ids);
        notifyDataSetChanged();
    }

    public void setCategories(List<DeskCommunityResponse> list) {
        categories.clear();
        categories.addAll(list);
        notifyDataSetChanged();
    }

    public int getSize() {
        return categories.size();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the row layout of DeskLoadmoreAdapter.RowHolder, whose protected access reaches
        // this class because both are in the same package.
        return new DeskLoadmoreAdapter.RowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeskCommunityResponse category = categories.get(position);
        String count = context.getString(R.string.DeskPortal_Community_category_topics, category.getPostCount());
        // A followed category shows its topic-count text, then " · " and the following label, all
        // in the one meta line; any other shows the count alone.
        if (following.contains(category.getId())) {
            count += " · " + context.getString(R.string.DeskPortal_Community_following);
        }
        ((DeskLoadmoreAdapter.RowHolder) holder).bind(category.getName(), category.getDescription(), count);
        holder.itemView.setTag(category);
        holder.itemView.setOnClickListener(onCategoryClickListener);
        holder.itemView.setOnLongClickListener(onCategoryLongClickListener);
    }
}
