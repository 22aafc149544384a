/*
 * Shows one community topic with its comments and runs the topic and comment actions through
 * DeskCommunityTopicDetailsViewModel. onCreate reads the topic id and the list's JSON copy;
 * onActivityCreated sets up the view model and fetchTopic, whose result goes to showTopic, which
 * fills the views, refreshes the menu and starts the comments observer once. Menu actions, comment
 * long presses, deletions, moves and results from the comment and edit screens change data through
 * the view model, then reload or redraw, and changes that succeed set notifyList, which the host
 * reads through shouldNotifyList. retry clears the view model's data and fetches the topic again.
 */
package com.zoho.deskportalsdk.android.fragment;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.ZohoDeskPortalSDK;
import com.zoho.deskportalsdk.android.activity.DeskBaseActivity;
import com.zoho.deskportalsdk.android.activity.DeskCommunityCommentActivity;
import com.zoho.deskportalsdk.android.activity.DeskCommunityNewTopicActivity;
import com.zoho.deskportalsdk.android.localdata.DeskFileHandler;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskCommunityResponse;
import com.zoho.deskportalsdk.android.network.DeskForumCommentResponse;
import com.zoho.deskportalsdk.android.network.DeskForumResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketCreator;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;
import com.zoho.deskportalsdk.android.util.DeskUtil;
import com.zoho.deskportalsdk.android.util.ZDeskEvents;
import com.zoho.deskportalsdk.android.viewmodel.DeskCommunityTopicDetailsViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One community topic: subject, type, author, content, attachments and the comments with their
 * replies. Opened from the topics list (with the topic as the list had it) or by topic id. A
 * signed-in user votes and follows through the menu, comments with the Comment button and, with a
 * long press on a comment, replies to it; the writer of the topic edits (on the new-topic screen),
 * moves and deletes it, and the writer of a comment edits or deletes it.
 */
public class DeskCommunityTopicDetailsArchFragment extends DeskBaseFragment {

    /**
     * Page size for comments; only page 1 is requested.
     */
    private static final int COMMENTS_LIMIT = 20;
    /**
     * Request codes that onActivityResult uses to tell an edited topic from a comment or reply.
     */
    private static final int REQUEST_EDIT = 1;
    private static final int REQUEST_COMMENT = 2;

    private View mRootView;
    private View mProgressBar;
    /**
     * Every request uses this id from the arguments rather than the id of the fetched topic.
     */
    private long mTopicId;
    /**
     * The list's copy of the topic; only its comment count is used. Null when none was passed or
     * its JSON did not parse.
     */
    private DeskForumResponse mListTopic;
    /**
     * Null until the first topic result. isLocked, openCommentScreen and the menu actions read it,
     * so they may only run after showTopic; onPrepareOptionsMenu checks it for null.
     */
    private DeskForumResponse mTopic;
    /**
     * Once true it stays true for the life of the fragment.
     */
    private boolean notifyList;
    /**
     * showTopic runs on every topic result, retries included; this flag makes the comments
     * observer start only once.
     */
    private boolean isCommentsObserved;
    private DeskCommunityTopicDetailsViewModel mDetailsViewModel;

    public static DeskCommunityTopicDetailsArchFragment newInstance(long topicId, ZDeskEvents.SourceOfTheEvent event) {
        // The short form: not locked, -1 for both category ids and no list copy of the topic.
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
        // Without an event the key is left out of the arguments.
        if (event != null) {
            args.putString("sourceOfTheEvent", event.toString());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are always set by newInstance.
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
        // Only the failure message is set; this screen sets no empty message.
        serverMsgResource = R.string.DeskPortal_Errormsg_topic_fetch_failed;
        mRootView.findViewById(R.id.desk_topic_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new comment: comment id 0, type 0 and no comment data.
                openCommentScreen(0, 0, null);
            }
        });
        setHasOptionsMenu(true);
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
                // A null answer, or one arriving after the fragment is detached, is ignored.
                if (result == null || !isAdded()) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                // Data shows the topic; an error alone fills the error layout with hasContent
                // false; with neither, only the loader is hidden.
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
        // Set before the views are filled, because isLocked and isSignedIn-based checks below read
        // it.
        mTopic = topic;
        ((TextView) mRootView.findViewById(R.id.desk_topic_subject)).setText(topic.getSubject());
        StringBuilder meta = new StringBuilder();
        // Parts that are empty or null are skipped. Example: no type and an author "A" created "1
        // hr" ago give "A · 1 hr · …".
        appendPart(meta, topic.getType());
        appendPart(meta, authorName(topic.getCreator()));
        appendPart(meta, elapsed(topic.getCreatedTime()));
        appendPart(meta, getString(R.string.DeskPortal_Community_topic_comments, topic.getCommentCount()));
        appendPart(meta, getString(R.string.DeskPortal_Community_topic_votes, topic.getLikeCount()));
        if (topic.isFollowing()) {
            appendPart(meta, getString(R.string.DeskPortal_Community_following));
        }
        // Locked either by the server's topic or by the flag the list passed in.
        if (isLocked()) {
            appendPart(meta, getString(R.string.DeskPortal_Community_topic_locked));
        }
        ((TextView) mRootView.findViewById(R.id.desk_topic_meta)).setText(meta);
        ((TextView) mRootView.findViewById(R.id.desk_topic_content)).setText(fromHtml(topic.getContent()));

        LinearLayout attachments = mRootView.findViewById(R.id.desk_topic_attachments);
        // Cleared first so a reload does not add the attachment rows twice.
        attachments.removeAllViews();
        // 2 is the attachment type for a topic's own attachments, with no sub id.
        addAttachmentRows(attachments, topic.getAttachments(), 2, topic.getId(), 0);
        // Commenting needs a signed-in user and an unlocked topic.
        mRootView.findViewById(R.id.desk_topic_comment).setVisibility(isSignedIn() && !isLocked() ? View.VISIBLE : View.GONE);
        mRootView.findViewById(R.id.desk_topic_view).setVisibility(View.VISIBLE);
        // Makes onPrepareOptionsMenu run again now that mTopic is set.
        getActivity().supportInvalidateOptionsMenu();
        // A topic with no comments starts no comments observer; a later result with comments
        // starts it.
        if (topic.getCommentCount() > 0 && !isCommentsObserved) {
            isCommentsObserved = true;
            fetchComments();
        }
    }

    private void fetchComments() {
        // Every value this LiveData emits redraws the whole list.
        mDetailsViewModel.getTopicComments(mTopicId, 1, COMMENTS_LIMIT).observe(this, new Observer<List<DeskForumCommentResponse>>() {
            @Override
            public void onChanged(@Nullable List<DeskForumCommentResponse> comments) {
                showComments(comments);
            }
        });
    }

    private void showComments(List<DeskForumCommentResponse> comments) {
        if (comments == null || !isAdded()) {
            return;
        }
        LinearLayout container = mRootView.findViewById(R.id.desk_topic_comments);
        // A full redraw: each comment is followed by its replies, which carry the comment's id as
        // their parent.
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

    /**
     * The comments the view model holds (an index of 0 never fetches), or null before any.
     */
    private List<DeskForumCommentResponse> heldComments() {
        // The same LiveData that fetchComments observes, so the returned list is the one the
        // screen shows and onActivityResult may change in place.
        LiveData<List<DeskForumCommentResponse>> comments = mDetailsViewModel.getTopicComments(mTopicId, 0, COMMENTS_LIMIT);
        return comments != null ? comments.getValue() : null;
    }

    /**
     * A reply (parentId set) is indented under its comment.
     */
    private void addComment(LinearLayout container, final DeskForumCommentResponse comment, final long parentId) {
        View row = LayoutInflater.from(getContext()).inflate(R.layout.desk_item_conversation, container, false);
        ((TextView) row.findViewById(R.id.desk_row_title)).setText(authorName(comment.getCommenter()));
        ((TextView) row.findViewById(R.id.desk_row_meta)).setText(elapsed(comment.getCreatedTime()));
        ((TextView) row.findViewById(R.id.desk_row_content)).setText(fromHtml(comment.getContent()));
        if (parentId != 0) {
            // The row's layout params must be margin params; a reply's row is indented 24dp.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) row.getLayoutParams();
            params.leftMargin = DeskUtil.dpToPx(getContext(), 24);
            row.setLayoutParams(params);
        }
        // Attachments of a comment are fetched by topic and comment; a reply's by its own id.
        addAttachmentRows((LinearLayout) row.findViewById(R.id.desk_row_attachments), comment.getAttachments(), 3, mTopicId, comment.getId());
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false when there are no actions leaves the long press unconsumed.
                return showCommentActions(comment, parentId);
            }
        });
        container.addView(row);
    }

    /**
     * Reply to a comment while the topic takes comments; edit (a comment) and delete for its
     * writer. False when the user can do none of them.
     */
    private boolean showCommentActions(final DeskForumCommentResponse comment, final long parentId) {
        final List<Integer> actions = new ArrayList<>();
        // Replies are offered only on top-level comments, to a signed-in user, on an unlocked
        // topic.
        if (parentId == 0 && isSignedIn() && !isLocked()) {
            actions.add(R.string.DeskPortal_Options_reply);
        }
        if (isOwn(comment.getCommenter())) {
            // The writer may edit only a top-level comment, but may delete a comment or a reply.
            if (parentId == 0) {
                actions.add(R.string.DeskPortal_Options_edit);
            }
            actions.add(R.string.DeskPortal_Options_delete);
        }
        if (actions.isEmpty()) {
            return false;
        }
        // Labels follow the order of actions, so the tapped index maps back. Example: the writer's
        // own top-level comment on an open topic gives reply, edit, delete, and index 1 means
        // edit.
        String[] labels = new String[actions.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = getString(actions.get(i));
        }
        dialogBuilder().setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (actions.get(which) == R.string.DeskPortal_Options_reply) {
                    // A reply is type 2 with the comment's id; an edit is type 1 and also carries
                    // the comment as JSON.
                    openCommentScreen(comment.getId(), 2, null);
                } else if (actions.get(which) == R.string.DeskPortal_Options_edit) {
                    openCommentScreen(comment.getId(), 1, comment);
                } else {
                    // Deletion runs only after the user confirms it.
                    confirm(R.string.DeskPortal_Label_delete_comment_alert_msg, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteComment(comment, parentId);
                        }
                    });
                }
            }
        }).show();
        return true;
    }

    /**
     * typeId as DeskCommunityCommentActivity takes it: 0 a comment, 1 an edit of commentId, 2 a
     * reply to it.
     */
    private void openCommentScreen(long commentId, int typeId, DeskForumCommentResponse comment) {
        Intent intent = new Intent(getContext(), DeskCommunityCommentActivity.class);
        // Needs mTopic, so the comment screen opens only after the topic is shown.
        intent.putExtra("communityCategoryId", mTopic.getCategoryId());
        intent.putExtra("communityTopicId", mTopicId);
        intent.putExtra("communityCommentId", commentId);
        intent.putExtra("communityCommentType", typeId);
        if (comment != null) {
            intent.putExtra("communityCommentData", new Gson().toJson(comment));
        }
        // The new or edited comment comes back through onActivityResult.
        startActivityForResult(intent, REQUEST_COMMENT);
    }

    /**
     * A reply goes by its comment and its own id, a comment by its id alone. The topic's count
     * drops by the comment and the replies that went with it.
     */
    private void deleteComment(final DeskForumCommentResponse comment, long parentId) {
        // Example: reply 42 under comment 7 gives commentId 7 and replyId 42; top-level comment 7
        // gives commentId 7 and replyId 0.
        final long commentId = parentId != 0 ? parentId : comment.getId();
        final long replyId = parentId != 0 ? comment.getId() : 0;
        mDetailsViewModel.deleteTopicComment(mTopicId, commentId, replyId).observe(this, new Observer<DeskModelWrapper<Boolean>>() {
            @Override
            public void onChanged(@Nullable DeskModelWrapper<Boolean> result) {
                // On failure the error has already been shown as a toast.
                if (failed(result)) {
                    return;
                }
                mDetailsViewModel.removeCommentFromList(commentId, replyId);
                // Example: a count of 10 and a deleted comment with 2 replies gives 10 - 1 - 2 =
                // 7; a deleted reply gives 9.
                int replies = replyId == 0 && comment.getReplies() != null ? comment.getReplies().size() : 0;
                mTopic.setCommentCount(mTopic.getCommentCount() - 1 - replies);
                notifyList = true;
                mDetailsViewModel.resetTopicDetails();
                // Redraws from the list the view model now holds, without the removed comment.
                showComments(heldComments());
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.desk_topic_details_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Before the topic loads, or when signed out, vote, follow, edit, move and delete are all
        // hidden.
        boolean signedIn = mTopic != null && isSignedIn();
        boolean own = signedIn && isOwn(mTopic.getCreator());
        // Vote is hidden once the user has voted; there is no way to take it back here.
        menu.findItem(R.id.desk_topic_vote).setVisible(signedIn && !mTopic.isVoted());
        menu.findItem(R.id.desk_topic_follow).setVisible(signedIn)
                .setTitle(signedIn && mTopic.isFollowing() ? R.string.DeskPortal_Options_unfollow : R.string.DeskPortal_Options_follow);
        // Edit, move and delete appear only for the topic's writer.
        menu.findItem(R.id.desk_topic_edit).setVisible(own);
        menu.findItem(R.id.desk_topic_move).setVisible(own);
        menu.findItem(R.id.desk_topic_delete).setVisible(own);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.desk_topic_vote) {
            reloadWhenDone(mDetailsViewModel.voteTopic(mTopicId));
        } else if (item.getItemId() == R.id.desk_topic_follow) {
            // Sends the opposite of the shown follow state.
            reloadWhenDone(mDetailsViewModel.followTopic(mTopicId, !mTopic.isFollowing()));
        } else if (item.getItemId() == R.id.desk_topic_edit) {
            Intent intent = new Intent(getContext(), DeskCommunityNewTopicActivity.class);
            intent.putExtra("communityTopicId", mTopicId);
            startActivityForResult(intent, REQUEST_EDIT);
        } else if (item.getItemId() == R.id.desk_topic_move) {
            chooseForum();
        } else if (item.getItemId() == R.id.desk_topic_delete) {
            confirm(R.string.DeskPortal_Label_delete_topic_alert_msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteTopic();
                }
            });
        } else {
            // Items not handled here go to the super class; the handled ones return true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Once the server took a vote or follow, the topic reloads from it.
     */
    private void reloadWhenDone(LiveData<DeskModelWrapper<Boolean>> done) {
        done.observe(this, new Observer<DeskModelWrapper<Boolean>>() {
            @Override
            public void onChanged(@Nullable DeskModelWrapper<Boolean> result) {
                if (!failed(result)) {
                    notifyList = true;
                    // A full reload, which also brings the new vote and follow state into the
                    // menu. The comments observer is not started twice because isCommentsObserved
                    // stays set.
                    retry();
                }
            }
        });
    }

    /**
     * A deleted topic closes the screen, and the list that opened it reloads.
     */
    private void deleteTopic() {
        mDetailsViewModel.deleteTopic(String.valueOf(mTopicId)).observe(this, new Observer<DeskModelWrapper<Boolean>>() {
            @Override
            public void onChanged(@Nullable DeskModelWrapper<Boolean> result) {
                if (!failed(result)) {
                    notifyList = true;
                    Toast.makeText(getContext(), R.string.DeskPortal_Community_topic_deleted, Toast.LENGTH_SHORT).show();
                    // Closes the screen; the host can then read shouldNotifyList.
                    getActivity().onBackPressed();
                }
            }
        });
    }

    /**
     * The forums a topic can be posted in, but its own, each named with its category.
     */
    private void chooseForum() {
        mDetailsViewModel.getCreateTopicCommunityList().observe(this, new Observer<DeskModelWrapper<ArrayList<DeskCommunityResponse>>>() {
            @Override
            public void onChanged(@Nullable DeskModelWrapper<ArrayList<DeskCommunityResponse>> result) {
                // Also true when the answer has no data, so the loop below always has a list.
                if (failed(result)) {
                    return;
                }
                final List<Long> forumIds = new ArrayList<>();
                List<String> names = new ArrayList<>();
                for (DeskCommunityResponse forum : result.getData()) {
                    // The topic's current category is left out of the choices.
                    if (forum.getId() != mTopic.getCategoryId()) {
                        forumIds.add(forum.getId());
                        // Each choice reads "parent › forum", the parent name coming from the view
                        // model's getParentId lookup.
                        names.add(mDetailsViewModel.getParentId(forum.getId()).getValue().getName() + " › " + forum.getName());
                    }
                }
                // forumIds and names are filled side by side, so the tapped index picks the
                // matching forum id.
                dialogBuilder().setTitle(R.string.DeskPortal_Title_move_topic).setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        moveTopic(forumIds.get(which));
                    }
                }).show();
            }
        });
    }

    private void moveTopic(long forumId) {
        mDetailsViewModel.moveTopic(mTopicId, forumId).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean moved) {
                // The answer here is a plain Boolean: null is ignored, false shows the
                // action-failed toast.
                if (moved == null || !isAdded()) {
                    return;
                }
                Toast.makeText(getContext(), moved ? R.string.DeskPortal_Community_topic_moved : R.string.DeskPortal_Errormsg_community_action_failed, Toast.LENGTH_SHORT).show();
                if (moved) {
                    notifyList = true;
                    // The topic reloads from the server so it shows its new category.
                    retry();
                }
            }
        });
    }

    /**
     * An edited topic replaces the one shown. A new comment or reply is added to the comments, an
     * edited one replaces its old self.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled screen or one without result data changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        notifyList = true;
        if (requestCode == REQUEST_EDIT) {
            // An edited topic goes to the view model; this returns before the comment handling.
            mDetailsViewModel.onTopicUpdated(new Gson().fromJson(data.getStringExtra("communityTopicData"), DeskForumResponse.class));
            return;
        }
        DeskForumCommentResponse comment = new Gson().fromJson(data.getStringExtra("communityCommentData"), DeskForumCommentResponse.class);
        List<DeskForumCommentResponse> comments = heldComments();
        // Comments are matched by id among the held top-level comments; a match is replaced in
        // place and the list redrawn.
        for (int i = 0; comments != null && i < comments.size(); i++) {
            if (comments.get(i).getId() == comment.getId()) {
                comments.set(i, comment);
                showComments(comments);
                return;
            }
        }
        // No match means a new comment; the view model gets it with the number of comments held so
        // far (0 before any).
        mDetailsViewModel.onNewCommentAdded(comment, comments != null ? comments.size() : 0);
    }

    /**
     * Shows the error of a refused action as a toast; true when there was one.
     */
    private boolean failed(DeskModelWrapper<?> result) {
        // A null answer or a detached fragment counts as a failure, with no toast.
        if (result == null || !isAdded()) {
            return true;
        }
        if (result.getErrorModel() != null) {
            DeskBaseActivity.showError(getContext(), null, result.getErrorModel(), true, R.string.DeskPortal_Errormsg_community_action_failed, 0, null);
        }
        // An answer without an error but also without data counts as failed, with no toast.
        return result.getErrorModel() != null || result.getData() == null;
    }

    private void confirm(int messageRes, DialogInterface.OnClickListener onOk) {
        dialogBuilder().setMessage(messageRes)
                .setNegativeButton(R.string.DeskPortal_Options_cancel, null)
                .setPositiveButton(R.string.DeskPortal_Options_ok, onOk)
                .show();
    }

    private AlertDialog.Builder dialogBuilder() {
        return DeskUtil.isDarkTheme(getContext()) ? new AlertDialog.Builder(getContext(), R.style.desk_AlertDialog_Dark) : new AlertDialog.Builder(getContext());
    }

    private boolean isLocked() {
        // Reads mTopic, so it may only run once the topic is shown.
        return mTopic.isLocked() || getArguments().getBoolean("communityIsLocked");
    }

    private boolean isSignedIn() {
        return ZohoDeskPortalSDK.getInstance((Application) getContext().getApplicationContext()).isUserSignedIn();
    }

    private boolean isOwn(DeskTicketCreator person) {
        // The writer is the signed-in user when their ids match the user id stored by
        // DeskFileHandler.
        return person != null && isSignedIn() && person.getId() == DeskFileHandler.getInstance(getContext()).getUserId();
    }

    private static void appendPart(StringBuilder builder, String part) {
        if (TextUtils.isEmpty(part)) {
            return;
        }
        // The separator only goes between parts: "", "B", "C" gives "B · C".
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
            // An empty time gives null, which appendPart then skips.
            return null;
        }
        DeskUtil deskUtil = DeskUtil.getInstance(getContext());
        // The server time becomes display time first, then elapsed text.
        return deskUtil.calculateTimeElapsed(getContext(), deskUtil.getDisplayTime(serverTime), false);
    }

    private static CharSequence fromHtml(String html) {
        // Null content shows as an empty text.
        return html == null ? "" : Html.fromHtml(html);
    }

    @Override
    protected void retry() {
        mErrorLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        // The view model's data is cleared before the topic is requested again; the loader shows
        // until the answer.
        mDetailsViewModel.resetData();
        fetchTopic();
    }

    /**
     * Whether the topics list that opened this screen should reload on the way back.
     */
    public boolean shouldNotifyList() {
        // Stays true once any change was made or a newer topic state was seen.
        return notifyList;
    }
}
