/*
 * Backs a ticket conversation screen. Conversations, ticket lists, thread details and comment
 * deletion are forwarded to the repository, while ticket details are cached after the first fetch.
 * sendDraft builds a JSON body from the comment text and the attachment ids before calling the
 * repository's draft update. init must run before any other method because each one reads the
 * repository field.
 */
package com.zoho.deskportalsdk.android.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zoho.deskportalsdk.android.model.DeskAttachment;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskTicketConversationsResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketDetailResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketThreadResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;

import java.util.List;

public class DeskTicketConversationsViewModel extends ViewModel {
    private DeskBaseRepository repository;
    /**
     * Overwritten on every getThreadDetails call, so it holds only the latest thread's LiveData.
     */
    private LiveData<DeskModelWrapper<DeskTicketThreadResponse>> mThreadDetails;
    private LiveData<DeskTicketDetailResponse> mTicketDetails;
    public DeskTicketConversationsViewModel() {
    }
    public void init(DeskBaseRepository repository) {
        this.repository = repository;
    }

    public LiveData<DeskModelWrapper<DeskTicketConversationsResponse>> getConversationList(String ticketId,int page) {
        return repository.getConversations(ticketId,page);
    }
    public LiveData<DeskTicketDetailResponse> getTicketDetails(String id) {
        // Fetched once; a later call with another id still returns the first ticket's LiveData.
        if (mTicketDetails == null) {
            mTicketDetails = repository.getTicketDetails(id);
        }
        return mTicketDetails;
    }
    public LiveData<DeskModelWrapper<DeskTicketResponse>> getTicketList(String id) {
        return repository.getTicketList(id);
    }
    public LiveData<DeskModelWrapper<DeskTicketThreadResponse>>  getThreadDetails(String ticketId, String threadId) {
       mThreadDetails =  repository.getThreadDetails(ticketId,threadId);
         return mThreadDetails;
    }

    public MutableLiveData<DeskModelWrapper<Boolean>> deleteComment(String ticketId, String commentId) {
        return repository.deleteComment(ticketId, commentId);
    }

    public MutableLiveData<DeskModelWrapper<DeskTicketThreadResponse>> sendDraft(String ticketID, String threadID, String commentValue, List<DeskAttachment> attachmentsList ) {
        // isDraft is passed as false, so the body leaves out the isDraft key and holds just
        // content and uploads.
        MutableLiveData<DeskModelWrapper<DeskTicketThreadResponse>> sendDraftMutable = repository.updateDraft(ticketID, threadID, this.formDataObject(commentValue, false, attachmentsList));
        return  sendDraftMutable;
    }

    /**
     * Builds a body with content, uploads and, only when isDraft is true, isDraft. uploads is a
     * JSON array of the attachments' ids in list order: ids a1 and b2 give ["a1","b2"], and an
     * empty list gives an empty array.
     */
    private JsonObject formDataObject(String comment, boolean isDraft, List<DeskAttachment> attachmentsList) {
        JsonObject data = new JsonObject();
        data.addProperty("content", comment);
        if(isDraft) {
            data.addProperty("isDraft", Boolean.valueOf(isDraft));
        }

        JsonArray e = new JsonArray();

        for(int i = 0; i < attachmentsList.size(); ++i) {
            String Id = ((DeskAttachment)attachmentsList.get(i)).getId();
            e.add(Id);
        }

        data.add("uploads", e);

        return data;
    }
}
