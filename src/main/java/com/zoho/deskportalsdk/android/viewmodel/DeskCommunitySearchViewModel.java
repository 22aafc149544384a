/*
 * Runs community topic searches through the repository and keeps the last query, start index and
 * result LiveData. A repeated request for the same query and start index gets the cached results
 * back instead of a new network call.
 */
package com.zoho.deskportalsdk.android.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;

import java.util.HashMap;

public class DeskCommunitySearchViewModel extends ViewModel {
    private DeskBaseRepository mRepository;
    private MutableLiveData<DeskModelWrapper<HashMap>> searchResults;
    private String searchString;
    private int fromIdx;

    public void init(DeskBaseRepository repository) {
        mRepository=repository;
    }

    public MutableLiveData<DeskModelWrapper<HashMap>> searchTopics(String queryString, int fromIndex, int sIndex) {
        // The cache key is only queryString and fromIndex, so a call that changes only sIndex
        // returns the old results. A null query always triggers a fresh search. Before the first
        // search, fromIdx is 0 and searchString is null.
        if (queryString != null && queryString.equals(searchString) && fromIndex == fromIdx) {
            // same query and page as the last call: reuse the cached results
        } else {
            fromIdx=fromIndex;
            searchString=queryString;
            searchResults = mRepository.searchTopics(queryString, fromIndex,sIndex);
        }
        return searchResults;
    }

    public void addSearchSuggestion(String query) {
        mRepository.addSearchSuggestion(query);
    }
}
