package com.zoho.deskportalsdk.android.fragment;

import static com.zoho.deskportalsdk.DeskTestSupport.clickRow;
import static com.zoho.deskportalsdk.DeskTestSupport.findText;
import static com.zoho.deskportalsdk.DeskTestSupport.sdk;
import static com.zoho.deskportalsdk.DeskTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zoho.deskportalsdk.DeskTestSupport;
import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.android.activity.DeskNavigationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Community: startCommunity lists the categories; a category's topics load from the server and a
 * topic opens with its content and comments.
 */
@RunWith(RobolectricTestRunner.class)
public class DeskCommunityTopicsListArchFragmentTest {

    @Rule
    public final DeskTestSupport.ServerAndSdk desk = new DeskTestSupport.ServerAndSdk();

    @Test
    public void aCategorysTopicsLoadAndATopicOpens() throws Exception {
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        sdk().startCommunity(host);
        final Intent[] started = new Intent[1];
        waitFor("the community to start", () -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);

        final DeskNavigationActivity screen = Robolectric.buildActivity(DeskNavigationActivity.class, started[0]).setup().get();
        final View window = screen.getWindow().getDecorView();
        waitFor("the categories", () -> findText(window, "Store owners") != null);
        clickRow(window, "Store owners");
        waitFor("the category's topics", () -> screen.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof DeskCommunityTopicsListArchFragment
                && findText(window, "Fastest way to tag garments?") != null && findText(window, "Idea: an SMS when the order is ready") != null);
        clickRow(window, "Fastest way to tag garments?");

        waitFor("the topic with its comment", () -> screen.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof DeskCommunityTopicDetailsArchFragment
                && findText(window, "How do you tag a big bag of shirts quickly?") != null
                && findText(window, "We pre-print the tags the night before.") != null);
    }
}
