package com.zoho.deskportalsdk.android.fragment;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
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
import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.android.activity.DeskTicketReplyActivity;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskTicketCommentResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketConversationResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketConversationsResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketThreadResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;
import com.zoho.deskportalsdk.android.util.DeskUtil;
import com.zoho.deskportalsdk.android.viewmodel.DeskTicketConversationsViewModel;

/**
 * One ticket: subject, number, status and its conversation (threads and comments with their
 * attachments). Reply opens DeskTicketReplyActivity; after a reply the conversation reloads, and
 * the tickets list reloads on the way back.
 */
public class DeskTicketDetailsFragment extends DeskBaseFragment {

    private static final int REQUEST_REPLY = 1;

    private View mRootView;
    private View mProgressBar;
    private DeskTicketResponse mTicket;
    private boolean notifyList;
    private DeskTicketConversationsViewModel mConversationsViewModel;

    public static DeskTicketDetailsFragment newInstance(DeskTicketResponse ticket) {
        DeskTicketDetailsFragment fragment = new DeskTicketDetailsFragment();
        Bundle args = new Bundle();
        args.putString("ticketData", new Gson().toJson(ticket));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTicket = new Gson().fromJson(getArguments().getString("ticketData"), DeskTicketResponse.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.desk_fragment_ticket_details, container, false);
        mErrorLayout = mRootView.findViewById(R.id.desk_error_layout);
        mProgressBar = mRootView.findViewById(R.id.desk_ticket_loader);

        ((TextView) mRootView.findViewById(R.id.desk_ticket_subject)).setText(mTicket.getSubject());
        StringBuilder meta = new StringBuilder("#").append(mTicket.getTicketNumber());
        if (!TextUtils.isEmpty(mTicket.getStatus())) {
            meta.append(" · ").append(mTicket.getStatus());
        }
        if (!TextUtils.isEmpty(mTicket.getCreatedTime())) {
            DeskUtil deskUtil = DeskUtil.getInstance(getContext());
            meta.append(" · ").append(deskUtil.getFullDisplayDate(deskUtil.getDisplayTime(mTicket.getCreatedTime())));
        }
        ((TextView) mRootView.findViewById(R.id.desk_ticket_meta)).setText(meta);

        mRootView.findViewById(R.id.desk_ticket_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DeskTicketReplyActivity.class);
                intent.putExtra("ticketId", mTicket.getId());
                startActivityForResult(intent, REQUEST_REPLY);
            }
        });
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DeskBaseRepository repository = DeskBaseRepository.getInstance(getContext().getApplicationContext());
        mConversationsViewModel = ViewModelProviders.of(this).get(DeskTicketConversationsViewModel.class);
        mConversationsViewModel.init(repository);
        fetchConversations();
    }

    private void fetchConversations() {
        mConversationsViewModel.getConversationList(mTicket.getId(), 1).observe(this, new Observer<DeskModelWrapper<DeskTicketConversationsResponse>>() {
            @Override
            public void onChanged(@Nullable DeskModelWrapper<DeskTicketConversationsResponse> result) {
                if (result == null || !isAdded()) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                serverMsgResource = R.string.DeskPortal_Errormsg_ticket_fetch_failed;
                if (result.getData() != null && result.getData().getData() != null) {
                    LinearLayout container = mRootView.findViewById(R.id.desk_ticket_conversations);
                    container.removeAllViews();
                    for (DeskTicketConversationResponse conversation : result.getData().getData()) {
                        addConversation(container, conversation);
                    }
                } else if (result.getErrorModel() != null) {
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
        if (conversation instanceof DeskTicketThreadResponse) {
            DeskTicketThreadResponse thread = (DeskTicketThreadResponse) conversation;
            author = thread.getResponderName();
            time = thread.getCreatedTime();
            content = !TextUtils.isEmpty(thread.getContent()) ? thread.getContent() : thread.getSummary();
            addAttachmentRows(attachments, thread.getAttachment(), 4, toId(mTicket.getId()), toId(thread.getId()));
        } else {
            DeskTicketCommentResponse comment = (DeskTicketCommentResponse) conversation;
            author = comment.getCommenterName();
            time = comment.getCommentedTime();
            content = comment.getContent();
            addAttachmentRows(attachments, comment.getAttachments(), 5, toId(mTicket.getId()), toId(comment.getId()));
        }
        DeskUtil deskUtil = DeskUtil.getInstance(getContext());
        ((TextView) row.findViewById(R.id.desk_row_title)).setText(author);
        ((TextView) row.findViewById(R.id.desk_row_meta)).setText(TextUtils.isEmpty(time) ? ""
                : deskUtil.getFullDisplayDate(deskUtil.getDisplayTime(time)));
        ((TextView) row.findViewById(R.id.desk_row_content)).setText(content == null ? "" : Html.fromHtml(content));
        container.addView(row);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_REPLY && resultCode == Activity.RESULT_OK) {
            notifyList = true;
            mProgressBar.setVisibility(View.VISIBLE);
            fetchConversations();
        }
    }

    @Override
    protected void retry() {
        mErrorLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        fetchConversations();
    }

    /**
     * Whether the tickets list that opened this screen should reload on the way back.
     */
    public boolean shouldNotifyList() {
        return notifyList;
    }
}
