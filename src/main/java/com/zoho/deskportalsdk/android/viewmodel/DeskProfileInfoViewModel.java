package com.zoho.deskportalsdk.android.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.zoho.deskportalsdk.android.network.DeskAPIBaseRepository;
import com.zoho.deskportalsdk.android.network.DeskProfileResponse;

/**
 * Keeps the profile LiveData in a ViewModel, so it survives configuration changes of the hosting
 * screen: it is fetched once, on the first call.
 */
public class DeskProfileInfoViewModel  extends ViewModel {

    public DeskProfileInfoViewModel() {
    }

    private MutableLiveData<DeskProfileResponse> profileInfo;

    public MutableLiveData<DeskProfileResponse> getProfileInfo(DeskAPIBaseRepository deskRepository) {
        if (profileInfo == null) {
            profileInfo = deskRepository.getProfileInfo();
        }
        return profileInfo;
    }


}
