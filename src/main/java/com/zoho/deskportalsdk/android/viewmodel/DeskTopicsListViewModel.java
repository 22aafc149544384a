/*
 * Keeps a paged topics list for one category and one preference. The list is dropped whenever
 * either of them changes or a refresh is asked for. It is then fetched when nothing is cached or
 * when a later page is needed. init must be called first.
 */
package com.zoho.deskportalsdk.android.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskForumResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;

import java.util.List;

public class DeskTopicsListViewModel  extends ViewModel {
    private DeskBaseRepository mTopicsListRepo;
    private MutableLiveData<DeskModelWrapper<List<DeskForumResponse>>> mTopicsList;
    private long curCategoryId;
    private String curType;

    public DeskTopicsListViewModel() {}

    public void init(DeskBaseRepository repository) {
        this.mTopicsListRepo = repository;
    }

    public LiveData<DeskModelWrapper<List<DeskForumResponse>>> getTopicsList(long categoryId, int page,
                                                                             int limit, String wrtPreference, boolean refresh) {
        // With category 7 and preference A cached, a call for category 7 with preference B clears
        // the list. TextUtils.equals treats two nulls as equal.
        if (categoryId != curCategoryId || !TextUtils.equals(wrtPreference, curType) || refresh) {
            curType = wrtPreference;
            curCategoryId = categoryId;
            mTopicsList = null;
        }
        // The current LiveData, which is null after a reset, goes to the repository with the page,
        // so page 1 after a reset starts from nothing.
        if (mTopicsList == null || page > 1) {
            mTopicsList = mTopicsListRepo.getTopicsList(categoryId, page,limit, wrtPreference, mTopicsList);
        }
        return mTopicsList;
    }

    public void resetData() {
        mTopicsList = null;
    }


}
