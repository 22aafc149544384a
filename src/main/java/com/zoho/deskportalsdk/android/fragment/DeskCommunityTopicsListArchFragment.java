/*
 * Shows a paged list of community topics for one category, lets the user switch sub-forums through
 * a spinner, filter by topic type through a popup, open a topic or start a new one. onCreate reads
 * the launch arguments or notes a restore, and onCreateView builds the views, restores saved
 * fields and builds the filter popup. onActivityCreated gets the view models and observes the
 * sub-forum list, which decides whether a title or a spinner is shown and which forum is loaded
 * first. fetchAndObserveTopicsList observes a topics page and posts setForumList after 100 ms. The
 * shared fields mSubCategId, mTopicsType, isFromOrientationChange and isFromLoadMore decide what
 * is fetched and how results are merged, and the view model must exist before the load-more or
 * filter listeners run.
 */
package com.zoho.deskportalsdk.android.fragment;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.ZohoDeskPortalSDK;
import com.zoho.deskportalsdk.android.activity.DeskCommunityNewTopicActivity;
import com.zoho.deskportalsdk.android.adapter.DeskCommunitySubCategorySpinnerAdapter;
import com.zoho.deskportalsdk.android.adapter.DeskCommunityTopicsAdapter;
import com.zoho.deskportalsdk.android.adapter.DeskLoadmoreAdapter;
import com.zoho.deskportalsdk.android.localdata.DeskFileHandler;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskCommunityResponse;
import com.zoho.deskportalsdk.android.network.DeskForumResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;
import com.zoho.deskportalsdk.android.util.DeskFragmentInteraction;
import com.zoho.deskportalsdk.android.util.DeskUtil;
import com.zoho.deskportalsdk.android.util.ZDeskEvents;
import com.zoho.deskportalsdk.android.viewmodel.DeskCommunityCategoryViewModel;
import com.zoho.deskportalsdk.android.viewmodel.DeskTopicsListViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The parent class supplies mErrorLayout, handleError, triggerAnEvent, the search views and the
 * interaction listener used throughout.
 */
public class DeskCommunityTopicsListArchFragment extends DeskCommunityBaseFragment {

    private View mRootView;
    /**
     * Called by the adapter when the list nears its end, and requests the next page from the
     * current offset.
     */
    private DeskLoadmoreAdapter.OnLoadMoreListener loadMoreListener;
    private RecyclerView mCommunityTopicsRecyclerView;
    private DeskCommunityTopicsAdapter mCommunityTopicsAdapter;
    private View mProgressBar;
    private LinearLayoutManager mLayoutManager;
    private DeskRecyclerViewScrollListener scrollListener;

    private DeskTopicsListViewModel mTopicsListViewModel;

    /**
     * Page size sent with every request, and saved and restored across recreation.
     */
    private int topicsLimit = 20;
    /**
     * Offset for the next load-more request; filterMenuClickListener resets it to 0.
     */
    private int totalItemCount = 0;
    /**
     * null means all topic types; otherwise one of DISCUSSION, ANNOUNCEMENT, IDEA, PROBLEM or
     * QUESTION.
     */
    private String mTopicsType = null;
    private long mCategoryId;
    private String mSubCategoryName;
    private int mPostCount;
    /**
     * Stays -1 until a forum is chosen; when there are no sub-forums or an "All" entry is picked
     * it holds the category id itself.
     */
    private long mSubCategId = -1L;
    private FloatingActionButton floatingActionButton;
    /**
     * True while the fragment is being rebuilt from saved state, which suppresses the filter
     * reset, selection events and scroll-to-top until the first result is applied.
     */
    private boolean isFromOrientationChange = false;
    private PopupWindow pw;
    private boolean isDataLoaded = false;
    /**
     * True from a load-more request until the next fetchAndObserveTopicsList call, and tells
     * setForumList to append rather than replace.
     */
    private boolean isFromLoadMore;
    private TextView topicsAll;
    private TextView discussions;
    private TextView announcement;
    private TextView idea;
    private TextView problem;
    private TextView question;
    /**
     * Set once a new topic has been created, and read by the host through shouldNotifyList.
     */
    private boolean notifyList;
    private View.OnClickListener mOnCommunityTopicsClickListener;
    private View.OnClickListener addNewTopic;
    private View.OnClickListener mFilterClickListener;
    private View.OnClickListener mRetryClickListener;
    private TextView mForumTitle;
    private Spinner mDeskSpinner;
    private AdapterView.OnItemSelectedListener mDeskCommunityNavigationItemSelectedListener;
    /**
     * Spinner position of the chosen sub-forum, kept so the same entry can be reselected after
     * recreation; -1 means none yet.
     */
    private int mSubCategoryListSelectedIdx = -1;
    private Drawable selectedDrawable, drawableFromTheme;
    private int selectedTextColor, textColorFromTheme;
    /**
     * Marks the first spinner selection after the adapter is set, so that selection is logged as
     * AUTO_NAVIGATE and not CLICK.
     */
    private boolean isInitTrigger;
    private String selectedForumName;
    private boolean isLocked;
    /**
     * Whether at least one forum under this category is open for new topics;
     * checkAndHideAddTopicFAB reads it when the category itself is selected.
     */
    private boolean isUnLockedForumAvailable = true;
    private View topBar;
    /**
     * Lock flag of the selected sub-forum, starting from the category's flag; it is combined with
     * isLocked before results reach the adapter.
     */
    private boolean isSubForumLocked;


    /**
     * Packs the arguments under the same keys that onCreate reads back, so a key renamed here must
     * be renamed there too.
     */
    public static DeskCommunityTopicsListArchFragment newInstance(long currentcommunityCatId, String categoryName, int postCount, boolean isLocked){
        DeskCommunityTopicsListArchFragment fragment = new DeskCommunityTopicsListArchFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("communityCategoryId",currentcommunityCatId);
        bundle.putString("communitySubCategoryName",categoryName);
        bundle.putInt("communityPostCount",postCount);
        bundle.putBoolean("communityIsLocked",isLocked);
        fragment.setArguments(bundle);
        return fragment;
    }

    public DeskCommunityTopicsListArchFragment() {
        // The listeners are built in the constructor so they already exist when onCreateView
        // attaches them to views.
        this.loadMoreListener = new DeskLoadmoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isFromLoadMore = true;
                // The next offset is the layout manager's item count minus one, so with 21 rows
                // the request starts at 20. The returned value is not observed here, and the new
                // rows reach setForumList with isFromLoadMore still true.
                totalItemCount = mLayoutManager.getItemCount() - 1;
                mTopicsListViewModel.getTopicsList(mSubCategId, totalItemCount, topicsLimit, mTopicsType, false);

            }
        };

        this.mOnCommunityTopicsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These tags are set by the topics adapter on each row; the casts throw if a tag
                // is missing.
                long topicId = (long) view.getTag(R.id.community_topic_id);
                boolean isLocked = (boolean) view.getTag(R.id.community_is_locked);
                String forumObject = (String) view.getTag(R.id.community_topic_data);
                // The row's JSON is parsed only to report the topic id and subject with the click
                // event; the raw string is what is passed on.
                DeskForumResponse deskForumResponse = new Gson().fromJson(forumObject, DeskForumResponse.class);
                triggerAnEvent(ZDeskEvents.ScreenName.COMMUNITY_TOPICS_LIST, ZDeskEvents.Event.CLICK, null,
                        ZDeskEvents.ActionName.COMMUNITY_TOPIC_LIST_CLICK, String.valueOf(deskForumResponse.getId()),
                        deskForumResponse.getSubject());
                // A topic opens as locked if either the whole category or that topic is locked.
                mDeskFragmentInteractionListener.onCommunityTopicItemSelected(topicId, (DeskCommunityTopicsListArchFragment.this.isLocked || isLocked), mCategoryId, mSubCategId, selectedForumName, forumObject, ZDeskEvents.SourceOfTheEvent.TOPICS_LIST);
            }
        };

        this.addNewTopic = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                triggerAnEvent(ZDeskEvents.ScreenName.COMMUNITY_CATEGORIES, ZDeskEvents.Event.CLICK, null,
                        ZDeskEvents.ActionName.COMMUNITY_NEW_TOPIC_CLICK, null, null);
                // Request code 1; onActivityResult does not check it and refreshes on any
                // RESULT_OK.
                Intent intent = new Intent(getActivity(), DeskCommunityNewTopicActivity.class);
                intent.putExtra("communityCategoryId", mCategoryId);
                intent.putExtra("communitySubCategoryId", mSubCategId);
                startActivityForResult(intent, 1);
            }
        };

        this.mFilterClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openFilterMenu(view);
            }
        };

        this.mRetryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // findViewById on the clicked view returns that view when its id matches, and the
                // panels are swapped only while the retry control is visible.
                View topicRetry = view.findViewById(R.id.desk_community_retry);
                if (topicRetry.getVisibility() == View.VISIBLE) {
                    mErrorLayout.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
        };


        this.mDeskCommunityNavigationItemSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The index is stored before the null check, so it is saved even if the selected
                // view is not yet available.
                mSubCategoryListSelectedIdx = i;
                long previousSubCatId = mSubCategId;
                if (view != null) {
                    long subCategoryId = (long) view.getTag(R.id.community_sub_category_id);
                    isSubForumLocked = (boolean) view.getTag(R.id.community_is_locked);
                    // The button is shown first and then checkAndHideAddTopicFAB hides it again if
                    // this forum cannot take new topics, because that method only ever hides.
                    floatingActionButton.setVisibility(View.VISIBLE);
                    selectedForumName = (String) view.getTag(R.id.community_sub_category_name);
                    checkAndHideAddTopicFAB(subCategoryId, isSubForumLocked);
                    ZDeskEvents.Event event = ZDeskEvents.Event.CLICK;
                    // Only the first selection after the spinner adapter is set counts as
                    // automatic; the flag is cleared so later picks are logged as clicks.
                    if (isInitTrigger) {
                        event = ZDeskEvents.Event.AUTO_NAVIGATE;
                        isInitTrigger = false;
                    }
                    // A selection restored after recreation is not reported again.
                    if (!isFromOrientationChange) {
                        triggerAnEvent(ZDeskEvents.ScreenName.COMMUNITY_TOPICS_LIST, event, null,
                                ZDeskEvents.ActionName.COMMUNITY_SUB_CATEGORY_CHANGE, String.valueOf(subCategoryId),
                                (String) view.getTag(R.id.community_sub_category_name));
                    }
                    openTopicsList(subCategoryId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On restore the arguments are skipped; the same fields are read back from the saved
        // bundle in onCreateView.
        if (savedInstanceState != null) {
            isFromOrientationChange = true;
        } else {
            if (getArguments() != null) {
                this.mCategoryId = getArguments().getLong("communityCategoryId");
                this.mSubCategoryName = getArguments().getString("communitySubCategoryName");
                this.mPostCount = getArguments().getInt("communityPostCount");
                this.isLocked = getArguments().getBoolean("communityIsLocked");
                // Until a sub-forum is picked, its lock state is assumed to match the category's.
                isSubForumLocked = isLocked;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_desk_communtiy_topics_list, container, false);
        mDeskSpinner = (Spinner) mRootView.findViewById(R.id.desk_list_navigation);
        mForumTitle = (TextView) mRootView.findViewById(R.id.desk_community_topic);
        // The listener is attached now, while the spinner's adapter is only set once the sub-forum
        // list arrives in onActivityCreated.
        mDeskSpinner.setOnItemSelectedListener(mDeskCommunityNavigationItemSelectedListener);
        mErrorLayout = mRootView.findViewById(R.id.desk_error_layout);
        // Message shown by the parent's error handling when the topics list is empty.
        emptyMsgResource = R.string.DeskPortal_Nodatamsg_topics;
        View retry = mErrorLayout.findViewById(R.id.desk_community_retry);
        retry.setOnClickListener(mRetryClickListener);

        mProgressBar = mRootView.findViewById(R.id.desk_community_topic_progressBar);
        mCommunityTopicsRecyclerView = (RecyclerView) mRootView.findViewById(R.id.desk_community_topic_recyleview);
        mLayoutManager = new LinearLayoutManager(getContext());
        mCommunityTopicsRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter gets the load-more listener and the RecyclerView, so scrolling to its end
        // triggers paging.
        mCommunityTopicsAdapter = new DeskCommunityTopicsAdapter(mCommunityTopicsRecyclerView, loadMoreListener, getActivity(), DeskUtil.getColorMap());
        mCommunityTopicsAdapter.hasFab(true);
        mCommunityTopicsRecyclerView.setAdapter(mCommunityTopicsAdapter);
        mCommunityTopicsAdapter.setOnCommunityTopicsClickListener(mOnCommunityTopicsClickListener);
        View filterView = mRootView.findViewById(R.id.desk_community_topics_filter);
        filterView.setOnClickListener(mFilterClickListener);

        // Saved fields are restored here, before onCreateFilterMenu, so the popup highlights the
        // restored filter type.
        if (isFromOrientationChange) {
            saveFromInstanceState(savedInstanceState);
        }
        // Selected and unselected filter entries share the same text colour attribute, so only
        // their backgrounds differ.
        selectedDrawable = new ColorDrawable(DeskUtil.getThemedColor(getContext(),android.R.attr.colorActivatedHighlight));
        int[] df = new int[]{R.attr.selectableItemBackground};
        TypedArray a = getContext().obtainStyledAttributes(df);
        drawableFromTheme = a.getDrawable(0);
        // The TypedArray is recycled once the drawable has been read from it.
        a.recycle();
        selectedTextColor = DeskUtil.getThemedColor(getContext(),android.R.attr.textColorPrimary);
        textColorFromTheme = DeskUtil.getThemedColor(getContext(),android.R.attr.textColorPrimary);
        onCreateFilterMenu();
        floatingActionButton = (FloatingActionButton) mRootView.findViewById(R.id.desk_community_add_topic);
        floatingActionButton.setOnClickListener(addNewTopic);
        // The add-topic button is hidden for signed-out users and for locked categories.
        if (!ZohoDeskPortalSDK.getInstance((Application) getContext().getApplicationContext()).isUserSignedIn() || isLocked) {
            floatingActionButton.setVisibility(View.GONE);
        }
        // The second argument is the same signed-in-and-unlocked condition, and
        // checkAndHideAddTopicFAB later turns it off through canShow(false).
        scrollListener = new DeskRecyclerViewScrollListener(floatingActionButton, ZohoDeskPortalSDK.getInstance((Application) getContext().getApplicationContext()).isUserSignedIn() && !isLocked);
        mCommunityTopicsRecyclerView.setOnScrollListener(scrollListener);
        setHasOptionsMenu(true);
        searchRecyclerView = (RecyclerView) mRootView.findViewById(R.id.deskCommunity_search_recycleView);
        LinearLayoutManager local = new LinearLayoutManager(getContext());
        searchRecyclerView.setLayoutManager(local);
        setSearchViews(searchRecyclerView);
        // Count and filter bar above the list, hidden while a search error is shown.
        topBar = mRootView.findViewById(R.id.desk_community_topics_count_layout);
        return mRootView;
    }

    /**
     * Applies one topics result to the list. It is used only while attached, and only if the type
     * captured for that fetch is == the current mTopicsType, so a reply for a filter the user has
     * since left is dropped.
     */
    public void setForumList(DeskModelWrapper<List<DeskForumResponse>> wrapper, int catPostCount, String topicsType, boolean isLocked) {
        if (isAdded() && mTopicsType == topicsType) {
            isEmptyPageShowing = false;
            isNoNetWork =false;
            mProgressBar.setVisibility(View.GONE);
            mCommunityTopicsRecyclerView.setVisibility(View.VISIBLE);
            int listLimit = 0;
            // listLimit is 0 for a first page and the current row count for load-more. For
            // example, with 20 rows shown, a returned list of 40 keeps load-more on and a list of
            // 20 turns it off.
            if (isFromLoadMore) {
                listLimit = mCommunityTopicsAdapter.getSize();
            }
            mCommunityTopicsAdapter.setLoadMoreFinished();
            boolean hasData = false;
            if (wrapper.getData() != null) {

                hasData = wrapper.getData().size() > 0;
                mCommunityTopicsAdapter.setIsLocked(isLocked);
                mErrorLayout.setVisibility(View.GONE);
                mCommunityTopicsAdapter.setHasLoadMoreData(listLimit < wrapper.getData().size() ? true : false);
                // The second argument is !isFromLoadMore, so a first page and a load-more page are
                // handled differently by the adapter.
                mCommunityTopicsAdapter.setForumResponseList(wrapper.getData(), !isFromLoadMore);
            } else {
                // A null data list hides the list, leaving the error handling below to show the
                // error panel.
                mCommunityTopicsRecyclerView.setVisibility(View.GONE);
            }

            // Errors are passed on even when rows exist, with hasData telling handleError whether
            // to keep them.
            if (wrapper.getErrorModel() != null) {
                handleError(wrapper.getErrorModel(), hasData);
                if (!hasData) {
                    isEmptyPageShowing = true;
                    // 101: no network connection
                    if(wrapper.getErrorModel().getErrorCode() == 101){
                        isNoNetWork = true;
                    }
                }
            }

            isDataLoaded = true;
            // Only a fresh first page, and not one applied after recreation, scrolls back to the
            // top.
            if (listLimit == 0 && !isFromOrientationChange) {
                mCommunityTopicsRecyclerView.smoothScrollToPosition(0);
            }
            // Cleared after the first applied result, so later forum changes reset the filter and
            // log events again.
            isFromOrientationChange = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (getActivity() instanceof DeskFragmentInteraction) {
                ((DeskFragmentInteraction) getActivity()).showHideToolbarProgress(true, true);
            }
            notifyList = true;
            fetchAndObserveTopicsList(mTopicsType, true);
        }
    }

    /**
     * Builds the type-filter popup once per view. An entry is hidden when the stored community
     * type list exists and lacks that type, and a null list leaves all entries visible.
     */
    private void onCreateFilterMenu() {
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.desk_community_topics_filter_menu, (ViewGroup) mRootView.findViewById(R.id.desk_community_topics_menu_layout));
        DeskFileHandler fileHandler = DeskFileHandler.getInstance(getContext());
        JsonArray forumTypes = fileHandler.getCommunityTypes();
        topicsAll = (TextView) view1.findViewById(R.id.desk_community_topics_all);
        discussions = (TextView) view1.findViewById(R.id.desk_community_topics_discussion);
        announcement = (TextView) view1.findViewById(R.id.desk_community_topics_announcement);
        idea = (TextView) view1.findViewById(R.id.desk_community_topics_idea);
        problem = (TextView) view1.findViewById(R.id.desk_community_topics_problem);
        question = (TextView) view1.findViewById(R.id.desk_community_topics_question);
        if (forumTypes != null && !forumTypes.contains(new JsonPrimitive("ANNOUNCEMENT"))) {
            announcement.setVisibility(View.GONE);
        }
        if (forumTypes != null && !forumTypes.contains(new JsonPrimitive("DISCUSSION"))) {
            discussions.setVisibility(View.GONE);
        }
        if (forumTypes != null && !forumTypes.contains(new JsonPrimitive("QUESTION"))) {
            question.setVisibility(View.GONE);
        }
        if (forumTypes != null && !forumTypes.contains(new JsonPrimitive("IDEA"))) {
            idea.setVisibility(View.GONE);
        }
        if (forumTypes != null && !forumTypes.contains(new JsonPrimitive("PROBLEM"))) {
            problem.setVisibility(View.GONE);
        }
        // The popup wraps its content and is focusable and outside-touchable, so a tap outside it
        // dismisses it.
        pw = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.list_selector_background));
        topicsAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "All" refetches only if a type filter is active, and each type entry below
                // refetches only if it is not already the current type.
                if (mTopicsType != null) {
                    filterMenuClickListener(null);
                }
                pw.dismiss();
            }
        });

        discussions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"DISCUSSION".equals(mTopicsType)) {
                    // The localized label is passed, and filterMenuClickListener maps it back to
                    // the type constant.
                    filterMenuClickListener(getString(R.string.DeskPortal_Community_topic_type_discussions));
                }
                pw.dismiss();
            }
        });

        announcement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"ANNOUNCEMENT".equals(mTopicsType)) {
                    filterMenuClickListener(getString(R.string.DeskPortal_Community_topic_type_announcements));
                }
                pw.dismiss();
            }
        });

        idea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"IDEA".equals(mTopicsType)) {
                    filterMenuClickListener(getString(R.string.DeskPortal_Community_topic_type_ideas));
                }
                pw.dismiss();
            }
        });

        problem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"PROBLEM".equals(mTopicsType)) {
                    filterMenuClickListener(getString(R.string.DeskPortal_Community_topic_type_problems));
                }
                pw.dismiss();
            }
        });

        question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"QUESTION".equals(mTopicsType)) {
                    filterMenuClickListener(getString(R.string.DeskPortal_Community_topic_type_questions));
                }
                pw.dismiss();
            }
        });
        // Highlights the current filter, which may have been restored before this method ran.
        checkAndSetSelectedDrawable();
    }

    /**
     * Opens the popup at the top end of the window, below the action bar and the count bar; with
     * heights of 56 and 48 pixels the y offset is 104. It needs an AppCompatActivity with a
     * support action bar.
     */
    public void openFilterMenu(View view) {
        RelativeLayout groupPopupView = (RelativeLayout) mRootView.findViewById(R.id.desk_community_topics_count_layout);
        pw.showAtLocation(view, Gravity.TOP | Gravity.END, 0, ((AppCompatActivity) getActivity()).getSupportActionBar().getHeight() + groupPopupView.getHeight());
    }

    /**
     * Switches the type filter. It clears the list, maps the label to a type constant, updates the
     * highlight, fetches the first page and logs the change.
     */
    public void filterMenuClickListener(String topicStr) {

        if (!isAdded()) {
            return;
        }
        // A new filter starts paging again from offset 0.
        totalItemCount = 0;
        pw.dismiss();
        mErrorLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mCommunityTopicsRecyclerView.setVisibility(View.GONE);
        mCommunityTopicsAdapter.clearData();
        mCommunityTopicsAdapter.notifyDataSetChanged();

        // The label is matched against each localized type name, and a null or unmatched label
        // selects all types.
        if (getString(R.string.DeskPortal_Community_topic_type_discussions).equals(topicStr)) {
            mTopicsType = "DISCUSSION";
        } else if (getString(R.string.DeskPortal_Community_topic_type_announcements).equals(topicStr)) {
            mTopicsType = "ANNOUNCEMENT";
        } else if (getString(R.string.DeskPortal_Community_topic_type_ideas).equals(topicStr)) {
            mTopicsType = "IDEA";
        } else if (getString(R.string.DeskPortal_Community_topic_type_problems).equals(topicStr)) {
            mTopicsType = "PROBLEM";
        } else if (getString(R.string.DeskPortal_Community_topic_type_questions).equals(topicStr)) {
            mTopicsType = "QUESTION";
        } else {
            mTopicsType = null;
        }
        checkAndSetSelectedDrawable();

        fetchAndObserveTopicsList(mTopicsType, false);
        triggerAnEvent(ZDeskEvents.ScreenName.COMMUNITY_TOPICS_LIST, ZDeskEvents.Event.CLICK, null,
                ZDeskEvents.ActionName.COMMUNITY_TOPIC_LIST_FILTER_CHANGE, null, mTopicsType);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each key must match what saveFromInstanceState reads back.
        outState.putLong("communityCategoryId", mCategoryId);
        outState.putString("communitySubCategoryName", mSubCategoryName);
        outState.putInt("communityPostCount", mPostCount);
        outState.putInt("topicsLimit", topicsLimit);
        outState.putInt("totalItemCount", totalItemCount);
        outState.putString("topicsType", mTopicsType);
        outState.putBoolean("isDataLoaded", isDataLoaded);
        outState.putLong("currentSubcateId", mSubCategId);
        outState.putInt("mSubCategSelectedPos", mSubCategoryListSelectedIdx);
        outState.putString("topicsType", mTopicsType);
        outState.putBoolean("isLocked", isLocked);
        outState.putBoolean("isSubForumLocked", isSubForumLocked);
        outState.putString("selectedForumName", selectedForumName);
    }

    /**
     * Reads back the fields stored by onSaveInstanceState. It is called only when a saved bundle
     * exists, because onCreateView calls it only when isFromOrientationChange is true.
     */
    private void saveFromInstanceState(@Nullable Bundle savedInstanceState) {
        this.mCategoryId = savedInstanceState.getLong("communityCategoryId");
        this.mSubCategoryName = savedInstanceState.getString("communitySubCategoryName");
        this.mPostCount = savedInstanceState.getInt("communityPostCount");
        this.topicsLimit = savedInstanceState.getInt("topicsLimit");
        this.totalItemCount = savedInstanceState.getInt("totalItemCount");
        this.mTopicsType = savedInstanceState.getString("topicsType");
        this.isDataLoaded = savedInstanceState.getBoolean("isDataLoaded");
        // If a key is missing, the current value is kept instead of 0.
        this.mSubCategId = savedInstanceState.getLong("currentSubcateId", mSubCategId);
        this.mSubCategoryListSelectedIdx = savedInstanceState.getInt("mSubCategSelectedPos", mSubCategoryListSelectedIdx);
        this.mTopicsType = savedInstanceState.getString("topicsType");
        this.isLocked = savedInstanceState.getBoolean("isLocked");
        this.isSubForumLocked = savedInstanceState.getBoolean("isSubForumLocked");
        this.selectedForumName = savedInstanceState.getString("selectedForumName");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both view models are scoped to this fragment and share the one repository instance.
        DeskBaseRepository instance = DeskBaseRepository.getInstance(getContext().getApplicationContext());
        mTopicsListViewModel = ViewModelProviders.of(this).get(DeskTopicsListViewModel.class);
        mTopicsListViewModel.init(instance);

        DeskCommunityCategoryViewModel subForumViewModel = ViewModelProviders.of(this).get(DeskCommunityCategoryViewModel.class);
        subForumViewModel.init(instance);
        // Three cases follow: no sub-forums, exactly one, or several, which get a spinner with an
        // added "All" entry.
        subForumViewModel.getCommunityList(mCategoryId).observe(this, new Observer<List<DeskCommunityResponse>>() {
            @Override
            public void onChanged(@Nullable List<DeskCommunityResponse> deskCommunityResponses) {
                // Without sub-forums the category itself is loaded as the forum and titled with
                // its own name, and new topics are allowed only if the category is unlocked.
                if (deskCommunityResponses.isEmpty()) {
                    mSubCategId = mCategoryId;
                    mForumTitle.setVisibility(View.VISIBLE);
                    selectedForumName = mSubCategoryName;
                    mForumTitle.setText(mSubCategoryName);
                    fetchAndObserveTopicsList(mTopicsType, false);
                    mDeskSpinner.setVisibility(View.GONE);
                    isUnLockedForumAvailable = !isLocked;
                } else if (deskCommunityResponses.size() == 1) {
                    DeskCommunityResponse deskCommunityResponse = deskCommunityResponses.get(0);
                    mSubCategId = deskCommunityResponse.getId();
                    mForumTitle.setVisibility(View.VISIBLE);
                    selectedForumName = deskCommunityResponse.getName();
                    mForumTitle.setText(deskCommunityResponse.getName());
                    fetchAndObserveTopicsList(mTopicsType, false);
                    mDeskSpinner.setVisibility(View.GONE);
                    isUnLockedForumAvailable = !deskCommunityResponse.isLocked();
                    checkAndHideAddTopicFAB(deskCommunityResponse.getId(), deskCommunityResponse.isLocked());
                } else {
                    // Synthetic first entry standing for the whole category, using the category
                    // id, post count and lock flag.
                    DeskCommunityResponse deskCommunityResponse = new DeskCommunityResponse();
                    deskCommunityResponse.setName(getString(R.string.DeskPortal_Community_sub_forum_filter_all));
                    deskCommunityResponse.setId(mCategoryId);
                    deskCommunityResponse.setPostCount(mPostCount);
                    deskCommunityResponse.setIsLocked(isLocked);
                    List<DeskCommunityResponse> newList = new ArrayList<DeskCommunityResponse>();
                    newList.add(deskCommunityResponse);
                    newList.addAll(deskCommunityResponses);
                    mForumTitle.setVisibility(View.GONE);
                    mDeskSpinner.setVisibility(View.VISIBLE);
                    DeskCommunitySubCategorySpinnerAdapter spinnerAdapter = new DeskCommunitySubCategorySpinnerAdapter(getContext(), R.layout.layout_desk_community_sub_category_navigation_item, newList);
                    mDeskSpinner.setAdapter(spinnerAdapter);
                    // Lets the listener log the upcoming setSelection as an automatic navigation.
                    isInitTrigger = true;
                    // lockedForumCount grows for each sub-forum that is not locked, so it is above
                    // 0 when at least one is open.
                    int lockedForumCount = 0;
                    for (DeskCommunityResponse sForum : deskCommunityResponses) {
                        if (!sForum.isLocked()) {
                            lockedForumCount++;
                        }
                    }
                    isUnLockedForumAvailable = ((lockedForumCount > 0) ? true : false);

                    if (mSubCategoryListSelectedIdx != -1) {
                        // After recreation, a saved index of 0 with a known forum id opens that
                        // forum directly rather than going through setSelection.
                        if (isFromOrientationChange && mSubCategoryListSelectedIdx == 0 && mSubCategId != -1) {
                            openTopicsList(mSubCategId);
                        } else {
                            mDeskSpinner.setSelection(mSubCategoryListSelectedIdx);
                        }
                    } else {
                        // On first load the first entry with posts is chosen. For example, newList
                        // [All(0), A(0), B(5)] selects index 2, and return leaves the observer at
                        // once.
                        for (int iterator = 0; iterator < newList.size(); iterator++) {
                            if (newList.get(iterator).getPostCount() > 0) {
                                mDeskSpinner.setSelection(iterator);
                                return;
                            }
                        }
                        // If no entry has posts, "All" is selected.
                        mDeskSpinner.setSelection(0);
                    }
                }
            }
        });
    }

    /**
     * Always asks for offset 1 with the page size and the given type. Each reply hides the toolbar
     * progress and posts setForumList after 100 ms with this type and the combined lock state, and
     * a null reply is ignored.
     */
    private void fetchAndObserveTopicsList(final String type, boolean refresh) {
        mTopicsListViewModel.getTopicsList(mSubCategId, 1, topicsLimit, type, refresh).observe(this, new Observer<DeskModelWrapper<List<DeskForumResponse>>>() {
            @Override
            public void onChanged(@Nullable final DeskModelWrapper<List<DeskForumResponse>> deskForumResponses) {
                serverMsgResource = R.string.DeskPortal_Errormsg_topics_fetch_failed;
                if (getActivity() instanceof DeskFragmentInteraction) {
                    ((DeskFragmentInteraction) getActivity()).showHideToolbarProgress(false, false);
                }
                if (deskForumResponses != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setForumList(deskForumResponses, mPostCount, type, isLocked || isSubForumLocked);
                        }
                    }, 100);
                }
            }
        });
        // Reset right after the observer is registered, so by the time the delayed setForumList
        // runs this fetch is handled as a first page.
        isFromLoadMore = false;
    }

    @Override
    protected void retry() {
        mErrorLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mTopicsListViewModel.resetData();
        fetchAndObserveTopicsList(mTopicsType, false);
    }

    /**
     * Switches to another forum: shows progress, clears the type filter unless restoring, updates
     * the highlight and fetches the first page.
     */
    private void openTopicsList(long subForumId) {
        mErrorLayout.setVisibility(View.GONE);
        mCommunityTopicsRecyclerView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        this.mSubCategId = subForumId;
        if (!isFromOrientationChange) {
            mTopicsType = null;
        }
        checkAndSetSelectedDrawable();
        fetchAndObserveTopicsList(mTopicsType, false);
    }

    /**
     * Only a view whose background is a ColorDrawable, as set by checkAndSetSelectedDrawable, gets
     * back the theme's selectable background and normal text colour.
     */
    private void checkAndResetDrawable(TextView textView, Drawable defaultSelectableBackground) {
        if (textView.getBackground() instanceof ColorDrawable) {
            textView.setBackground(defaultSelectableBackground);
            textView.setTextColor(textColorFromTheme);
        }
    }

    /**
     * Clears every entry and then highlights the one for mTopicsType, with null or any other value
     * highlighting "All".
     */
    private void checkAndSetSelectedDrawable() {
        checkAndResetDrawable(topicsAll,drawableFromTheme);
        checkAndResetDrawable(discussions,drawableFromTheme);
        checkAndResetDrawable(announcement,drawableFromTheme);
        checkAndResetDrawable(idea,drawableFromTheme);
        checkAndResetDrawable(problem,drawableFromTheme);
        checkAndResetDrawable(question,drawableFromTheme);

        if ("ANNOUNCEMENT".equals(mTopicsType)) {
            announcement.setBackground(selectedDrawable);
            announcement.setTextColor(selectedTextColor);

        } else if ("IDEA".equals(mTopicsType)) {
            idea.setBackground(selectedDrawable);
            idea.setTextColor(selectedTextColor);

        } else if ("PROBLEM".equals(mTopicsType)) {
            problem.setBackground(selectedDrawable);
            problem.setTextColor(selectedTextColor);

        } else if ("QUESTION".equals(mTopicsType)) {
            question.setBackground(selectedDrawable);
            question.setTextColor(selectedTextColor);

        } else if ("DISCUSSION".equals(mTopicsType)) {
            discussions.setBackground(selectedDrawable);
            discussions.setTextColor(selectedTextColor);

        } else {
            topicsAll.setBackground(selectedDrawable);
            topicsAll.setTextColor(selectedTextColor);
        }
    }

    @Override
    protected void onSearchErrorShown() {
        // The count and filter bar is hidden while a search error fills the screen, and shown
        // again when it clears.
        super.onSearchErrorShown();
        topBar.setVisibility(View.GONE);
    }

    @Override
    protected void onSearchErrorHidden() {
        super.onSearchErrorHidden();
        topBar.setVisibility(View.VISIBLE);
    }

    /**
     * Once set by a successful new-topic result, this stays true, because only onActivityResult
     * writes the private field.
     */
    public boolean shouldNotifyList() {
        return notifyList;
    }

    /**
     * Only hides the button, never shows it. It hides it for a locked category or sub-forum, a
     * signed-out user, or when the category itself is selected while isUnLockedForumAvailable is
     * false, as when "All" is chosen and every sub-forum is locked.
     */
    private void checkAndHideAddTopicFAB(long subForumId, boolean isSubForumLocked) {
        if (isLocked || isSubForumLocked
                || !ZohoDeskPortalSDK.getInstance((Application) getContext().getApplicationContext()).isUserSignedIn()
                || (mCategoryId == subForumId && !isUnLockedForumAvailable)
        ) {
            scrollListener.canShow(false);
            floatingActionButton.setVisibility(View.GONE);
        }
    }
}
