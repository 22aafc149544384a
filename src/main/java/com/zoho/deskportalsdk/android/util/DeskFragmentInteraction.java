/*
 * Declares the callbacks an implementer must provide for the selection of a ticket, a help-centre
 * category, sub-category or article, or a community category, sub-category or topic. It also takes
 * requests to show or hide a toolbar progress indicator and answers whether a given fragment is on
 * top.
 */
package com.zoho.deskportalsdk.android.util;

import android.support.v4.app.Fragment;

import com.zoho.deskportalsdk.android.network.DeskTicketResponse;

public interface DeskFragmentInteraction {

    void onTicketItemSelected(DeskTicketResponse ticketResponse);
    void onHelpCenterCategoryItemSelected(String categoryName, long category_id);
    void onHelpCenterArticleItemSelected(long articleId, String articleName, ZDeskEvents.SourceOfTheEvent event);
    void openHelpcenterSubCategory(String categoryName, long category_id);
    void openCommunityTopics(long topicId, String topicTitle, int total, int unRead, boolean isRequest);
    void onCommunityCategoryItemSelected(long categoryId, String name, int total, int unRead, boolean isRequestCategory);
    void onCommunitySubCategoryItemSelected(long topicId, String title, int subTotal);
    void onCommunityTopicItemSelected(long categoryId, boolean isRequest,
                                      long sectionId, long articleId, String articleName, String subName, ZDeskEvents.SourceOfTheEvent event);
    /**
     * Overload taking only the article id and event source, whereas the longer form also passes
     * the category, section and names.
     */
    void onCommunityTopicItemSelected(long articleId, ZDeskEvents.SourceOfTheEvent event);
    void showHideToolbarProgress(boolean isShow, boolean isAfterCreatePost);
    boolean isInTop(Fragment ifFragment);
}
