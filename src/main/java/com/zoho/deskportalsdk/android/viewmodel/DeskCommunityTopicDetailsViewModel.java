/*
 * Backs the community topic screens: it loads a topic and its paged comments, creates, updates,
 * moves, deletes, follows and votes on topics, and uploads attachments. The topic details and the
 * comment list are held as LiveData. Local changes such as a new comment, a deleted comment or an
 * updated topic are applied to those held values in place, so observers see them without a reload.
 * Most other calls forward straight to the repository and keep at most a reference to the result.
 * init must run first, and getTopicDetails and getTopicComments must have loaded data before the
 * local update methods have any effect.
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
import com.zoho.deskportalsdk.android.network.DeskCommunityResponse;
import com.zoho.deskportalsdk.android.network.DeskCommunityTopicDraftListResponse;
import com.zoho.deskportalsdk.android.network.DeskForumCommentResponse;
import com.zoho.deskportalsdk.android.network.DeskForumResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeskCommunityTopicDetailsViewModel extends ViewModel {
    private DeskBaseRepository mDetailsRepo;
    /**
     * Shared by getTopicDetails, onNewCommentAdded, resetTopicDetails and onTopicUpdated; the
     * latter three change the wrapper already held and post it again.
     */
    private MutableLiveData<DeskModelWrapper<DeskForumResponse>> mTopicDetails;
    /**
     * Top-level comments in display order, each possibly carrying its own reply list; it is also
     * handed back to the repository when later pages load.
     */
    private MutableLiveData<List<DeskForumCommentResponse>> mTopicComments;
    private MutableLiveData<DeskModelWrapper<DeskForumResponse>> forumResponse;
    private MutableLiveData<DeskModelWrapper<DeskAttachment>> uploadResponse;
    private MutableLiveData<DeskCommunityTopicDraftListResponse> topicDraftList;
    private MutableLiveData<DeskCommunityResponse> parentId;
    private MutableLiveData<DeskForumResponse> singleTopic;
    private MutableLiveData<Boolean> isDeleted;


    public void init(DeskBaseRepository repository) {
        mDetailsRepo = repository;
    }

    public LiveData<DeskModelWrapper<DeskForumResponse>> getTopicDetails(long topicId) {

        // Fetches again when nothing is held or when the last wrapper came back with null data. A
        // request still pending (value null) is reused, and the topicId of a later call is ignored
        // while data is held.
        if (mTopicDetails == null || (mTopicDetails.getValue() != null && mTopicDetails.getValue().getData()==null)) {
            mTopicDetails = mDetailsRepo.getTopicDetails(topicId);
        }
        return mTopicDetails;
    }

    public MutableLiveData<List<DeskForumCommentResponse>> getTopicComments(long topicId, int index,int limit) {

        // Page 1 is loaded only when no list exists yet. Every page above 1 is always requested
        // and the current LiveData is passed to the repository, and whatever the repository
        // returns is kept. An index of 0 or below, or page 1 with a list already held, returns the
        // held LiveData, which may be null.
        if ((mTopicComments == null && index==1) || index > 1) {
            mTopicComments = mDetailsRepo.getTopicComments(topicId,index,limit,mTopicComments);
        }
        return mTopicComments;
    }

    /**
     * Clears only the topic details, so the next getTopicDetails fetches again; the comment list
     * is kept.
     */
    public void resetData() {
        mTopicDetails = null;
    }

    public MutableLiveData<DeskModelWrapper<ArrayList<DeskCommunityResponse>>> getCreateTopicCommunityList() {
        return mDetailsRepo.getCreateTopicCommunityList();
    }

    public MutableLiveData<List<DeskCommunityResponse>> getCommunityList(long id) {
        return mDetailsRepo.getCommunityList(id);
    }

    public MutableLiveData<DeskModelWrapper<DeskAttachment>> uploadAttachments(String attachmentPath, String mimeType, Uri uri, int parentId) {
        return mDetailsRepo.uploadCommunityAttachment(attachmentPath, mimeType, uri, parentId);
    }
    public MutableLiveData<DeskModelWrapper<DeskForumResponse>> addNewTopic(String subject, String message, String subscribe, long topicCategoryId, boolean isDraftTopic, List<DeskAttachment> attachments,List<String> tagsList) {
        forumResponse = mDetailsRepo.addNewTopic(formDataObject(subject,message,subscribe,topicCategoryId, isDraftTopic,attachments,tagsList));
        return forumResponse;
    }

    public MutableLiveData<DeskCommunityTopicDraftListResponse> getTopicDraftList(int index,int limit) {
        topicDraftList = mDetailsRepo.getDraftList(index,limit);
        return topicDraftList;
    }

    public MutableLiveData<DeskForumResponse> getSingleTopic(String topicId) {
            singleTopic = mDetailsRepo.getSingleTopic(topicId);
        return singleTopic;
    }

    public MutableLiveData<DeskModelWrapper<Boolean>> deleteTopic(String topicId) {
        return mDetailsRepo.deleteTopic(topicId);
    }

    public MutableLiveData<DeskCommunityResponse> getParentId(long categoryId) {
        parentId = mDetailsRepo.getParentId(categoryId);
        return parentId;
    }


    public MutableLiveData<DeskModelWrapper<DeskForumResponse>> updateTopic(long topicId, String subject, String message, String subscribe, boolean isDraftTopic, List<DeskAttachment> attachments, List<String> tagsList) {
        // Passes 0 as the category, so formDataObject leaves "categoryId" out and an update never
        // changes the category through this path.
        forumResponse = mDetailsRepo.updateTopic(topicId, formDataObject(subject,message,subscribe,0, isDraftTopic,attachments,tagsList));
        return forumResponse;
    }

    /**
     * Always writes subject, content, type (the subscribe string), isDraft, attachmentIds and
     * tags. categoryId is added only when it is not 0. Ids and tags keep their list order, and
     * both lists must be non-null.
     */
    private JsonObject formDataObject(String subject, String message, String subscribe, long topicCategoryId, boolean isDraftTopic, List<DeskAttachment> attachments,List<String> tagsList) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("subject", subject);
        jsonObject.addProperty("content", message);
        jsonObject.addProperty("type", subscribe);
        if(topicCategoryId!=0){
            jsonObject.addProperty("categoryId", topicCategoryId);
        }
        jsonObject.addProperty("isDraft", isDraftTopic);
        JsonArray attachmentArray=new JsonArray();
        for(int i=0;i<attachments.size();i++){
            attachmentArray.add(attachments.get(i).getId());
        }
        jsonObject.add("attachmentIds", attachmentArray);

        JsonArray tagArray=new JsonArray();
        for(int i=0;i<tagsList.size();i++){
            tagArray.add(tagsList.get(i));
        }
        jsonObject.add("tags", tagArray);
        return jsonObject;
    }

    public MutableLiveData<DeskModelWrapper<Boolean>> followTopic(long topicId,boolean isFollow) {
        return mDetailsRepo.followTopic(topicId,isFollow);
    }

    public MutableLiveData<DeskModelWrapper<Boolean>> voteTopic(long topcId) {
        return mDetailsRepo.voteTopic(topcId);
    }

    /**
     * Adds one to the held topic's comment count, then places the new comment. If its getCommentId
     * equals an existing comment's id, it is appended to that comment's replies; otherwise it is
     * inserted at position. The result is the new item's 0-based row when comments and their
     * replies are laid out flat. For example, with comment A having 2 replies and B having none, a
     * reply to B gives 1+2 for A, then 4 at B, and returns 4. If no comment list is held, it
     * returns 0.
     */
    public int onNewCommentAdded(DeskForumCommentResponse comment,int position) {
        if(mTopicDetails!=null && mTopicDetails.getValue()!=null && mTopicDetails.getValue().getData()!=null ){
            DeskModelWrapper<DeskForumResponse> wrapper=mTopicDetails.getValue();
            DeskForumResponse response=mTopicDetails.getValue().getData();
            response.setCommentCount(response.getCommentCount()+1);
            response.isContentLoaded(false);
            wrapper.setData(response);
            mTopicDetails.setValue(wrapper);
        }
        int count=0;
        if(mTopicComments!=null && mTopicComments.getValue()!=null){
            List<DeskForumCommentResponse> commentList=mTopicComments.getValue();
            boolean replyAdded=false;
            // Every comment visited up to and including the match has its content-loaded flag
            // cleared; comments after the match are left as they are.
            for (DeskForumCommentResponse existedComment: commentList) {
                count++;
                if(existedComment.getReplies()!=null){
                    count=count+existedComment.getReplies().size();
                }
                existedComment.setContentLoaded(false);
                if(comment.getCommentId()==existedComment.getId()){
                    List<DeskForumCommentResponse> replyList=new ArrayList<>();
                    if(existedComment.getReplies()!=null){
                        replyList=existedComment.getReplies();
                    }
                    replyList.add(comment);
                    existedComment.setReplies(replyList);
                    replyAdded=true;
                    break;
                }
            }
            if(!replyAdded){
                // position must be between 0 and the list size, or List.add throws
                // IndexOutOfBoundsException; the returned row is then position itself.
                commentList.add(position,comment);
                count=position;
            }
            mTopicComments.setValue(commentList);
        }
        return count;
    }

    /**
     * Clears the topic's content-loaded flag and posts the same wrapper again, so observers run
     * without a new fetch.
     */
    public void resetTopicDetails() {
        if(mTopicDetails!=null && mTopicDetails.getValue()!=null && mTopicDetails.getValue().getData()!=null) {
            DeskModelWrapper<DeskForumResponse> wrapper = mTopicDetails.getValue();
            DeskForumResponse data=wrapper.getData();
            data.isContentLoaded(false);
            wrapper.setData(data);
            mTopicDetails.setValue(wrapper);
        }
    }

    public MutableLiveData<Boolean> moveTopic(long topicId, long newCategoryId) {
        // The move body carries only the new categoryId.
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("categoryId", newCategoryId);
        return mDetailsRepo.moveTopic(topicId,jsonObject);
    }

    /**
     * Replaces the held topic data only when a loaded topic exists; before the first successful
     * load, the update is dropped.
     */
    public void onTopicUpdated(DeskForumResponse response) {
        if(mTopicDetails!=null && mTopicDetails.getValue()!=null && mTopicDetails.getValue().getData()!=null) {
            DeskModelWrapper<DeskForumResponse> wrapper = mTopicDetails.getValue();
            wrapper.setData(response);
            mTopicDetails.setValue(wrapper);
        }
    }

    public MutableLiveData<DeskModelWrapper<Boolean>> deleteTopicComment(long topicId,long commentId,long replyId) {
        return mDetailsRepo.deleteTopicComment(topicId,commentId,replyId);
    }

    /**
     * With id above 0, removes the reply with that id from the comment whose id is topicCommentId;
     * with id 0 or below, removes that comment itself. The list is changed in place without
     * setValue, so observers are not notified. count tracks the matched comment's index, and if
     * topicCommentId is not found it ends at the list size, so the comment removal throws
     * IndexOutOfBoundsException.
     */
    public void removeCommentFromList(long topicCommentId,long id) {
        int count=0;
        if(mTopicComments!=null && mTopicComments.getValue()!=null){
            List<DeskForumCommentResponse> commentList=mTopicComments.getValue();
            for (DeskForumCommentResponse existedComment: commentList) {
                if(existedComment.getId()==topicCommentId){
                    if(id>0){ // true for deleting reply only
                        List<DeskForumCommentResponse> replyList=existedComment.getReplies();
                        if(replyList!=null){
                            int index=0;
                            Iterator<DeskForumCommentResponse> iterator=replyList.iterator();
                            // Stops at the first reply whose id matches, so index is its position;
                            // for replies r1, r2, r3 with id r2, index ends at 1. When no reply
                            // matches, index equals the reply count and remove throws.
                            while(iterator.hasNext() && iterator.next().getId()!=id){
                                index++;
                            }
                            replyList.remove(index);
                            existedComment.setReplies(replyList);
                            commentList.set(count,existedComment);
                        }
                    }
                    break;
                }
                count++;
            }
            if(id<=0) { // to remove comment only if reply equals 0
                commentList.remove(count);
            }
        }
    }
}
