/*
 * Shows a mixed help-center list in a paging RecyclerView. setCategoryList gathers categories,
 * sub-categories and articles into one list, and dataFinishedLoading refreshes the rows, so the
 * two are called in that order. Each row's type comes from its item's class, both types bind into
 * the shared RowHolder, and the row's tags and click listener tell the screen what was tapped.
 */
package com.zoho.deskportalsdk.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.android.network.DeskCategoryResponse;
import com.zoho.deskportalsdk.android.network.DeskSolutionResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Help-center rows: categories first, then articles. A category row's tag is its
 * DeskCategoryResponse; an article row carries its id and title under help_center_article_id and
 * help_center_article_title.
 */
public class DeskCategoryAdapter extends DeskLoadmoreAdapter {

    private static final int VIEW_TYPE_CATEGORY = 1;
    private static final int VIEW_TYPE_ARTICLE = 2;

    private final Context context;
    /**
     * Raw Object items, because the map's lists are untyped; kept in the order setCategoryList
     * added them.
     */
    private final List<Object> items = new ArrayList<>();
    private final View.OnClickListener onHelpCenterCategoryClickListener;
    /**
     * Not set by the constructor: until setOnHelpCenterArticleClickListener runs, article rows get
     * a null listener.
     */
    private View.OnClickListener onHelpCenterArticleClickListener;

    public DeskCategoryAdapter(RecyclerView recyclerView, OnLoadMoreListener loadMoreListener,
                               View.OnClickListener onHelpCenterCategoryClickListener, Context context) {
        super(recyclerView, loadMoreListener);
        this.onHelpCenterCategoryClickListener = onHelpCenterCategoryClickListener;
        this.context = context;
    }

    public void setOnHelpCenterArticleClickListener(View.OnClickListener listener) {
        this.onHelpCenterArticleClickListener = listener;
    }

    /**
     * Lists the given categories, then the map's sub-categories ("subcategoryList") and articles
     * ("solutionList"), as the repository and the search hand them over.
     */
    public void setCategoryList(ArrayList categoryList, HashMap data) {
        // Example: two categories and a map with one sub-category and three articles give six
        // items, positions 0 and 1 from categoryList, 2 from subcategoryList and 3 to 5 from
        // solutionList.
        items.clear();
        if (categoryList != null) {
            items.addAll(categoryList);
        }
        if (data != null) {
            // A missing key, or a value that is not a List, is skipped rather than cast.
            if (data.get("subcategoryList") instanceof List) {
                items.addAll((List) data.get("subcategoryList"));
            }
            if (data.get("solutionList") instanceof List) {
                items.addAll((List) data.get("solutionList"));
            }
        }
    }

    /**
     * The list set through setCategoryList is complete: show it.
     */
    public void dataFinishedLoading() {
        notifyDataSetChanged();
    }

    public int getSize() {
        return items.size();
    }

    @Override
    protected int getDataCount() {
        return items.size();
    }

    @Override
    protected int getDataViewType(int position) {
        // Any item that is not a DeskCategoryResponse counts as an article and is cast to
        // DeskSolutionResponse when bound.
        return items.get(position) instanceof DeskCategoryResponse ? VIEW_TYPE_CATEGORY : VIEW_TYPE_ARTICLE;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(parent);
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        RowHolder row = (RowHolder) holder;
        if (item instanceof DeskCategoryResponse) {
            DeskCategoryResponse category = (DeskCategoryResponse) item;
            row.bind(category.getCategoryName(), category.getDescription(),
                    context.getString(R.string.DeskPortal_Helpcenter_articles_count, category.getArticlesCount()));
            row.itemView.setTag(category);
            // Rows are recycled, so an article id left by an earlier article row is cleared here.
            row.itemView.setTag(R.id.help_center_article_id, null);
            row.itemView.setOnClickListener(onHelpCenterCategoryClickListener);
        } else {
            DeskSolutionResponse article = (DeskSolutionResponse) item;
            // The summary is HTML; it becomes trimmed plain text, and a null summary stays null so
            // the subtitle is hidden.
            String summary = article.getSummary() == null ? null : Html.fromHtml(article.getSummary()).toString().trim();
            row.bind(article.getTitle(), summary, null);
            row.itemView.setTag(article);
            row.itemView.setTag(R.id.help_center_article_id, article.getId());
            row.itemView.setTag(R.id.help_center_article_title, article.getTitle());
            row.itemView.setOnClickListener(onHelpCenterArticleClickListener);
        }
    }
}
