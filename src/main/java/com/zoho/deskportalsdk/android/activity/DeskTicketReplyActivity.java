package com.zoho.deskportalsdk.android.activity;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.zoho.desk.richtexteditorjava.ZDRichTextEditor;
import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.android.model.DeskAttachment;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskTicketCommentResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketThreadResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;
import com.zoho.deskportalsdk.android.util.DeskUtil;
import com.zoho.deskportalsdk.android.viewmodel.DeskAddEditTicketViewModel;

import java.util.List;

/**
 * Reply to one of the user's tickets (extra "ticketId"), written in the rich text editor. Picked
 * files are uploaded at once and go with the reply; "Save as draft" keeps it as a draft thread.
 * With the extra "threadId" the screen edits that draft thread instead. With "isComment" it adds a
 * comment, or edits the comment given as JSON in "comment". Once the server has it the screen
 * finishes with RESULT_OK, so the ticket's screen shows it.
 */
public class DeskTicketReplyActivity extends DeskBaseReplyActivity {

    private String ticketId;
    private String threadId;
    private boolean isComment;
    private DeskTicketCommentResponse comment;
    private ZDRichTextEditor editor;
    private DeskAddEditTicketViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.desk_activity_reply);
        ticketId = getIntent().getStringExtra("ticketId");
        threadId = getIntent().getStringExtra("threadId");
        isComment = getIntent().getBooleanExtra("isComment", false);
        comment = new Gson().fromJson(getIntent().getStringExtra("comment"), DeskTicketCommentResponse.class);
        setUpToolbar(getString(isComment ? R.string.DeskPortal_Options_comment : R.string.DeskPortal_Title_reply), true);
        isEdit = threadId != null || comment != null;
        attachment_bar = findViewById(R.id.desk_reply_attachments_count);
        attchment_scroller = findViewById(R.id.deskTicketAttachmentScrollLayout);
        editor = findViewById(R.id.desk_reply_editor);
        setWebView(editor);
        viewModel = ViewModelProviders.of(this).get(DeskAddEditTicketViewModel.class);
        viewModel.init(DeskBaseRepository.getInstance(getApplicationContext()));
        if (savedInstanceState != null) {
            saveFromInstanceState(savedInstanceState);
            editor.setThreadContent(mTypedContent, true);
        } else if (comment != null) {
            mTypedContent = comment.getContent();
            editor.setThreadContent(mTypedContent, true);
            loadAttachment(comment.getAttachments());
        } else if (isEdit) {
            loadDraft();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(Menu.NONE, R.id.desk_save_draft, Menu.NONE, R.string.DeskPortal_Options_save_draft).setVisible(!isComment && !isSendPressed);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.desk_save_draft) {
            isDraft = true;
            sendTicket(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The draft's own text (not quoted) and its attachments.
     */
    private void loadDraft() {
        viewModel.getThreadDetails(ticketId, threadId).observe(this, new Observer<DeskModelWrapper<DeskTicketThreadResponse>>() {
            @Override
            public void onChanged(@Nullable DeskModelWrapper<DeskTicketThreadResponse> result) {
                if (result != null && result.getData() != null) {
                    loadThread(result.getData(), DeskUtil.getInstance(getApplicationContext()), 1);
                    if (result.getData().getAttachment() != null) {
                        loadAttachment(result.getData().getAttachment());
                    }
                } else if (result != null && result.getErrorModel() != null) {
                    showError(DeskTicketReplyActivity.this, null, result.getErrorModel(), true, R.string.DeskPortal_Errormsg_ticket_fetch_failed, 0, null);
                }
            }
        });
    }

    /**
     * Sends once every picked file is uploaded, as the new-ticket screen does.
     */
    @Override
    public void sendTicket(MenuItem item) {
        sendWhenUploaded();
    }

    @Override
    public void add(String content, boolean isDraft) {
        if (isComment) {
            observeSent(viewModel.addComment(ticketId, content, attachmentsToSend()));
        } else {
            observeSent(viewModel.reply(ticketId, content, attachmentsToSend(), isDraft));
        }
    }

    @Override
    public void edit(String content) {
        if (comment != null) {
            observeSent(viewModel.updateComment(ticketId, comment.getId(), content, attachmentsToSend()));
        } else {
            observeSent(viewModel.updateDraft(ticketId, threadId, content, attachmentsToSend(), isDraft));
        }
    }

    private List<DeskAttachment> attachmentsToSend() {
        return (List<DeskAttachment>) DeskUtil.getInstance(getApplicationContext()).getAttachmentsListToSend(attachmentList);
    }

    private <T> void observeSent(LiveData<DeskModelWrapper<T>> sent) {
        // The draft flag went with this call; a refused draft leaves the next send a plain one.
        isDraft = false;
        finishWhenSent(sent, R.string.DeskPortal_Errormsg_reply_failed, null);
    }

    @Override
    public void uploadAttachments(String mimeType, String name, Uri uri, final View view, final int index) {
        observeUpload(viewModel.uploadAttachments(mimeType, name, uri, index), view, index);
    }
}
