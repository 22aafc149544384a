/*
 * Takes the text and uploaded attachments of a community comment, turns them into a JSON body and
 * passes it to the repository, which returns LiveData that the screen observes. init must run
 * first, because every other method reads the repository field that only init sets. Attachments
 * are uploaded one by one through uploadAttachments, and the DeskAttachment objects that come back
 * supply the ids later packed into the comment body.
 */
package com.zoho.deskportalsdk.android.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zoho.deskportalsdk.android.model.DeskAttachment;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskForumCommentResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;

import java.util.List;

public class DeskAddEditCommunityViewModel extends ViewModel {
    private DeskBaseRepository mRepository;
    private MutableLiveData<DeskModelWrapper<DeskAttachment>> uploadResponse;
    private MutableLiveData<DeskModelWrapper<DeskForumCommentResponse>> deskForumCommentResponse;

    public void init(DeskBaseRepository repository) {
        mRepository = repository;
    }


    public MutableLiveData<DeskModelWrapper<DeskAttachment>> uploadAttachments(String attachmentPath, String mimeType, Uri uri, int parentId) {
        uploadResponse = mRepository.uploadCommunityAttachment(attachmentPath, mimeType, uri, parentId);
        return uploadResponse;
    }

    public MutableLiveData<DeskModelWrapper<DeskForumCommentResponse>> addEditCommunityComment(long categoryId,long topicId,long commentId,String content,List<DeskAttachment> attachments,int typeId) {
        // categoryId, topicId, commentId and typeId go to the repository unchanged, so whether
        // this adds or edits is decided there; the view model only builds the body.
        deskForumCommentResponse = mRepository.addEditCommunityComment(categoryId,topicId,commentId,formDataObject(content,attachments),typeId);
        return deskForumCommentResponse;
    }

    /**
     * Builds {"content": content, "attachmentIds": [ids in list order]}; for example, two
     * attachments with ids 11 and 12 give "attachmentIds": [11, 12]. An empty list still sends an
     * empty array, and the list must not be null because size() is called on it.
     */
    private JsonObject formDataObject(String content, List<DeskAttachment> attachments) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("content", content);
        JsonArray attachmentArray=new JsonArray();
        for(int i=0;i<attachments.size();i++){
            attachmentArray.add(attachments.get(i).getId());
        }
        jsonObject.add("attachmentIds", attachmentArray);
        return jsonObject;
    }
}
