package com.zoho.deskportalsdk.android.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.android.network.DeskForumResponse;
import com.zoho.deskportalsdk.android.util.DeskUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Topics of a community forum: subject, type (in its colour) and comment count, author and time.
 * Each row carries the tags the topics list reads on a click: community_topic_id,
 * community_is_locked and community_topic_data (the topic as JSON).
 */
public class DeskCommunityTopicsAdapter extends DeskLoadmoreAdapter {

    private final Activity activity;
    private final HashMap<String, Integer> colorMap;
    private final List<DeskForumResponse> topics = new ArrayList<>();
    private final Gson gson = new Gson();
    private View.OnClickListener onCommunityTopicsClickListener;
    private boolean isLocked;

    public DeskCommunityTopicsAdapter(RecyclerView recyclerView, OnLoadMoreListener loadMoreListener, Activity activity, HashMap<String, Integer> colorMap) {
        super(recyclerView, loadMoreListener);
        this.activity = activity;
        this.colorMap = colorMap;
    }

    public void setOnCommunityTopicsClickListener(View.OnClickListener listener) {
        this.onCommunityTopicsClickListener = listener;
    }

    /**
     * With an add-topic button over the list, the last row keeps clear of it.
     */
    public void hasFab(boolean hasFab) {
        int bottom = hasFab ? DeskUtil.dpToPx(activity, 88) : 0;
        recyclerView.setClipToPadding(!hasFab);
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), bottom);
    }

    /**
     * A locked forum locks every topic in it.
     */
    public void setIsLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    /**
     * Takes the topics to show. The repository hands over every topic loaded so far, so a further
     * page (isFreshList false) replaces the list just as a fresh list does.
     */
    public void setForumResponseList(List<DeskForumResponse> list, boolean isFreshList) {
        topics.clear();
        topics.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        topics.clear();
    }

    public int getSize() {
        return topics.size();
    }

    @Override
    protected int getDataCount() {
        return topics.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent);
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeskForumResponse topic = topics.get(position);
        DeskUtil deskUtil = DeskUtil.getInstance(activity);

        SpannableStringBuilder meta = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(topic.getType())) {
            meta.append(DeskUtil.getTopicTypeLabel(activity, topic.getType()));
            Integer color = colorMap != null ? colorMap.get(topic.getType()) : null;
            if (color != null) {
                meta.setSpan(new ForegroundColorSpan(color), 0, meta.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            meta.append(" · ");
        }
        meta.append(activity.getString(R.string.DeskPortal_Community_topic_comments, topic.getCommentCount()));
        boolean locked = isLocked || topic.isLocked();
        if (locked) {
            meta.append(" · ").append(activity.getString(R.string.DeskPortal_Community_topic_locked));
        }

        String author = topic.getCreator() != null ? topic.getCreator().getName() : null;
        String time = TextUtils.isEmpty(topic.getCreatedTime()) ? null
                : deskUtil.calculateTimeElapsed(activity, deskUtil.getDisplayTime(topic.getCreatedTime()), true);
        String byLine = TextUtils.isEmpty(author) ? time : (TextUtils.isEmpty(time) ? author : author + " · " + time);

        ((RowHolder) holder).bind(topic.getSubject(), byLine, meta);
        holder.itemView.setTag(R.id.community_topic_id, topic.getId());
        holder.itemView.setTag(R.id.community_is_locked, locked);
        holder.itemView.setTag(R.id.community_topic_data, gson.toJson(topic));
        holder.itemView.setOnClickListener(onCommunityTopicsClickListener);
    }
}
