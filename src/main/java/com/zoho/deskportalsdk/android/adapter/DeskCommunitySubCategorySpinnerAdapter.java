/*
 * Fills a spinner with sub-forums. getView and getDropDownView both go through bindView, so the
 * closed spinner and its drop-down rows show the same name and carry the same tags.
 */
package com.zoho.deskportalsdk.android.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.android.network.DeskCommunityResponse;

import java.util.List;

/**
 * Sub-forums of a community category for the topics list spinner. Each view carries the forum's
 * id, lock and name under community_sub_category_id, community_is_locked and
 * community_sub_category_name, which the spinner's selection listener reads.
 */
public class DeskCommunitySubCategorySpinnerAdapter extends ArrayAdapter<DeskCommunityResponse> {

    /**
     * Inflated as the whole view and cast to a TextView, so the layout's root must be a TextView.
     */
    private final int layout;

    public DeskCommunitySubCategorySpinnerAdapter(Context context, int layout, List<DeskCommunityResponse> forums) {
        super(context, layout, forums);
        this.layout = layout;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    private View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled view is rebound, and every tag is set again, so no value from an earlier
        // forum stays.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        DeskCommunityResponse forum = getItem(position);
        ((TextView) view).setText(forum.getName());
        view.setTag(R.id.community_sub_category_id, forum.getId());
        // A null lock value reads as false, so the tag is always a Boolean.
        view.setTag(R.id.community_is_locked, Boolean.TRUE.equals(forum.isLocked()));
        view.setTag(R.id.community_sub_category_name, forum.getName());
        return view;
    }
}
