/*
 * Reads the topic, category, comment and type from the intent, then sets up the reply layout and
 * editor. It fills the editor from saved state or, for an edit, from the comment itself. add and
 * edit both end in send, which posts the text with the uploaded attachments through the view model
 * and passes the answer to finishWhenSent.
 */
package com.zoho.deskportalsdk.android.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.zoho.desk.richtexteditorjava.ZDRichTextEditor;
import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.android.model.DeskAttachment;
import com.zoho.deskportalsdk.android.network.DeskForumCommentResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;
import com.zoho.deskportalsdk.android.util.DeskUtil;
import com.zoho.deskportalsdk.android.viewmodel.DeskAddEditCommunityViewModel;

import java.util.List;

/**
 * A comment on a community topic, written in the rich text editor (extras communityTopicId and
 * communityCategoryId). communityCommentType is the repository's typeId: 0 a comment, 2 a reply
 * to the comment communityCommentId, 1 an edit of that comment, which comes as
 * communityCommentData. Picked files are uploaded at once and go with it. Once the server has it
 * the screen finishes with RESULT_OK and the comment as communityCommentData, so the topic shows it.
 */
public class DeskCommunityCommentActivity extends DeskBaseReplyActivity {

    private long categoryId;
    private long topicId;
    private long commentId;
    private int typeId;
    private DeskAddEditCommunityViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.desk_activity_reply);
        // Missing extras read as 0, so a bare intent makes a new comment.
        categoryId = getIntent().getLongExtra("communityCategoryId", 0);
        topicId = getIntent().getLongExtra("communityTopicId", 0);
        commentId = getIntent().getLongExtra("communityCommentId", 0);
        typeId = getIntent().getIntExtra("communityCommentType", 0);
        isEdit = typeId == 1;
        // Type 2 is titled as a reply; types 0 and 1 are titled as a comment.
        setUpToolbar(getString(typeId == 2 ? R.string.DeskPortal_Title_reply : R.string.DeskPortal_Title_comment), true);
        // attachment_bar and attchment_scroller are base-class fields, which the base class uses
        // to list picked files.
        attachment_bar = findViewById(R.id.desk_reply_attachments_count);
        attchment_scroller = findViewById(R.id.deskTicketAttachmentScrollLayout);
        ZDRichTextEditor editor = findViewById(R.id.desk_reply_editor);
        setWebView(editor);
        viewModel = ViewModelProviders.of(this).get(DeskAddEditCommunityViewModel.class);
        viewModel.init(DeskBaseRepository.getInstance(getApplicationContext()));
        // Saved state is checked first, so after a rotation the typed text is kept rather than
        // reloaded from the original comment.
        if (savedInstanceState != null) {
            saveFromInstanceState(savedInstanceState);
            editor.setThreadContent(mTypedContent, true);
        } else if (isEdit) {
            DeskForumCommentResponse comment = new Gson().fromJson(getIntent().getStringExtra("communityCommentData"), DeskForumCommentResponse.class);
            editor.setThreadContent(comment.getContent(), true);
            // The comment's existing attachments are loaded into the attachment list, so they go
            // out again with the edit.
            loadAttachment(comment.getAttachments());
        }
    }

    @Override
    public void sendTicket(MenuItem item) {
        sendWhenUploaded();
    }

    @Override
    public void add(String content, boolean isDraft) {
        // isDraft plays no part here: add and edit post the same way, and typeId tells them apart.
        send(content);
    }

    @Override
    public void edit(String content) {
        send(content);
    }

    private void send(String content) {
        List<DeskAttachment> attachments = DeskUtil.getInstance(getApplicationContext()).getAttachmentsListToSend(attachmentList);
        // commentId is 0 for a new comment; the view model gets typeId to choose between add,
        // reply and edit.
        finishWhenSent(viewModel.addEditCommunityComment(categoryId, topicId, commentId, content, attachments, typeId),
                R.string.DeskPortal_Errormsg_comment_failed, "communityCommentData");
    }

    @Override
    public void uploadAttachments(String mimeType, String name, Uri uri, View view, int index) {
        // The index ties the upload's result to the view at that place in the attachment list.
        observeUpload(viewModel.uploadAttachments(mimeType, name, uri, index), view, index);
    }
}
