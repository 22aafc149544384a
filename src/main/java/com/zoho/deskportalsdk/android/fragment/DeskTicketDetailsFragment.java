/*
 * Shows one ticket with its header and conversation, and lets the user reply, comment, close the
 * ticket, change its priority, handle their own comments and handle drafts. The ticket arrives in
 * the arguments as JSON and is parsed in onCreate, and onCreateView draws the header from it.
 * onActivityCreated sets up the view models and waits for the profile before fetchConversations
 * builds one row per thread or comment. Every server change goes through onDone. Its callback
 * either redraws the header through ticketChanged or runs reload to fetch the conversation again.
 * Both paths set notifyList, which the host reads through shouldNotifyList.
 */
package com.zoho.deskportalsdk.android.fragment;

import android.app.Activity;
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

import com.google.gson.Gson;
import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.android.activity.DeskBaseActivity;
import com.zoho.deskportalsdk.android.activity.DeskTicketReplyActivity;
import com.zoho.deskportalsdk.android.model.DeskAttachment;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskAttachmentResponse;
import com.zoho.deskportalsdk.android.network.DeskProfileResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketCommentResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketConversationResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketConversationsResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketFieldResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketThreadResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;
import com.zoho.deskportalsdk.android.util.DeskUtil;
import com.zoho.deskportalsdk.android.viewmodel.DeskProfileInfoViewModel;
import com.zoho.deskportalsdk.android.viewmodel.DeskTicketConversationsViewModel;
import com.zoho.deskportalsdk.android.viewmodel.DeskTicketUpdateViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One ticket: subject, number, status, priority and its conversation (threads and comments with
 * their attachments; the user's own threads under the signed-in user's name). Reply and Comment
 * open DeskTicketReplyActivity, as do an own comment (edit; or delete it here) and a draft (edit;
 * or send it here). The menu closes the ticket and changes its priority. After a change the
 * conversation reloads, and the tickets list reloads on the way back.
 */
public class DeskTicketDetailsFragment extends DeskBaseFragment {

    /**
     * One request code is shared by reply, comment, draft edit and comment edit, and any RESULT_OK
     * from them triggers the same reload.
     */
    private static final int REQUEST_REPLY = 1;

    private View mRootView;
    private View mProgressBar;
    /**
     * The status and priority of this parsed copy are changed in place after a successful close or
     * priority update. The header and menu then redraw without fetching the ticket again.
     */
    private DeskTicketResponse mTicket;
    /**
     * Set once anything changes and never cleared in this class.
     */
    private boolean notifyList;
    private DeskBaseRepository mRepository;
    private DeskTicketConversationsViewModel mConversationsViewModel;
    private DeskTicketUpdateViewModel mUpdateViewModel;
    /**
     * Null until the profile emission arrives, and still null when the profile could not be had.
     */
    private DeskProfileResponse mProfile;

    public static DeskTicketDetailsFragment newInstance(DeskTicketResponse ticket) {
        DeskTicketDetailsFragment fragment = new DeskTicketDetailsFragment();
        Bundle args = new Bundle();
        // The whole ticket is serialized to JSON so it survives in the arguments bundle, which is
        // restored with the fragment.
        args.putString("ticketData", new Gson().toJson(ticket));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on arguments being set, which holds when the fragment is created through
        // newInstance.
        mTicket = new Gson().fromJson(getArguments().getString("ticketData"), DeskTicketResponse.class);
        // Required before onCreateOptionsMenu can add the close and priority items.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.desk_fragment_ticket_details, container, false);
        mErrorLayout = mRootView.findViewById(R.id.desk_error_layout);
        mProgressBar = mRootView.findViewById(R.id.desk_ticket_loader);

        ((TextView) mRootView.findViewById(R.id.desk_ticket_subject)).setText(mTicket.getSubject());
        // The header is drawn from the passed ticket at once, before any network data arrives.
        showMeta();

        mRootView.findViewById(R.id.desk_ticket_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain intent with only the ticket id opens a reply; the Comment button adds
                // isComment.
                startActivityForResult(replyIntent(), REQUEST_REPLY);
            }
        });
        mRootView.findViewById(R.id.desk_ticket_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(replyIntent().putExtra("isComment", true), REQUEST_REPLY);
            }
        });
        return mRootView;
    }

    private void showMeta() {
        // Example: number 101, status Open, priority High and a creation time give "#101 · Open ·
        // High · " followed by the formatted date.
        StringBuilder meta = new StringBuilder("#").append(mTicket.getTicketNumber());
        if (!TextUtils.isEmpty(mTicket.getStatus())) {
            meta.append(" · ").append(mTicket.getStatus());
        }
        // The placeholder priority -None- is left out of the header.
        if (!"-None-".equals(mTicket.getPriority())) {
            meta.append(" · ").append(mTicket.getPriority());
        }
        if (!TextUtils.isEmpty(mTicket.getCreatedTime())) {
            DeskUtil deskUtil = DeskUtil.getInstance(getContext());
            // getDisplayTime converts the raw creation time before getFullDisplayDate formats it.
            meta.append(" · ").append(deskUtil.getFullDisplayDate(deskUtil.getDisplayTime(mTicket.getCreatedTime())));
        }
        ((TextView) mRootView.findViewById(R.id.desk_ticket_meta)).setText(meta);
    }

    private Intent replyIntent() {
        // The intent carries only the ticket id; callers add isComment, threadId or comment to
        // choose what the reply screen edits.
        return new Intent(getContext(), DeskTicketReplyActivity.class).putExtra("ticketId", mTicket.getId());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes the application context rather than the activity.
        mRepository = DeskBaseRepository.getInstance(getContext().getApplicationContext());
        // Scoped to this fragment, so the same instances return after a configuration change; init
        // runs on every onActivityCreated.
        mConversationsViewModel = ViewModelProviders.of(this).get(DeskTicketConversationsViewModel.class);
        mConversationsViewModel.init(mRepository);
        mUpdateViewModel = ViewModelProviders.of(this).get(DeskTicketUpdateViewModel.class);
        mUpdateViewModel.init(mRepository);
        // The conversation waits for the profile (null when it could not be had), which names the
        // user's own threads.
        ViewModelProviders.of(this).get(DeskProfileInfoViewModel.class).getProfileInfo(mRepository).observe(this, new Observer<DeskProfileResponse>() {
            @Override
            public void onChanged(@Nullable DeskProfileResponse profile) {
                // Every profile emission fetches the conversation again, so a later profile value
                // redraws the authors' names.
                mProfile = profile;
                fetchConversations();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.desk_ticket_details_menu, menu);
        // Close is hidden once the status is Closed, compared without case. After a close,
        // ticketChanged invalidates the menu so this runs again and hides the item.
        menu.findItem(R.id.desk_ticket_close).setVisible(!"Closed".equalsIgnoreCase(mTicket.getStatus()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.desk_ticket_close) {
            // The status changes locally only after the server returns data, so a failed close
            // leaves the header unchanged.
            onDone(mUpdateViewModel.closeTicket(mTicket.getId()), new OnDone<Object>() {
                @Override
                public void run(Object closed) {
                    mTicket.setStatus("Closed");
                    ticketChanged();
                }
            });
            return true;
        } else if (item.getItemId() == R.id.desk_ticket_priority) {
            choosePriority();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offers the priorities of the ticket's department's priority field.
     */
    private void choosePriority() {
        // Fields are fetched on every tap, and parseLong throws if the department id is not
        // numeric.
        onDone(mRepository.getTicketFields(Long.parseLong(mTicket.getDepartmentId()), true), new OnDone<ArrayList<DeskTicketFieldResponse>>() {
            @Override
            public void run(ArrayList<DeskTicketFieldResponse> fields) {
                // Only a field named priority opens a dialog; other fields are skipped.
                for (DeskTicketFieldResponse field : fields) {
                    if ("priority".equals(field.getName())) {
                        final List<String> priorities = new ArrayList<>(field.getAllowedValues());
                        // The copy lets the placeholder be removed from the choices without
                        // touching the field's own list.
                        priorities.remove("-None-");
                        new AlertDialog.Builder(getContext()).setTitle(R.string.DeskPortal_Options_priority)
                                .setItems(priorities.toArray(new String[0]), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, final int which) {
                                        // which indexes the same priorities list that the dialog
                                        // shows, so the picked label is the value sent.
                                        onDone(mUpdateViewModel.updatePriority(mTicket.getId(), priorities.get(which)), new OnDone<Object>() {
                                            @Override
                                            public void run(Object updated) {
                                                mTicket.setPriority(priorities.get(which));
                                                ticketChanged();
                                            }
                                        });
                                    }
                                }).show();
                    }
                }
            }
        });
    }

    /**
     * Redraws the header and rebuilds the menu so the close item matches the new status.
     */
    private void ticketChanged() {
        notifyList = true;
        showMeta();
        getActivity().invalidateOptionsMenu();
    }

    private interface OnDone<T> {
        void run(T data);
    }

    /**
     * Runs done with the result's data once it is there; a failure is told in a toast.
     */
    private <T> void onDone(LiveData<DeskModelWrapper<T>> result, final OnDone<? super T> done) {
        // The observer is never removed, so a LiveData that emits again runs done again.
        result.observe(this, new Observer<DeskModelWrapper<T>>() {
            @Override
            public void onChanged(@Nullable DeskModelWrapper<T> wrapper) {
                // Skips null emissions and any emission that arrives after the fragment has
                // detached.
                if (wrapper == null || !isAdded()) {
                    return;
                }
                // Data wins when both data and an error are set; an emission with neither does
                // nothing.
                if (wrapper.getData() != null) {
                    done.run(wrapper.getData());
                } else if (wrapper.getErrorModel() != null) {
                    DeskBaseActivity.showError(getContext(), null, wrapper.getErrorModel(), true, 0, 0, null);
                }
            }
        });
    }

    private void fetchConversations() {
        // Only page 1 is requested. Each call, from the profile, reload or retry, adds another
        // observer owned by the fragment.
        mConversationsViewModel.getConversationList(mTicket.getId(), 1).observe(this, new Observer<DeskModelWrapper<DeskTicketConversationsResponse>>() {
            @Override
            public void onChanged(@Nullable DeskModelWrapper<DeskTicketConversationsResponse> result) {
                if (result == null || !isAdded()) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                // Set on every emission, so handleError shows the ticket fetch message.
                serverMsgResource = R.string.DeskPortal_Errormsg_ticket_fetch_failed;
                // The wrapper's data is the response, and the response's data is the list of
                // conversations.
                if (result.getData() != null && result.getData().getData() != null) {
                    LinearLayout container = mRootView.findViewById(R.id.desk_ticket_conversations);
                    // Clearing first makes a reload replace the rows instead of adding to them.
                    container.removeAllViews();
                    for (DeskTicketConversationResponse conversation : result.getData().getData()) {
                        addConversation(container, conversation);
                    }
                } else if (result.getErrorModel() != null) {
                    // Passes false because the rows already drawn are not counted as content here.
                    handleError(result.getErrorModel(), false);
                }
            }
        });
    }

    private void addConversation(LinearLayout container, DeskTicketConversationResponse conversation) {
        View row = LayoutInflater.from(getContext()).inflate(R.layout.desk_item_conversation, container, false);
        String author;
        String time;
        String content;
        LinearLayout attachments = row.findViewById(R.id.desk_row_attachments);
        String state = "";
        // Anything that is not a thread is cast to a comment.
        if (conversation instanceof DeskTicketThreadResponse) {
            final DeskTicketThreadResponse thread = (DeskTicketThreadResponse) conversation;
            author = thread.getResponderName();
            // A thread the user wrote has no responder: its sender, by name when it is the
            // signed-in user.
            if (TextUtils.isEmpty(author)) {
                // Example: with no responder and a fromEmail equal to the profile's email, the
                // profile's full name is shown. Otherwise the raw email is shown, including when
                // the profile is null.
                author = mProfile != null && TextUtils.equals(thread.getFromEmail(), mProfile.getEmailId()) ? mProfile.getFullName() : thread.getFromEmail();
            }
            time = thread.getCreatedTime();
            // Falls back to the summary when the thread content is empty.
            content = !TextUtils.isEmpty(thread.getContent()) ? thread.getContent() : thread.getSummary();
            addAttachmentRows(attachments, thread.getAttachment(), 4, toId(mTicket.getId()), toId(thread.getId()));
            if (thread.isDraft()) {
                // The draft label is placed before the time in the meta line.
                state = getString(R.string.DeskPortal_Label_draft) + " · ";
                offer(row, R.string.DeskPortal_Options_edit_draft, new Runnable() {
                    @Override
                    public void run() {
                        // The threadId extra makes the reply screen edit this draft.
                        startActivityForResult(replyIntent().putExtra("threadId", thread.getId()), REQUEST_REPLY);
                    }
                }, R.string.DeskPortal_Options_send_draft, new Runnable() {
                    @Override
                    public void run() {
                        sendDraft(thread);
                    }
                });
            }
        } else {
            final DeskTicketCommentResponse comment = (DeskTicketCommentResponse) conversation;
            author = comment.getCommenterName();
            time = comment.getCommentedTime();
            content = comment.getContent();
            addAttachmentRows(attachments, comment.getAttachments(), 5, toId(mTicket.getId()), toId(comment.getId()));
            // The user's own comments are the incoming ones.
            if ("in".equals(comment.getDirection())) {
                offer(row, R.string.DeskPortal_Options_edit_comment, new Runnable() {
                    @Override
                    public void run() {
                        // The comment is passed as JSON so the reply screen can edit its existing
                        // content.
                        startActivityForResult(replyIntent().putExtra("isComment", true).putExtra("comment", new Gson().toJson(comment)), REQUEST_REPLY);
                    }
                }, R.string.DeskPortal_Options_delete_comment, new Runnable() {
                    @Override
                    public void run() {
                        // On success the delete reloads the conversation; picking the option in
                        // the chooser is the only step.
                        onDone(mUpdateViewModel.deleteComment(mTicket.getId(), comment.getId()), reload);
                    }
                });
            }
        }
        // state is empty except for drafts, and an empty time leaves only the state text in the
        // meta line.
        DeskUtil deskUtil = DeskUtil.getInstance(getContext());
        ((TextView) row.findViewById(R.id.desk_row_title)).setText(author);
        ((TextView) row.findViewById(R.id.desk_row_meta)).setText(TextUtils.isEmpty(time) ? state
                : state + deskUtil.getFullDisplayDate(deskUtil.getDisplayTime(time)));
        ((TextView) row.findViewById(R.id.desk_row_content)).setText(content == null ? "" : Html.fromHtml(content));
        container.addView(row);
    }

    /**
     * A tap on the row offers the two actions.
     */
    private void offer(View row, final int first, final Runnable firstAction, final int second, final Runnable secondAction) {
        // Only rows given actions respond to taps, and any earlier click listener on the row is
        // replaced.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // which is 0 for the first label and 1 for the second.
                new AlertDialog.Builder(getContext()).setItems(new String[]{getString(first), getString(second)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        (which == 0 ? firstAction : secondAction).run();
                    }
                }).show();
            }
        });
    }

    /**
     * Sends the draft as it is, with its attachments.
     */
    private void sendDraft(DeskTicketThreadResponse draft) {
        // Only the ids of the draft's existing attachments are carried into new DeskAttachment
        // objects.
        List<DeskAttachment> uploads = new ArrayList<>();
        for (DeskAttachmentResponse attachment : draft.getAttachment()) {
            DeskAttachment upload = new DeskAttachment();
            upload.setId(attachment.getId());
            uploads.add(upload);
        }
        // Sends the draft's stored content unchanged, then reloads on success.
        onDone(mConversationsViewModel.sendDraft(mTicket.getId(), draft.getId(), draft.getContent(), uploads), reload);
    }

    /**
     * The conversation reloads, and the list on the way back.
     */
    private final OnDone<Object> reload = new OnDone<Object>() {
        @Override
        public void run(Object changed) {
            // Shared by comment delete, draft send and a successful reply, so each of them marks
            // the list for reload.
            notifyList = true;
            // The loader stays visible until the next conversation emission hides it.
            mProgressBar.setVisibility(View.VISIBLE);
            fetchConversations();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled reply screen or another request code changes nothing.
        if (requestCode == REQUEST_REPLY && resultCode == Activity.RESULT_OK) {
            reload.run(null);
        }
    }

    @Override
    protected void retry() {
        // Hides the error and shows the loader before fetching again, mirroring reload without
        // setting notifyList.
        mErrorLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        fetchConversations();
    }

    /**
     * Whether the tickets list that opened this screen should reload on the way back.
     */
    public boolean shouldNotifyList() {
        // True once any close, priority change, delete, draft send or successful reply has
        // happened.
        return notifyList;
    }
}
