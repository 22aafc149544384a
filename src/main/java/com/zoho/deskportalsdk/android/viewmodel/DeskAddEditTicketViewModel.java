/*
 * Builds the JSON bodies for ticket replies, reply drafts and ticket comments, and passes them to
 * the repository together with the ticket path. It also forwards attachment upload, comment
 * deletion and thread lookups to the repository unchanged. Each call returns the repository's
 * LiveData directly, and nothing except the thread lookup is kept. init must be called before any
 * other method so that the repository is set.
 */
package com.zoho.deskportalsdk.android.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zoho.deskportalsdk.android.model.DeskAttachment;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskTicketCommentResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketThreadResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;

import java.util.List;

public class DeskAddEditTicketViewModel extends ViewModel {
    private DeskBaseRepository mRepository;
    private MutableLiveData<DeskModelWrapper<DeskAttachment>> uploadResponse;
    private LiveData<DeskModelWrapper<DeskTicketThreadResponse>> mThreadDetails;

    public void init(DeskBaseRepository repository) {
        mRepository = repository;
    }

    public MutableLiveData<DeskModelWrapper<DeskAttachment>> uploadAttachments(String attachmentPath, String mimeType, Uri uri, int parentId) {
        return mRepository.uploadAttachment(attachmentPath, mimeType, uri, parentId);
    }

    public MutableLiveData<DeskModelWrapper<DeskTicketThreadResponse>> reply(String ticketPath, String content, List<DeskAttachment> attachments, boolean isDraft) {
        // Passes type 0, so the attachment ids are sent under "uploads", not "attachmentIds".
        return mRepository.reply(ticketPath, formDataObject(content, isDraft, attachments, 0));

    }

    public MutableLiveData<DeskModelWrapper<DeskTicketThreadResponse>> updateDraft(String ticketPath, String threadId, String content, List<DeskAttachment> attachments, boolean isDraft) {
        // Uses the same body as reply, so a draft update can be sent with isDraft false, and the
        // key is then left out of the body.
        return mRepository.updateDraft(ticketPath, threadId,formDataObject(content, isDraft, attachments, 0));
    }

    public MutableLiveData<DeskModelWrapper<DeskTicketCommentResponse>> addComment(String ticketPath, String content, List<DeskAttachment> attachments) {
        // Comments always pass isDraft false and type 1, so their body never has an "isDraft" key
        // and carries the ids as "attachmentIds".
        return mRepository.addComment(ticketPath, formDataObject(content, false, attachments, 1));
    }

    public MutableLiveData<DeskModelWrapper<DeskTicketCommentResponse>> updateComment(String ticketPath, String commentId, String content, List<DeskAttachment> attachments) {
        return mRepository.updateComment(ticketPath, commentId, formDataObject(content, false, attachments, 1));
    }

    public MutableLiveData<DeskModelWrapper<Boolean>> deleteComment(String ticketPath, String commentId) {
        return mRepository.deleteComment(ticketPath, commentId);
    }
    public LiveData<DeskModelWrapper<DeskTicketThreadResponse>> getThreadDetails(String ticketPath, String threadId) {
        // Asks the repository again on every call; the field only keeps a reference to the most
        // recent result.
        mThreadDetails = mRepository.getThreadDetails(ticketPath, threadId);
        return mThreadDetails;
    }

    /**
     * The isDraft key is written only when it is true, so a false draft flag means the key is
     * absent. The ids are collected in list order, and type 1 puts them under "attachmentIds"
     * while any other type puts them under "uploads". For example, addComment with ids 5 and 6
     * gives {"content": ..., "attachmentIds": [5, 6]}. The attachments list must be non-null.
     */
    private JsonObject formDataObject(String content, boolean isDraft, List<DeskAttachment> attachments, int type) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("content", content);
        if(isDraft){
            jsonObject.addProperty("isDraft", isDraft);
        }
        JsonArray attachmentArray=new JsonArray();
        for(int i=0;i<attachments.size();i++){
            attachmentArray.add(attachments.get(i).getId());
        }
        if(type==1) {
            jsonObject.add("attachmentIds", attachmentArray);
        }
        else {
            jsonObject.add("uploads", attachmentArray);
        }
        return jsonObject;
    }

}
