/*
 * Shows one level of a help center as a list of categories and articles, plus a second list of
 * toolbar search results. setCategoryAndSolution fills the main list from each emission a subclass
 * routes to it. Each list has its own DeskCategoryAdapter, and both adapters share two click
 * listeners that log an event and pass the selection to the host when it implements
 * DeskFragmentInteraction. onCreateView must run before setCategoryAndSolution, retry or search,
 * because they use the views it looks up. search and closeSearch share searchRequestId, so only
 * the newest search that is still open may fill the results list.
 */
package com.zoho.deskportalsdk.android.fragment;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.android.activity.DeskBaseActivity;
import com.zoho.deskportalsdk.android.adapter.DeskCategoryAdapter;
import com.zoho.deskportalsdk.android.model.DeskErrorModel;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskCategoryResponse;
import com.zoho.deskportalsdk.android.util.DeskFragmentInteraction;
import com.zoho.deskportalsdk.android.util.ZDeskEvents;
import com.zoho.deskportalsdk.android.viewmodel.DeskKBCategoryAndSolutionViewModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Help-center list: the categories and articles of one level, with a search over the help center
 * in the toolbar. Subclasses create categoryAndSolutionViewModel and feed setCategoryAndSolution.
 */
public class DeskKBArchBaseFragment extends DeskBaseFragment {

    /**
     * Left null in this class. retry and search both check it, and then skip the view model rather
     * than fail.
     */
    protected DeskKBCategoryAndSolutionViewModel categoryAndSolutionViewModel;
    /**
     * Heading over the list: "Categories" at the top level, the category's name below it.
     */
    protected String mCurrentCategoryTitle;
    /**
     * Its adapter is set in onCreateView, and setCategoryAndSolution casts it back to
     * DeskCategoryAdapter.
     */
    protected RecyclerView mDeskHelpCenterRecyclerView;
    /**
     * Stays null when the host context does not implement DeskFragmentInteraction; the click
     * listeners then only log the event.
     */
    protected DeskFragmentInteraction mDeskFragmentInteractionListener;

    private View mRootView;
    private View mProgressBar;
    private RecyclerView mSearchRecyclerView;
    /**
     * Each search takes the next value, and closeSearch also advances it, so a result for an older
     * or closed search no longer matches and is dropped. Example: search takes 1, closeSearch
     * makes it 2, and a late result for request 1 is ignored.
     */
    private int searchRequestId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The guarded cast lets a host without the interface attach; its selections are simply not
        // forwarded.
        if (context instanceof DeskFragmentInteraction) {
            mDeskFragmentInteractionListener = (DeskFragmentInteraction) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.desk_fragment_list, container, false);
        // Inherited error view, which retry hides and which is also hidden whenever the list has
        // content.
        mErrorLayout = mRootView.findViewById(R.id.desk_error_layout);
        mProgressBar = mRootView.findViewById(R.id.desk_list_loader);
        // Sets the inherited empty-state message to the categories text before any data arrives.
        emptyMsgResource = R.string.DeskPortal_Nodatamsg_categories;

        mDeskHelpCenterRecyclerView = mRootView.findViewById(R.id.desk_list);
        mDeskHelpCenterRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with a null list, and setCategoryAndSolution supplies the data later.
        DeskCategoryAdapter adapter = new DeskCategoryAdapter(mDeskHelpCenterRecyclerView, null, mCategoryClickListener, getContext());
        adapter.setOnHelpCenterArticleClickListener(mArticleClickListener);
        mDeskHelpCenterRecyclerView.setAdapter(adapter);

        // A separate list and adapter keep search results from replacing the browsed level.
        // closeSearch hides this list, and each accepted result shows it.
        mSearchRecyclerView = mRootView.findViewById(R.id.desk_search_list);
        mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DeskCategoryAdapter searchAdapter = new DeskCategoryAdapter(mSearchRecyclerView, null, mCategoryClickListener, getContext());
        searchAdapter.setOnHelpCenterArticleClickListener(mArticleClickListener);
        mSearchRecyclerView.setAdapter(searchAdapter);

        // Without this call onCreateOptionsMenu is never invoked and the search item is not added.
        setHasOptionsMenu(true);
        return mRootView;
    }

    /**
     * Shows one emission of the view model: the map's categoryList and solutionList, or its error.
     */
    public void setCategoryAndSolution(DeskModelWrapper<HashMap> wrapper) {
        // An emission can arrive after the fragment has detached. View work is skipped then, and
        // also for a null wrapper.
        if (!isAdded() || wrapper == null) {
            return;
        }
        // Any emission, including an error, ends the loading state.
        mProgressBar.setVisibility(View.GONE);
        TextView heading = mRootView.findViewById(R.id.desk_list_title);
        heading.setText(mCurrentCategoryTitle);
        // A null or empty title hides the heading instead of leaving a blank gap.
        heading.setVisibility(TextUtils.isEmpty(mCurrentCategoryTitle) ? View.GONE : View.VISIBLE);

        DeskCategoryAdapter adapter = (DeskCategoryAdapter) mDeskHelpCenterRecyclerView.getAdapter();
        HashMap data = wrapper.getData();
        if (data != null) {
            // A missing or non-ArrayList categoryList becomes an empty list. The whole map is
            // passed as well, so the adapter gets the rest of the data.
            ArrayList categories = data.get("categoryList") instanceof ArrayList ? (ArrayList) data.get("categoryList") : new ArrayList();
            adapter.setCategoryList(categories, data);
            adapter.dataFinishedLoading();
        }
        // Content is judged from the adapter, so a wrapper with no data keeps whatever was loaded
        // before. Example: an error after a cached list leaves hasContent true and the list
        // visible, and handleError is told content exists.
        boolean hasContent = adapter.getSize() > 0;
        mDeskHelpCenterRecyclerView.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        if (hasContent) {
            mErrorLayout.setVisibility(View.GONE);
        }
        if (wrapper.getErrorModel() != null) {
            // Uses the categories fetch message only when no other server message was chosen
            // earlier; a nonzero value is kept.
            if (serverMsgResource == 0) {
                serverMsgResource = R.string.DeskPortal_Errormsg_categories_fetch_failed;
            }
            handleError(wrapper.getErrorModel(), hasContent);
        } else if (data != null && !hasContent && !Boolean.TRUE.equals(data.get("isBgRunning"))) {
            // Nothing cached and nothing more coming from the server.
            handleError(new DeskErrorModel(DeskBaseActivity.ERROR_CODE_NO_CONTENT, null), false);
        }
    }

    /**
     * Hides the error and shows the loader; the subclass then fetches again.
     */
    @Override
    public void retry() {
        // The loader shown here stays until the next setCategoryAndSolution call hides it.
        mErrorLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        if (categoryAndSolutionViewModel != null) {
            categoryAndSolutionViewModel.resetData();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds only the inherited search item; this fragment has no menu resource of its own.
        addSearchMenu(menu, inflater);
    }

    @Override
    protected void closeSearch() {
        // Advancing the counter makes any search still in flight stale, so its late result cannot
        // reopen the hidden list.
        searchRequestId++;
        mSearchRecyclerView.setVisibility(View.GONE);
    }

    @Override
    protected void search(String query) {
        // Whitespace-only queries and a missing view model do nothing, and the counter is not
        // advanced, so a pending search stays current.
        if (TextUtils.isEmpty(query.trim()) || categoryAndSolutionViewModel == null) {
            return;
        }
        // The suggestion is recorded before the request, so it is kept even if this search is
        // later superseded.
        categoryAndSolutionViewModel.addSearchSuggestion(query);
        // Pre-increment gives this request the new counter value, which the observer below
        // captures.
        final int requestId = ++searchRequestId;
        // The fragment is the lifecycle owner, so each search adds an observer that lasts until
        // the fragment is destroyed. The requestId check stops older observers from writing.
        categoryAndSolutionViewModel.searchCategoriesAndSolutions(query, true, false).observe(this, new Observer<HashMap>() {
            @Override
            public void onChanged(@Nullable HashMap result) {
                // Drops results for a detached fragment, null results, and any search older than
                // the latest one or closed since.
                if (!isAdded() || result == null || requestId != searchRequestId) {
                    return;
                }
                DeskCategoryAdapter adapter = (DeskCategoryAdapter) mSearchRecyclerView.getAdapter();
                ArrayList categories = result.get("categoryList") instanceof ArrayList ? (ArrayList) result.get("categoryList") : new ArrayList();
                adapter.setCategoryList(categories, result);
                adapter.dataFinishedLoading();
                // The stored matches come first, the server's articles after them.
                mSearchRecyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reads the DeskCategoryResponse stored as the row's view tag, logs a category click with its
     * id and name, and then asks the host to open that category.
     */
    private final View.OnClickListener mCategoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DeskCategoryResponse category = (DeskCategoryResponse) view.getTag();
            triggerAnEvent(ZDeskEvents.ScreenName.KB_CATEGORIES, ZDeskEvents.Event.CLICK, ZDeskEvents.SourceOfTheEvent.KB_CATEGORIES_LIST,
                    ZDeskEvents.ActionName.KB_CATEGORY_CLICK, String.valueOf(category.getCategoryId()), category.getCategoryName());
            if (mDeskFragmentInteractionListener != null) {
                mDeskFragmentInteractionListener.onHelpCenterCategoryItemSelected(category.getCategoryName(), category.getCategoryId());
            }
        }
    };

    /**
     * Article rows carry their id and title under two keyed tags. The id tag is unboxed to long,
     * and the title is logged and forwarded with the list as the source.
     */
    private final View.OnClickListener mArticleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            long articleId = (long) view.getTag(R.id.help_center_article_id);
            String title = (String) view.getTag(R.id.help_center_article_title);
            triggerAnEvent(ZDeskEvents.ScreenName.KB_CATEGORIES, ZDeskEvents.Event.CLICK, ZDeskEvents.SourceOfTheEvent.KB_CATEGORIES_LIST,
                    ZDeskEvents.ActionName.KB_ARTICLE_CLICK, String.valueOf(articleId), title);
            if (mDeskFragmentInteractionListener != null) {
                mDeskFragmentInteractionListener.onHelpCenterArticleItemSelected(articleId, title, ZDeskEvents.SourceOfTheEvent.KB_CATEGORIES_LIST);
            }
        }
    };
}
