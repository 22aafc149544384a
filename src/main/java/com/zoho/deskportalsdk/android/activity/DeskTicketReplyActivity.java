package com.zoho.deskportalsdk.android.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;

import com.zoho.desk.richtexteditorjava.ZDRichTextEditor;
import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.android.model.DeskAttachment;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskTicketThreadResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;
import com.zoho.deskportalsdk.android.util.DeskUtil;
import com.zoho.deskportalsdk.android.viewmodel.DeskAddEditTicketViewModel;

import java.util.List;

/**
 * Reply to one of the user's tickets (extra "ticketId"), written in the rich text editor. Picked
 * files are uploaded at once and go with the reply. With the extra "threadId" the screen edits
 * that draft thread instead. Once the server has the reply the screen finishes with RESULT_OK, so
 * the ticket's screen shows it.
 */
public class DeskTicketReplyActivity extends DeskBaseReplyActivity {

    private String ticketId;
    private String threadId;
    private ZDRichTextEditor editor;
    private DeskAddEditTicketViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.desk_activity_reply);
        setUpToolbar(getString(R.string.DeskPortal_Title_reply), true);
        ticketId = getIntent().getStringExtra("ticketId");
        threadId = getIntent().getStringExtra("threadId");
        isEdit = threadId != null;
        attachment_bar = findViewById(R.id.desk_reply_attachments_count);
        attchment_scroller = findViewById(R.id.deskTicketAttachmentScrollLayout);
        editor = findViewById(R.id.desk_reply_editor);
        setWebView(editor);
        viewModel = ViewModelProviders.of(this).get(DeskAddEditTicketViewModel.class);
        viewModel.init(DeskBaseRepository.getInstance(getApplicationContext()));
        if (savedInstanceState != null) {
            saveFromInstanceState(savedInstanceState);
            editor.setThreadContent(mTypedContent, true);
        } else if (isEdit) {
            loadDraft();
        }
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
        observeSent(viewModel.reply(ticketId, content, attachmentsToSend(), isDraft));
    }

    @Override
    public void edit(String content) {
        observeSent(viewModel.updateDraft(ticketId, threadId, content, attachmentsToSend(), isDraft));
    }

    private List<DeskAttachment> attachmentsToSend() {
        return (List<DeskAttachment>) DeskUtil.getInstance(getApplicationContext()).getAttachmentsListToSend(attachmentList);
    }

    private void observeSent(android.arch.lifecycle.LiveData<DeskModelWrapper<DeskTicketThreadResponse>> sent) {
        finishWhenSent(sent, R.string.DeskPortal_Errormsg_reply_failed, null);
    }

    @Override
    public void uploadAttachments(String mimeType, String name, Uri uri, final View view, final int index) {
        observeUpload(viewModel.uploadAttachments(mimeType, name, uri, index), view, index);
    }
}
