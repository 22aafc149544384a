/*
 * Gives community screens a toolbar topic search whose results appear in a RecyclerView laid over
 * the screen. A screen calls setSearchViews from onCreateView so that onCreateOptionsMenu adds the
 * search; a submitted query goes through DeskCommunitySearchViewModel, and the newest answer
 * either fills that list or puts a search message on the screen's shared error layout. Before the
 * first search message the screen's own message and retry visibility are saved, and
 * hideSearchError puts them back when a later search succeeds or the search closes.
 * searchRequestId orders the answers, so one from an earlier or closed search is dropped.
 */
package com.zoho.deskportalsdk.android.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.android.adapter.DeskCommunityTopicsAdapter;
import com.zoho.deskportalsdk.android.model.DeskErrorModel;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskForumResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;
import com.zoho.deskportalsdk.android.util.DeskFragmentInteraction;
import com.zoho.deskportalsdk.android.util.DeskUtil;
import com.zoho.deskportalsdk.android.util.ZDeskEvents;
import com.zoho.deskportalsdk.android.viewmodel.DeskCommunitySearchViewModel;

import java.util.HashMap;
import java.util.List;

/**
 * Community screens: a topic search in the toolbar whose results cover the screen. A search that
 * finds nothing uses the screen's error layout (onSearchErrorShown); closing the search gives the
 * screen back as it was (onSearchErrorHidden).
 */
public class DeskCommunityBaseFragment extends DeskBaseFragment {

    /**
     * One page of results: searches always ask for page 1 with up to 20 topics.
     */
    private static final int SEARCH_LIMIT = 20;

    /**
     * Set only when the host activity implements DeskFragmentInteraction; each use checks it for
     * null.
     */
    protected DeskFragmentInteraction mDeskFragmentInteractionListener;
    protected RecyclerView searchRecyclerView;
    /**
     * Set by the screen while its error layout shows that it has nothing to list.
     */
    protected boolean isEmptyPageShowing;
    /**
     * Set by the screen when its last request failed for want of a network.
     */
    protected boolean isNoNetWork;

    /**
     * True from showSearchError until hideSearchError. It keeps a second failed search from saving
     * the search message as if it were the screen's own.
     */
    private boolean isSearchErrorShowing;
    /**
     * The screen's message and retry visibility as they were before the first search message,
     * restored by hideSearchError.
     */
    private CharSequence screenErrorText;
    private int screenRetryVisibility;
    /**
     * Created on the first non-blank query.
     */
    private DeskCommunitySearchViewModel searchViewModel;
    /**
     * Raised by each search and by each close; an answer counts only while it still matches the
     * value its search took.
     */
    private int searchRequestId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DeskFragmentInteraction) {
            mDeskFragmentInteractionListener = (DeskFragmentInteraction) context;
        }
    }

    /**
     * The list that shows search results over the screen.
     */
    public void setSearchViews(RecyclerView recyclerView) {
        searchRecyclerView = recyclerView;
        // Result rows open their topic through the host listener with TOPICS_LIST as the source.
        DeskCommunityTopicsAdapter adapter = new DeskCommunityTopicsAdapter(recyclerView, null, getActivity(), DeskUtil.getColorMap());
        adapter.setOnCommunityTopicsClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter must store a Long under community_topic_id, since it is unboxed to a
                // long here.
                long topicId = (long) view.getTag(R.id.community_topic_id);
                if (mDeskFragmentInteractionListener != null) {
                    mDeskFragmentInteractionListener.onCommunityTopicItemSelected(topicId, ZDeskEvents.SourceOfTheEvent.TOPICS_LIST);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Screens that never called setSearchViews get no search menu.
        if (searchRecyclerView != null) {
            addSearchMenu(menu, inflater);
        }
    }

    @Override
    protected void search(String query) {
        // A blank query such as "   " does nothing: no suggestion is stored and no request id is
        // used.
        if (TextUtils.isEmpty(query.trim())) {
            return;
        }
        if (searchViewModel == null) {
            searchViewModel = ViewModelProviders.of(this).get(DeskCommunitySearchViewModel.class);
            searchViewModel.init(DeskBaseRepository.getInstance(getContext().getApplicationContext()));
        }
        // The query is saved as a suggestion before the search runs.
        searchViewModel.addSearchSuggestion(query);
        // Example: a search for "a" takes id 1 and one for "b" takes id 2; when the answer for "a"
        // arrives, 1 != 2 and it is dropped. closeSearch raises the counter too, so an answer
        // after closing is ignored.
        final int requestId = ++searchRequestId;
        searchViewModel.searchTopics(query, 1, SEARCH_LIMIT).observe(this, new Observer<DeskModelWrapper<HashMap>>() {
            @Override
            public void onChanged(@Nullable DeskModelWrapper<HashMap> result) {
                if (!isAdded() || result == null || requestId != searchRequestId) {
                    return;
                }
                List<DeskForumResponse> topics = null;
                // The topics are read from the "topicsList" entry of the answer's map, and only
                // when that entry is a List.
                if (result.getData() != null && result.getData().get("topicsList") instanceof List) {
                    topics = (List<DeskForumResponse>) result.getData().get("topicsList");
                }
                if (topics != null && !topics.isEmpty()) {
                    // The saved screen message goes back first, so the error layout no longer
                    // shows a search message under the results.
                    hideSearchError();
                    ((DeskCommunityTopicsAdapter) searchRecyclerView.getAdapter()).setForumResponseList(topics, true);
                    searchRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    searchRecyclerView.setVisibility(View.GONE);
                    // An empty list and a failure both hide the results. Only a NO_NETWORK error
                    // gets the no-network message; any other failure or an empty answer gets the
                    // search-failed one.
                    showSearchError(result.getErrorModel() != null && result.getErrorModel().getErrorCode() == DeskErrorModel.NO_NETWORK
                            ? R.string.DeskPortal_Errormsg_no_network : R.string.DeskPortal_Errormsg_search_failed);
                }
            }
        });
    }

    private void showSearchError(int messageRes) {
        // A screen without an error layout shows no search message.
        if (mErrorLayout == null) {
            return;
        }
        TextView message = mErrorLayout.findViewById(R.id.desk_error_msg);
        if (!isSearchErrorShowing) {
            screenErrorText = message.getText();
            screenRetryVisibility = mErrorLayout.findViewById(R.id.desk_error_retry).getVisibility();
        }
        isSearchErrorShowing = true;
        message.setText(messageRes);
        // The retry button belongs to the screen's own request, so it is hidden while a search
        // message shows.
        mErrorLayout.findViewById(R.id.desk_error_retry).setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        onSearchErrorShown();
    }

    private void hideSearchError() {
        // Does nothing unless a search message is showing, so closing a search leaves the screen's
        // own error state alone.
        if (!isSearchErrorShowing) {
            return;
        }
        isSearchErrorShowing = false;
        ((TextView) mErrorLayout.findViewById(R.id.desk_error_msg)).setText(screenErrorText);
        mErrorLayout.findViewById(R.id.desk_error_retry).setVisibility(screenRetryVisibility);
        // The screen's own empty or error page comes back; otherwise the layout goes away.
        mErrorLayout.setVisibility(isEmptyPageShowing ? View.VISIBLE : View.GONE);
        onSearchErrorHidden();
    }

    @Override
    protected void closeSearch() {
        // Makes any search still in flight stale, so its answer cannot reopen the results.
        searchRequestId++;
        if (searchRecyclerView != null) {
            searchRecyclerView.setVisibility(View.GONE);
        }
        hideSearchError();
    }

    /**
     * The error layout shows a search result; screens hide what would cover it.
     */
    protected void onSearchErrorShown() {
    }

    /**
     * The search error is gone; screens show their parts again.
     */
    protected void onSearchErrorHidden() {
    }

    @Override
    protected void retry() {
        // Screens that override retry call this or hide the layout themselves before repeating
        // their request.
        mErrorLayout.setVisibility(View.GONE);
    }
}
