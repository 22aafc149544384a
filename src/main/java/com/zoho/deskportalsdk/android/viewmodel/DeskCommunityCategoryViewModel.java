/*
 * Forwards community category requests to the repository: the community list, the sub-list for a
 * category id, followed categories, following or unfollowing, and category details. Only the
 * community preference is kept: it is fetched once and the same LiveData is returned from then on.
 * init must run before any call.
 */
package com.zoho.deskportalsdk.android.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.zoho.deskportalsdk.android.model.DeskCommunityPreference;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskCommunityListResponse;
import com.zoho.deskportalsdk.android.network.DeskCommunityResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;

import java.util.List;

public class DeskCommunityCategoryViewModel extends ViewModel {
    private MutableLiveData<DeskCommunityPreference> communityPreference;
    private DeskBaseRepository mRepository;

    public void init(DeskBaseRepository repository) {
        this.mRepository = repository;
    }

    public MutableLiveData<DeskModelWrapper<DeskCommunityListResponse>> getCommunityList() {
        // Always passes false to the repository; the returned LiveData is new on every call and is
        // not kept here.
        return mRepository.getCommunityList(false);
    }

    /**
     * This overload returns the raw list for one community id, with no DeskModelWrapper, so it
     * carries no error model.
     */
    public MutableLiveData<List<DeskCommunityResponse>> getCommunityList(long id) {
        return mRepository.getCommunityList(id);
    }

    public MutableLiveData<DeskModelWrapper<List<Long>>> getFollowingCategoriesList() { return mRepository.getFollowingCategoriesList();
    }

    public MutableLiveData<DeskModelWrapper<Boolean>> followCategory(long categoryId,boolean isFollow) {
        return mRepository.followCategory(categoryId,isFollow);
    }

    public MutableLiveData<DeskCommunityPreference> getCommunityPreferences() {
        // Fetched only on the first call; later calls return the same LiveData even if its value
        // is still empty.
        if(communityPreference==null){
            communityPreference=mRepository.getCommunityPreference();
        }
        return communityPreference;
    }

    public MutableLiveData<DeskModelWrapper<DeskCommunityResponse>> getCommunityCategoryDetails(long id) {
        return mRepository.getCommunityCategoryDetails(id);
    }
}
