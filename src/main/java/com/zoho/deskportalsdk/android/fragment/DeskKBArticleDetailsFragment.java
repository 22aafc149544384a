/*
 * Shows one help-center article, loaded either by numeric id or by permalink, and lets the user
 * cast a single like or dislike on it. onCreate reads the launch arguments and onCreateView
 * inflates the layout. onActivityCreated builds the view model and calls startSolution, whose
 * LiveData result reaches articleObserver and then openSolution, which fills in the title, time,
 * vote text, colours and HTML body. When the body finishes rendering, pageFinishedListener shows
 * the feedback bar and asks for related articles and attachments. mArticleId, articleTitle,
 * articleCategId, likeOrDislike and likesCount are shared by these steps, and the view model must
 * exist before any load or vote call.
 */
package com.zoho.deskportalsdk.android.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zoho.desk.richtexteditorjava.ZDEditorUtils;
import com.zoho.desk.richtexteditorjava.ZDRichTextEditor;
import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.android.activity.DeskAttchmentsPagerActivity;
import com.zoho.deskportalsdk.android.activity.DeskSolutionFeedBackActivity;
import com.zoho.deskportalsdk.android.adapter.DeskCategoryAdapter;
import com.zoho.deskportalsdk.android.bridge.DeskSdkBus;
import com.zoho.deskportalsdk.android.localdata.DeskFileHandler;
import com.zoho.deskportalsdk.android.localdata.DeskPortalSDKDatabase;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskAttachmentResponse;
import com.zoho.deskportalsdk.android.network.DeskSolutionResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;
import com.zoho.deskportalsdk.android.util.DeskFragmentInteraction;
import com.zoho.deskportalsdk.android.util.DeskUtil;
import com.zoho.deskportalsdk.android.util.ZDeskEvents;
import com.zoho.deskportalsdk.android.viewmodel.DeskKBArticleDetailsViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeskKBArticleDetailsFragment extends DeskBaseFragment {
    private View mRootView;
    /**
     * -1 means no numeric id is known. articleObserver replaces it with the loaded article's id,
     * and votes are refused while it stays -1.
     */
    private long mArticleId = -1L;
    private String answer = "";
    /**
     * Raw list of related DeskSolutionResponse items, capped at five by
     * suggestionRelatedData(HashMap). It is never cleared, so later callbacks can only add to it
     * until the cap is reached.
     */
    private ArrayList relatedArticles = new ArrayList();

    private RecyclerView deskArticleList;
    private View progressBar;
    private DeskKBArticleDetailsViewModel articleDetailsViewModel;
    private View bottomView;

    private long likesCount = 0;
    /**
     * Vote state as the code reads it: 1 means liked, 2 means disliked, and the vote methods act
     * only when it is exactly 0.
     */
    private int likeOrDislike;
    /**
     * True while a vote request is waiting for its reply.
     */
    private boolean mVoteInProgress;
    /**
     * Set in onCreate only when the host activity implements DeskFragmentInteraction. The
     * related-article click handler calls it directly.
     */
    public DeskFragmentInteraction mDeskFragmentInteractionListener;
    private RelativeLayout solutionView;
    private DeskUtil deskUtil;
    /**
     * Category of the loaded article, passed to the related-article lookup together with the title
     * words.
     */
    private long articleCategId;
    private String articleTitle;
    private String mArticlePermalink;

    /**
     * Builds the fragment for a known id. The event is stored as a string and parsed back with
     * valueOf in onCreateView, so that only works when toString yields the constant's name.
     */
    public static DeskKBArticleDetailsFragment newInstance(long helpCenterArticleId, String helpCenterArticleTitle, ZDeskEvents.SourceOfTheEvent event) {
        DeskKBArticleDetailsFragment fragment = new DeskKBArticleDetailsFragment();

        Bundle args = new Bundle();
        args.putLong("helpCenterArticleId", helpCenterArticleId);
        args.putString("helpCenterArticleTitle", helpCenterArticleTitle);
        if (event != null) {
            args.putString("sourceOfTheEvent", event.toString());
        }
        fragment.setArguments(args);

        return fragment;
    }


    /**
     * Builds the fragment from a permalink only. With no id argument, mArticleId stays -1 and
     * startSolution takes the permalink route.
     */
    public static DeskKBArticleDetailsFragment newInstance(String permalink, ZDeskEvents.SourceOfTheEvent event) {
        DeskKBArticleDetailsFragment fragment = new DeskKBArticleDetailsFragment();

        Bundle args = new Bundle();
        args.putString("helpcenterPermalink", permalink);
        if (event != null) {
            args.putString("sourceOfTheEvent", event.toString());
        }
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing id argument falls back to -1, and missing strings stay null.
        if (getArguments() != null) {
            mArticleId = getArguments().getLong("helpCenterArticleId", -1L);
            mArticlePermalink = getArguments().getString("helpcenterPermalink");
            articleTitle = getArguments().getString("helpCenterArticleTitle");
        }

        // The listener is cast from the activity, so a host that does not implement the interface
        // leaves it null.
        if (getActivity() instanceof DeskFragmentInteraction) {
            mDeskFragmentInteractionListener = (DeskFragmentInteraction) getActivity();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // The error layout is stored in the base class field so that handleError and retry can
        // show or hide it.
        mRootView = inflater.inflate(R.layout.fragment_desk_help_center_article_details, container, false);
        mErrorLayout = mRootView.findViewById(R.id.desk_error_layout);
        progressBar = mRootView.findViewById(R.id.deskSolutionLoader);
        deskUtil = DeskUtil.getInstance(mRootView.getContext());
        bottomView = mRootView.findViewById(R.id.deskSolutionFeedback);

        // Assumes arguments were set, as both newInstance methods do. An absent event name gives
        // null, and an unknown name makes valueOf throw IllegalArgumentException.
        ZDeskEvents.SourceOfTheEvent event = getArguments().getString("sourceOfTheEvent") != null ? ZDeskEvents.SourceOfTheEvent.valueOf(getArguments().getString("sourceOfTheEvent")) : null;

        String permalink = null;
        String id = null;
        // When launched by id, the analytics permalink slot carries the title. For example, id 42
        // with title "Reset" logs id "42" and permalink "Reset"; when launched by permalink, id
        // stays null.
        if (mArticleId != -1) {
            id = String.valueOf(mArticleId);
            permalink = articleTitle;
        } else {
            permalink = mArticlePermalink;
        }

        // Logs the launch only on first creation, not when the fragment is recreated from saved
        // state.
        if (savedInstanceState == null) {
            triggerAnEvent(ZDeskEvents.ScreenName.KB_ARTICLE_DETAILS, ZDeskEvents.Event.LAUNCH, event, null, id, permalink);
        }
        return mRootView;
    }


    public void openSolution(DeskSolutionResponse solutionData) {

        // Async callbacks can arrive after the fragment is detached, so binding stops there to
        // avoid touching resources without a context.
        if (!isAdded())
            return;

        answer = solutionData.getAnswer();
        solutionView = mRootView.findViewById(R.id.deskSolutionView);
        ZDRichTextEditor questionView = mRootView.findViewById(R.id.solutionSummary);
        // Configures the rich-text view, pulls the CSS version from DeskFileHandler, and registers
        // pageFinishedListener before setting the content, so that finishing the page triggers the
        // rest of the loading chain.
        DeskUtil.setWebViewProps(getContext(), questionView, "https://portal.example/");
        questionView.setExternalCSS("https://static.example/support/" + DeskFileHandler.getInstance(getContext()).getKbArticleCSSVersion() + "/css/kb-article-theme.min.css");
        questionView.setOnPagefinishedListener(pageFinishedListener);
        questionView.setThreadContent(answer, true);
        TypedValue typedValue = new TypedValue();
        int color;
        // Resolves theme colours in the order given in the array, so index 2 is textColorPrimary.
        TypedArray a = getContext().obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorAccent, android.R.attr.textColorSecondary, android.R.attr.textColorPrimary});
        color = a.getColor(2, 0);
        a.recycle();

        String hex = Integer.toHexString(color);
        String primaryTextColor = hex.replaceFirst("ff", "");

        deskArticleList = mRootView.findViewById(R.id.deskrelatedArticlelist);
        // Nested scrolling is turned off so the outer NestedScrollView scrolls the list with the
        // page. The adapter starts empty and is filled later by suggestionRelatedData(HashMap).
        deskArticleList.setNestedScrollingEnabled(false);
        DeskCategoryAdapter adaptor = new DeskCategoryAdapter(deskArticleList, null, null, getContext());
        adaptor.setHasLoadMoreData(false);
        adaptor.setOnHelpCenterArticleClickListener(mOnHelpCenterArticleClickListener);
        deskArticleList.setAdapter(adaptor);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        deskArticleList.setLayoutManager(layoutManager);

        TextView solutionTitle = mRootView.findViewById(R.id.solutionTitle);
        solutionTitle.setText(solutionData.getTitle());

        TextView solutionTime = mRootView.findViewById(R.id.solutionTime);
        // Prefers the modified time and falls back to the created time when it is empty.
        String timeStamp = !TextUtils.isEmpty(solutionData.getModifiedTime()) ? solutionData.getModifiedTime() : solutionData.getCreatedTime();
        Long convertedTime = deskUtil.getDisplayTime(timeStamp);
        String timeElapsed = deskUtil.calculateTimeElapsed(getContext(), convertedTime, false);
        solutionTime.setText(timeElapsed);

        likeOrDislike = solutionData.getLikeOrDislike();
        likesCount = solutionData.getLikeCount();

        TextView likesCountView = mRootView.findViewById(R.id.tvLikesCount);

        // Chooses the like text from the count and the user's own vote. Count 1 and liked gives
        // self; count 2 and liked gives self plus one; count 5 and liked gives self plus "4";
        // count 5 and not liked gives "5"; count 0 gives the multiple text with "0".
        if (likesCount == 1) {
            if (likeOrDislike == 1) {
                likesCountView.setText(getResources().getString(R.string.DeskPortal_Helpcenter_article_detail_like_count_self));
            } else {
                likesCountView.setText(getResources().getString(R.string.DeskPortal_Helpcenter_article_detail_like_count_one));
            }
        } else if (likeOrDislike == 1 && likesCount == 2) {
            likesCountView.setText(getResources().getString(R.string.DeskPortal_Helpcenter_article_detail_like_count_self_and_one));
        } else if (likeOrDislike == 1) {
            likesCountView.setText(getResources().getString(R.string.DeskPortal_Helpcenter_article_detail_like_count_self_and_multiple, (likesCount - 1) + ""));
        } else {
            likesCountView.setText(getResources().getString(R.string.DeskPortal_Helpcenter_article_detail_like_count_multiple, likesCount + ""));
        }

        // The accent colour marks the active vote and textColorSecondary marks an inactive button.
        // A dislike uses its own colour resource instead.
        TypedArray arr = getContext().obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorAccent, android.R.attr.textColorSecondary});
        int primaryColor = arr.getColor(0, 0);
        int secondaryColor = arr.getColor(1, 0);
        arr.recycle();
        int likeColor = -1;
        int disLikecolor = -1;

        // Click listeners are attached only in the unvoted branch. The vote methods also check
        // again that likeOrDislike is 0 before sending anything.
        if (likeOrDislike == 1) {
            likeColor = primaryColor;
            disLikecolor = secondaryColor;
        } else if (likeOrDislike == 2) {
            disLikecolor = getContext().getResources().getColor(R.color.desk_kb_dislike);
            likeColor = secondaryColor;
        } else {
            likeColor = secondaryColor;
            disLikecolor = secondaryColor;

            mRootView.findViewById(R.id.solutionLikeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upVote(v);
                }
            });
            mRootView.findViewById(R.id.solutionDisLikeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downVote(v);
                }
            });
        }

        Drawable likeIcon = AppCompatResources.getDrawable(getContext(), R.drawable.desk_ic_like);
        likeIcon.setColorFilter(new PorterDuffColorFilter(likeColor, PorterDuff.Mode.SRC_ATOP));

        Drawable disLikeIcon = AppCompatResources.getDrawable(getContext(), R.drawable.desk_ic_dislike);
        disLikeIcon.setColorFilter(new PorterDuffColorFilter(disLikecolor, PorterDuff.Mode.SRC_ATOP));


        // Tints the two buttons according to the current vote state.
        ImageView solutionLike = mRootView.findViewById(R.id.solutionLikeButton);
        solutionLike.setColorFilter(likeColor);

        ImageView solutionDislike = mRootView.findViewById(R.id.solutionDisLikeButton);
        solutionDislike.setColorFilter(disLikecolor);

        if (Build.VERSION.SDK_INT < 21) {
            solutionView.setVisibility(View.VISIBLE);

        }
            // The article becomes visible only after every field above has been bound.
            solutionView.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the attachment rows on each call; removeAllViews keeps repeated calls from stacking
     * duplicate rows. The list must not be null because its size is read, and an empty list hides
     * the whole section.
     */
    public void showAttachments(List<DeskAttachmentResponse> attachments) {

        if (!isAdded())
            return;

        LinearLayout attachLayout = mRootView.findViewById(R.id.deskSolutionAttachments);

        LinearLayout solutionAttachmentContainer = (LinearLayout) mRootView.findViewById(R.id.attachments_container);
        solutionAttachmentContainer.removeAllViews();
        NestedScrollView scrollView = mRootView.findViewById(R.id.solutionScrollView);
        if (attachments.size() == 0) {
            attachLayout.setVisibility(View.GONE);
        } else {
            attachLayout.setVisibility(View.VISIBLE);
        }

        if (attachments.size() != 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());

            for (int i = 0; i < attachments.size(); i++) {
                DeskAttachmentResponse deskAttachmentResponse = attachments.get(i);
                View child = inflater.inflate(R.layout.layout_desk_attachment_row, solutionAttachmentContainer, false);
                solutionAttachmentContainer.addView(child);
                // The default tag holds the whole list, while the keyed tags hold the article id
                // and the row position. mAttachClickListener reads all three back.
                child.setTag(attachments);
                child.setTag(R.id.help_center_article_id, mArticleId);
                child.setTag(R.id.desk_attach_pos, i);

                TextView tvAtachmentName = (TextView) child.findViewById(R.id.tvAttachmentName);
                ImageView imAttachmentType = (ImageView) child.findViewById(R.id.attachment_image_type);
                TextView tvSize = (TextView) child.findViewById(R.id.tvAttachmentSize);

                imAttachmentType.setImageResource(DeskUtil.getAttachmentResource(deskAttachmentResponse.getName()));
                tvAtachmentName.setText(deskAttachmentResponse.getName());
                tvSize.setText(DeskUtil.readableFileSize(deskAttachmentResponse.getSize()));

                child.setOnClickListener(mAttachClickListener);
            }

        }


    }

    /**
     * Opens the attachment pager with the full list and the tapped row's index, so the user can
     * swipe through every attachment starting from the one tapped. The cast assumes
     * showAttachments received an ArrayList.
     */
    private View.OnClickListener mAttachClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList<DeskAttachmentResponse> myList = (ArrayList<DeskAttachmentResponse>) v.getTag();
            // A row without an id tag sends 0 as the id.
            long articleId = v.getTag(R.id.help_center_article_id) != null ? (long) v.getTag(R.id.help_center_article_id) : 0;

            Intent mIntent = new Intent(getContext(), DeskAttchmentsPagerActivity.class);
            mIntent.putExtra("attachmentId1", articleId);
            mIntent.putExtra("attachmentType", 1);
            mIntent.putParcelableArrayListExtra(getString(R.string.desk_library_community_topic_attachment_data), myList);
            mIntent.putExtra(getString(R.string.desk_library_community_topic_attachment_selected_pos), (int) v.getTag(R.id.desk_attach_pos));
            getContext().startActivity(mIntent);
        }
    };

    /**
     * Handles a tap on a related article. It clears the current focus, logs the click, and hands
     * the id and title to the host. Both values come from view tags that the adapter must set,
     * with the id stored as a Long.
     */
    private View.OnClickListener mOnHelpCenterArticleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (getActivity() != null && getActivity().getCurrentFocus() != null) {
                getActivity().getCurrentFocus().clearFocus();
            }

            triggerAnEvent(ZDeskEvents.ScreenName.KB_ARTICLE_DETAILS, ZDeskEvents.Event.CLICK, ZDeskEvents.SourceOfTheEvent.KB_RELATED_ARTICLES, ZDeskEvents.ActionName.KB_ARTICLE_CLICK, String.valueOf((long) view.getTag(R.id.help_center_article_id)), (String) view.getTag(R.id.help_center_article_title));
            mDeskFragmentInteractionListener.onHelpCenterArticleItemSelected((long) view.getTag(R.id.help_center_article_id), (String) view.getTag(R.id.help_center_article_title), ZDeskEvents.SourceOfTheEvent.KB_RELATED_ARTICLES);
        }
    };


    /**
     * On error, hides the loader and reports the fetch-failed message through handleError without
     * a toast flag. On success, stores the loaded id, category and title, so that votes, related
     * articles and attachments use the server's values even when the fragment was launched by
     * permalink.
     */
    private Observer<DeskModelWrapper<DeskSolutionResponse>> articleObserver = new Observer<DeskModelWrapper<DeskSolutionResponse>>() {
        @Override
        public void onChanged(@Nullable DeskModelWrapper<DeskSolutionResponse> solutionModelWrapper) {

            if (solutionModelWrapper.getErrorModel() != null) {
                progressBar.setVisibility(View.GONE);
                serverMsgResource = R.string.DeskPortal_Errormsg_article_fetch_failed;
                handleError(solutionModelWrapper.getErrorModel(), false);

            } else if (solutionModelWrapper.getData() != null) {

                mArticleId = solutionModelWrapper.getData().getId();
                articleCategId = solutionModelWrapper.getData().getCategoryId();
                articleTitle = solutionModelWrapper.getData().getTitle();
                openSolution(solutionModelWrapper.getData());
            }
        }
    };


    /**
     * The page-finished callback is posted to the UI thread and does nothing once the fragment is
     * detached. The loader hides first, and 200 ms later the feedback bar appears and the
     * related-article and attachment requests start, so those requests wait until the body has
     * rendered.
     */
    private ZDEditorUtils.OnPageFinishedListener pageFinishedListener = new ZDEditorUtils.OnPageFinishedListener() {
        @Override
        public void onPageFinished() {
            Runnable bottomDisplayDelay = new Runnable() {
                public void run() {
                    bottomView.setVisibility(View.VISIBLE);
                    // Splits the title on single spaces to build search keys, so "Reset your
                    // password" gives three keys. A null title gives no keys.
                    String[] searchKey = articleTitle != null ? articleTitle.split(" ") : new String[0];
                    suggestionRelatedData(searchKey, mArticleId, articleCategId);
                    loadAttachments(mArticleId);
                }
            };

            Runnable pageFinishDelay = new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    new Handler().postDelayed(bottomDisplayDelay, 200);
                }

            };

            if (isAdded()) {
                getActivity().runOnUiThread(pageFinishDelay);
            }
        }
    };


    /**
     * Copies results from "solutionList" until relatedArticles holds five; setting i to the size
     * ends the loop. For example, eight results with an empty list add five and stop. The map must
     * not be null.
     */
    private void suggestionRelatedData(HashMap map) {

        if (map.containsKey("solutionList")) {

            ArrayList mArr = (ArrayList<DeskSolutionResponse>) map.get("solutionList");
            for (int i = 0; i < mArr.size(); i++) {
                if (relatedArticles.size() >= 5) {
                    i = mArr.size();
                } else {
                    DeskSolutionResponse temp = (DeskSolutionResponse) mArr.get(i);
                    relatedArticles.add(temp);
                }
            }

        }

        // The section is shown and the adapter fed only when at least one related article exists,
        // so an empty result keeps the section hidden.
        if (relatedArticles.size() > 0) {
            LinearLayout relatedArticlesContainer = mRootView.findViewById(R.id.deskSolutionRelatedArticlesLayout);
            relatedArticlesContainer.setVisibility(View.VISIBLE);
            DeskCategoryAdapter adapterRigister = (DeskCategoryAdapter) deskArticleList.getAdapter();
            adapterRigister.setCategoryList(relatedArticles, new HashMap());
            adapterRigister.dataFinishedLoading();
        }
    }

    /**
     * Smoothly scrolls vertically to the view's position, measured relative to the scroll view.
     */
    private void scrollToView(final NestedScrollView scrollView, final View view) {
        Point childOffset = new Point();
        getDeepChildOffset(scrollView, view.getParent(), view, childOffset);
        scrollView.smoothScrollTo(0, childOffset.y);
    }

    // Sums the child's offsets up the view tree until the given ancestor is reached.
    private void getDeepChildOffset(final ViewGroup mainParent,
                                    final ViewParent parent, final View child, final Point accumulatedOffset) {
        // Each parent must be a ViewGroup and mainParent must be an ancestor, or the walk reaches
        // the root without stopping. For example, a child at top 10 inside a layout at top 200
        // gives a y of 210.
        ViewGroup parentGroup = (ViewGroup) parent;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        if (parentGroup.equals(mainParent)) {
            return;
        }
        getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }

    /**
     * Reached from the like button listener set in openSolution.
     */
    public void upVote(View view) {

        // Acts only with a known id, no earlier vote and no vote in progress. The count and icon
        // change only after the server call succeeds.
        if (mArticleId != -1 && likeOrDislike == 0 && !mVoteInProgress) {
            triggerAnEvent(ZDeskEvents.ScreenName.KB_ARTICLE_DETAILS, ZDeskEvents.Event.CLICK, null, ZDeskEvents.ActionName.KB_ARTICLE_UP_VOTE, String.valueOf(mArticleId), articleTitle);
            // Setting the flag before the request means a second tap before the reply is ignored.
            // Both the success and the error path clear it first.
            mVoteInProgress = true;
            articleDetailsViewModel.updateArticleVote(mArticleId, true).observe(this, new Observer<DeskModelWrapper>() {
                @Override
                public void onChanged(@Nullable DeskModelWrapper solution) {
                    mVoteInProgress = false;

                    if (solution.getErrorModel() != null) {
                        serverMsgResource = R.string.DeskPortal_Errormsg_article_upvote_failed;
                        handleError(solution.getErrorModel(), true);
                    } else {

                        // Updates the local state only after the server reply, without reloading.
                        // For example, a count of 4 becomes 5 and shows the self-plus-multiple
                        // text with "4".
                        likeOrDislike = 1;
                        likesCount = likesCount + 1;
                        TextView likesCountView = mRootView.findViewById(R.id.tvLikesCount);

                        if (likesCount <= 1) {
                            if (likeOrDislike == 1 && likesCount == 1) {
                                likesCountView.setText(getResources().getString(R.string.DeskPortal_Helpcenter_article_detail_like_count_self));
                            } else {
                                likesCountView.setText(getResources().getString(R.string.DeskPortal_Helpcenter_article_detail_like_count_one));
                            }
                        } else if (likeOrDislike == 1 && likesCount == 2) {
                            likesCountView.setText(getResources().getString(R.string.DeskPortal_Helpcenter_article_detail_like_count_self_and_one));
                        } else if (likeOrDislike == 1) {
                            likesCountView.setText(getResources().getString(R.string.DeskPortal_Helpcenter_article_detail_like_count_self_and_multiple, (likesCount - 1) + ""));
                        } else {
                            likesCountView.setText(getResources().getString(R.string.DeskPortal_Helpcenter_article_detail_like_count_multiple, likesCount + ""));
                        }

                        TypedArray arr;
                        TypedValue typedValue = new TypedValue();
                        arr = getContext().obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorAccent, android.R.attr.textColorSecondary});
                        // Uses the accent colour because the vote just recorded is a like.
                        int likeColor = likeOrDislike == 1 ? arr.getColor(0, 0) : arr.getColor(1, 0);
                        arr.recycle();
                        ImageView solutionLike = mRootView.findViewById(R.id.solutionLikeButton);
                        solutionLike.setColorFilter(likeColor);

                    }
                }
            });
        }
    }

    /**
     * Uses the same guards as upVote. On success it paints the dislike colour, opens the feedback
     * screen and records the down-vote in the in-memory database; on error only the failure
     * message is shown.
     */
    public void downVote(View view) {

        if (mArticleId != -1 && likeOrDislike == 0 && !mVoteInProgress) {
            triggerAnEvent(ZDeskEvents.ScreenName.KB_ARTICLE_DETAILS, ZDeskEvents.Event.CLICK, null, ZDeskEvents.ActionName.KB_ARTICLE_DOWN_VOTE, String.valueOf(mArticleId), articleTitle);
            mVoteInProgress = true;
            articleDetailsViewModel.updateArticleVote(mArticleId, false).observe(this, new Observer<DeskModelWrapper>() {
                @Override
                public void onChanged(@Nullable DeskModelWrapper solution) {
                    mVoteInProgress = false;
                    if (solution.getErrorModel() != null) {
                        serverMsgResource = R.string.DeskPortal_Errormsg_article_downvote_failed;
                        handleError(solution.getErrorModel(), true);
                    } else {

                        likeOrDislike = 2;
                        TypedValue typedValue = new TypedValue();
                        TypedArray arr;

                        arr = getContext().obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorAccent, android.R.attr.textColorSecondary});
                        int dislikeColor = likeOrDislike == 2 ? getContext().getResources().getColor(R.color.desk_kb_dislike) : arr.getColor(1, 0);
                        arr.recycle();
                        ImageView solutionDislike = mRootView.findViewById(R.id.solutionDisLikeButton);
                        solutionDislike.setColorFilter(dislikeColor);

                        // The feedback screen opens only after the server accepts the dislike, and
                        // it receives the id and title held at that moment.
                        Intent mIntent = new Intent(getContext(), DeskSolutionFeedBackActivity.class);
                        mIntent.putExtra("solutionId", mArticleId);
                        mIntent.putExtra("solutionTitle", articleTitle);
                        startActivity(mIntent);

                        DeskSdkBus sdkBus = new DeskSdkBus();
                        // Records the down-vote against this id in the in-memory database.
                        DeskPortalSDKDatabase.getInMemoryDatabase(getContext().getApplicationContext()).updateArticleVoteCount(mArticleId, false);
                    }
                }
            });

        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to this fragment and initialised with the shared repository
        // before the first load, since every load and vote call goes through it.
        DeskBaseRepository repo = DeskBaseRepository.getInstance(getContext().getApplicationContext());
        articleDetailsViewModel = ViewModelProviders.of(this).get(DeskKBArticleDetailsViewModel.class);
        articleDetailsViewModel.init(repo);
        startSolution(mArticleId, mArticlePermalink);
    }

    private void startSolution(long articleId, String permalink) {

        // A non-empty permalink takes precedence over the id. Observers are tied to this
        // fragment's lifecycle, so their results stop arriving after it is destroyed.
        if (!TextUtils.isEmpty(permalink)) {
            articleDetailsViewModel.getArticleDetails(permalink).observe(this, articleObserver);
        } else {
            articleDetailsViewModel.getArticleDetails(articleId).observe(this, articleObserver);
        }

    }


    private void loadAttachments(long solutionId) {
        // Passes each attachment list it receives straight to showAttachments, which rebuilds the
        // rows.
        articleDetailsViewModel.getSolutionAttachments(solutionId).observe(this, new Observer<List<DeskAttachmentResponse>>() {
            @Override
            public void onChanged(@Nullable List<DeskAttachmentResponse> attacments) {
                showAttachments(attacments);
            }
        });
    }

    /**
     * Requests matches for the title words within the article's category and hands each result map
     * to the HashMap overload above.
     */
    private void suggestionRelatedData(String[] key, long currentArticleId, long articleCatId) {

        articleDetailsViewModel.getRelatedArticles(key, currentArticleId, articleCatId).observe(this, new Observer<HashMap>() {
            @Override
            public void onChanged(@Nullable HashMap hashMap) {
                suggestionRelatedData(hashMap);
            }
        });
    }

    @Override
    protected void retry() {
        mErrorLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        startSolution(mArticleId, mArticlePermalink);
    }
}
