/*
 * Serves a knowledge-base screen with one cached LiveData of subcategories and solutions. The
 * cached LiveData is fetched again when the category id changes. The other calls pass straight to
 * the repository: paging solutions, searching, recording search suggestions and looking up a
 * category by permalink. init must run before any other method, because every method reads the
 * repository field.
 */
package com.zoho.deskportalsdk.android.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskCategoryResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;

import java.util.HashMap;

public class DeskKBCategoryAndSolutionViewModel  extends ViewModel {
    private DeskBaseRepository repository;
    /**
     * getSolutionsList hands this same object to the repository, so getSubCategoryAndSolution must
     * have run first for the pages to go into it.
     */
    private MutableLiveData<DeskModelWrapper<HashMap>> mSubCategoryAndSolution;
    private MutableLiveData<HashMap> mKBSearchList;
    private long curCategId;
    public DeskKBCategoryAndSolutionViewModel() {}
    public void init(DeskBaseRepository repository) {
        this.repository = repository;
    }

    public LiveData<DeskModelWrapper<HashMap>> getSubCategoryAndSolution(long curCategoryId) {
        // Fetches when nothing is cached or the id differs: with id 12 cached, a call for 12
        // returns the same object and a call for 15 replaces it. curCategId starts at 0, but a
        // first call for id 0 still fetches because the field is null.
        if (mSubCategoryAndSolution == null || curCategId != curCategoryId) {
            curCategId = curCategoryId;
            mSubCategoryAndSolution = repository.getCategoryAndSolution(curCategoryId,false,false);
        }
        return mSubCategoryAndSolution;
    }

    public void getSolutionsList(long curCategoryId, int curPage) {
        repository.getSolutions(curCategoryId, curPage, mSubCategoryAndSolution);
    }
    public MutableLiveData<HashMap> searchCategoriesAndSolutions(String query,boolean isShowLoading,boolean isFromCommunity) {
        return repository.search(query,isShowLoading,isFromCommunity);
    }
    public void addSearchSuggestion(String searchText){
        repository.addSearchSuggestion(searchText);
    }

    public void resetData() {
        // Clearing the field makes the next getSubCategoryAndSolution call fetch again, even for
        // the same category id.
        mSubCategoryAndSolution = null;
    }

    public MutableLiveData<DeskModelWrapper<DeskCategoryResponse>> getKBCategoryDetailsByPermalink(String permalink) {
        return repository.getKBCategoryDetails(permalink);
    }

}
