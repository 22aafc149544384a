/*
 * Loads a knowledge-base article, its attachments and related articles through the repository for
 * the article screen. The article LiveData is cached and fetched again only after an error, and
 * both getArticleDetails overloads share that cache. Voting updates the cached article locally
 * before sending the vote. init must run before any call.
 */
package com.zoho.deskportalsdk.android.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskAttachmentResponse;
import com.zoho.deskportalsdk.android.network.DeskSolutionResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;

import java.util.HashMap;
import java.util.List;

public class DeskKBArticleDetailsViewModel extends ViewModel {
    private LiveData<DeskModelWrapper<DeskSolutionResponse>> mSubCategoryAndSolution;
    private LiveData<List<DeskAttachmentResponse>> mAttachmentsList;
    private LiveData<HashMap> mRelatedArticles;
    private DeskBaseRepository repository;

    public void init(DeskBaseRepository repository) {
        this.repository = repository;
    }

    public LiveData<DeskModelWrapper<DeskSolutionResponse>> getArticleDetails(long solutionId) {

        // A request still pending (value null) is reused, and the solutionId of a later call is
        // ignored once a result without an error is held.
        if (mSubCategoryAndSolution == null || (mSubCategoryAndSolution.getValue()!=null &&  mSubCategoryAndSolution.getValue().getErrorModel()!=null)) {
            mSubCategoryAndSolution = repository.getSolutionDetails(solutionId);
        }
        return mSubCategoryAndSolution;
    }

    /**
     * Changes the cached article in place: it is marked voted, likeOrDislike becomes 1 for like or
     * 2 for dislike, and the matching count goes up by 1. There is no setValue, so observers see
     * the change only when they next read the value. The vote is sent to the repository whether or
     * not an article is cached.
     */
    public MutableLiveData<DeskModelWrapper> updateArticleVote(long solutionId, boolean likeOrDislike) {
        if (mSubCategoryAndSolution != null && mSubCategoryAndSolution.getValue() != null && mSubCategoryAndSolution.getValue().getData() != null) {
            DeskSolutionResponse solutionResponse=mSubCategoryAndSolution.getValue().getData();
            solutionResponse.setIsVoted(true);
            solutionResponse.setLikeOrDislike( likeOrDislike?1:2);
            if(likeOrDislike){
                solutionResponse.setLikeCount(solutionResponse.getLikeCount()+1);
            }
            else{
                solutionResponse.setDislikeCount(solutionResponse.getDislikeCount()+1);
            }
        }
        return repository.updateArticleVote(solutionId, likeOrDislike);
    }

    public LiveData<List<DeskAttachmentResponse>> getSolutionAttachments(long secId) {
        // Loaded once for the life of the view model; secId of later calls is ignored.
        if (mAttachmentsList == null) {
            mAttachmentsList = repository.getSolutionAttachments(secId);
        }
        return mAttachmentsList;
    }
    public LiveData<HashMap> getRelatedArticles(String[] categoryArray, long subCategory, long category) {
        // Not cached, so every call starts a new repository request.
        return repository.getRelatedArticles(categoryArray, subCategory, category);
    }

    public LiveData<DeskModelWrapper<DeskSolutionResponse>> getArticleDetails(String solutionId) {
        // Shares mSubCategoryAndSolution with the long overload, so whichever overload succeeds
        // first fixes the article for both.
        if (mSubCategoryAndSolution == null || (mSubCategoryAndSolution.getValue()!=null &&  mSubCategoryAndSolution.getValue().getErrorModel()!=null)) {
            mSubCategoryAndSolution = repository.getSolutionDetails(solutionId);
        }
        return mSubCategoryAndSolution;
    }
}
