package com.zoho.deskportalsdk.android.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskForumCommentResponse;
import com.zoho.deskportalsdk.android.network.DeskForumResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketCreator;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;
import com.zoho.deskportalsdk.android.util.DeskUtil;
import com.zoho.deskportalsdk.android.util.ZDeskEvents;
import com.zoho.deskportalsdk.android.viewmodel.DeskCommunityTopicDetailsViewModel;

import java.util.List;

/**
 * One community topic: subject, type, author, content, attachments and the comments with their
 * replies. Opened from the topics list (with the topic as the list had it) or by topic id.
 */
public class DeskCommunityTopicDetailsArchFragment extends DeskBaseFragment {

    private static final int COMMENTS_LIMIT = 20;

    private View mRootView;
    private View mProgressBar;
    private long mTopicId;
    private DeskForumResponse mListTopic;
    private boolean notifyList;
    private boolean isCommentsObserved;
    private DeskCommunityTopicDetailsViewModel mDetailsViewModel;

    public static DeskCommunityTopicDetailsArchFragment newInstance(long topicId, ZDeskEvents.SourceOfTheEvent event) {
        return newInstance(topicId, false, -1, -1, null, event);
    }

    /**
     * topicData is the topic as the list showed it (JSON); the list is told to reload when the
     * topic turns out to have changed since.
     */
    public static DeskCommunityTopicDetailsArchFragment newInstance(long topicId, boolean isLocked, long categoryId, long subCategoryId,
                                                                    String topicData, ZDeskEvents.SourceOfTheEvent event) {
        DeskCommunityTopicDetailsArchFragment fragment = new DeskCommunityTopicDetailsArchFragment();
        Bundle args = new Bundle();
        args.putLong("communityTopicId", topicId);
        args.putBoolean("communityIsLocked", isLocked);
        args.putLong("communityCategoryId", categoryId);
        args.putLong("communitySubCategoryId", subCategoryId);
        args.putString("communityTopicData", topicData);
        if (event != null) {
            args.putString("sourceOfTheEvent", event.toString());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTopicId = getArguments().getLong("communityTopicId");
        String topicData = getArguments().getString("communityTopicData");
        if (!TextUtils.isEmpty(topicData)) {
            try {
                mListTopic = new Gson().fromJson(topicData, DeskForumResponse.class);
            } catch (JsonSyntaxException e) {
                mListTopic = null;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.desk_fragment_topic_details, container, false);
        mErrorLayout = mRootView.findViewById(R.id.desk_error_layout);
        mProgressBar = mRootView.findViewById(R.id.desk_topic_loader);
        serverMsgResource = R.string.DeskPortal_Errormsg_topic_fetch_failed;
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDetailsViewModel = ViewModelProviders.of(this).get(DeskCommunityTopicDetailsViewModel.class);
        mDetailsViewModel.init(DeskBaseRepository.getInstance(getContext().getApplicationContext()));
        fetchTopic();
    }

    private void fetchTopic() {
        mDetailsViewModel.getTopicDetails(mTopicId).observe(this, new Observer<DeskModelWrapper<DeskForumResponse>>() {
            @Override
            public void onChanged(@Nullable DeskModelWrapper<DeskForumResponse> result) {
                if (result == null || !isAdded()) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                if (result.getData() != null) {
                    showTopic(result.getData());
                } else if (result.getErrorModel() != null) {
                    handleError(result.getErrorModel(), false);
                }
            }
        });
    }

    private void showTopic(DeskForumResponse topic) {
        // The list showed an older state of this topic: it reloads on the way back.
        if (mListTopic != null && mListTopic.getCommentCount() != topic.getCommentCount()) {
            notifyList = true;
        }
        ((TextView) mRootView.findViewById(R.id.desk_topic_subject)).setText(topic.getSubject());
        StringBuilder meta = new StringBuilder();
        appendPart(meta, topic.getType());
        appendPart(meta, authorName(topic.getCreator()));
        appendPart(meta, elapsed(topic.getCreatedTime()));
        appendPart(meta, getString(R.string.DeskPortal_Community_topic_comments, topic.getCommentCount()));
        if (topic.isLocked() || getArguments().getBoolean("communityIsLocked")) {
            appendPart(meta, getString(R.string.DeskPortal_Community_topic_locked));
        }
        ((TextView) mRootView.findViewById(R.id.desk_topic_meta)).setText(meta);
        ((TextView) mRootView.findViewById(R.id.desk_topic_content)).setText(fromHtml(topic.getContent()));

        LinearLayout attachments = mRootView.findViewById(R.id.desk_topic_attachments);
        attachments.removeAllViews();
        addAttachmentRows(attachments, topic.getAttachments(), 2, topic.getId(), 0);
        mRootView.findViewById(R.id.desk_topic_view).setVisibility(View.VISIBLE);
        if (topic.getCommentCount() > 0 && !isCommentsObserved) {
            isCommentsObserved = true;
            fetchComments();
        }
    }

    private void fetchComments() {
        mDetailsViewModel.getTopicComments(mTopicId, 1, COMMENTS_LIMIT).observe(this, new Observer<List<DeskForumCommentResponse>>() {
            @Override
            public void onChanged(@Nullable List<DeskForumCommentResponse> comments) {
                if (comments == null || !isAdded()) {
                    return;
                }
                LinearLayout container = mRootView.findViewById(R.id.desk_topic_comments);
                container.removeAllViews();
                for (DeskForumCommentResponse comment : comments) {
                    addComment(container, comment, 0);
                    if (comment.getReplies() != null) {
                        for (DeskForumCommentResponse reply : comment.getReplies()) {
                            addComment(container, reply, comment.getId());
                        }
                    }
                }
            }
        });
    }

    /**
     * A reply (parentId set) is indented under its comment.
     */
    private void addComment(LinearLayout container, DeskForumCommentResponse comment, long parentId) {
        View row = LayoutInflater.from(getContext()).inflate(R.layout.desk_item_conversation, container, false);
        ((TextView) row.findViewById(R.id.desk_row_title)).setText(authorName(comment.getCommenter()));
        ((TextView) row.findViewById(R.id.desk_row_meta)).setText(elapsed(comment.getCreatedTime()));
        ((TextView) row.findViewById(R.id.desk_row_content)).setText(fromHtml(comment.getContent()));
        if (parentId != 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) row.getLayoutParams();
            params.leftMargin = DeskUtil.dpToPx(getContext(), 24);
            row.setLayoutParams(params);
        }
        // Attachments of a comment are fetched by topic and comment; a reply's by its own id.
        addAttachmentRows((LinearLayout) row.findViewById(R.id.desk_row_attachments), comment.getAttachments(), 3, mTopicId, comment.getId());
        container.addView(row);
    }

    private static void appendPart(StringBuilder builder, String part) {
        if (TextUtils.isEmpty(part)) {
            return;
        }
        if (builder.length() > 0) {
            builder.append(" · ");
        }
        builder.append(part);
    }

    private static String authorName(DeskTicketCreator creator) {
        return creator != null ? creator.getName() : null;
    }

    private String elapsed(String serverTime) {
        if (TextUtils.isEmpty(serverTime)) {
            return null;
        }
        DeskUtil deskUtil = DeskUtil.getInstance(getContext());
        return deskUtil.calculateTimeElapsed(getContext(), deskUtil.getDisplayTime(serverTime), false);
    }

    private static CharSequence fromHtml(String html) {
        return html == null ? "" : Html.fromHtml(html);
    }

    @Override
    protected void retry() {
        mErrorLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mDetailsViewModel.resetData();
        fetchTopic();
    }

    /**
     * Whether the topics list that opened this screen should reload on the way back.
     */
    public boolean shouldNotifyList() {
        return notifyList;
    }
}
