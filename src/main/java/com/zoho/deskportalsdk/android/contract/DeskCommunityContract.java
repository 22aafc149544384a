package com.zoho.deskportalsdk.android.contract;

import com.zoho.deskportalsdk.android.network.DeskCommunityResponse;
import com.zoho.deskportalsdk.android.network.DeskForumResponse;

import java.util.List;

/**
 * What the community screens show: the category list, a page of topics, or an error.
 */
public interface DeskCommunityContract {

    void setCommunityList(List<DeskCommunityResponse> communityList);

    void setForumList(List<DeskForumResponse> forumList, int page, String communityName);

    void showError(String message);
}
