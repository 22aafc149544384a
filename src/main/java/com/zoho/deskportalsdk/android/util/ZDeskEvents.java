package com.zoho.deskportalsdk.android.util;

/**
 * The names an app receives through DeskCallback.DeskEventsCallback: the screen, what happened,
 * what started it and what was acted on.
 */
public class ZDeskEvents {

    public enum ScreenName {
        KB_CATEGORIES, KB_ARTICLE_DETAILS, COMMUNITY_CATEGORIES, COMMUNITY_TOPICS_LIST
    }

    public enum Event {
        CLICK, LAUNCH, AUTO_NAVIGATE
    }

    public enum SourceOfTheEvent {
        KB_CATEGORIES_LIST, KB_LAUNCH_WITH_ARTICLE_ID, KB_LAUNCH_WITH_PERMA_LINK, KB_RELATED_ARTICLES,
        TOPICS_LIST, TOPIC_LAUNCH_WITH_TOPIC_ID
    }

    public enum ActionName {
        KB_ARTICLE_CLICK, KB_ARTICLE_UP_VOTE, KB_ARTICLE_DOWN_VOTE, KB_CATEGORY_CLICK,
        COMMUNITY_NEW_TOPIC_CLICK, COMMUNITY_SUB_CATEGORY_CHANGE, COMMUNITY_TOPIC_LIST_CLICK,
        COMMUNITY_TOPIC_LIST_FILTER_CHANGE, __NA
    }
}
