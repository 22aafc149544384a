/*
 * Opens the help center from a host activity, builds the navigation activity from the intent it
 * fires, taps a category and then an article, and checks the article's page and its like count.
 * Every step waits on shown text or the page's fragment, because each list and the article load
 * from the server asynchronously.
 */
package com.zoho.deskportalsdk.android.fragment;

import static com.zoho.deskportalsdk.DeskTestSupport.clickRow;
import static com.zoho.deskportalsdk.DeskTestSupport.findText;
import static com.zoho.deskportalsdk.DeskTestSupport.sdk;
import static com.zoho.deskportalsdk.DeskTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zoho.deskportalsdk.DeskTestSupport;
import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.android.activity.DeskNavigationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Help center: startHelpCenter opens the categories; a category lists its articles and an article
 * opens with its title and text from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class DeskKBArticleDetailsFragmentTest {

    /**
     * JUnit builds a new rule for each test, giving it the server and SDK the help center talks
     * to.
     */
    @Rule
    public final DeskTestSupport.ServerAndSdk desk = new DeskTestSupport.ServerAndSdk();

    @Test
    public void anArticleOpensFromItsCategory() throws Exception {
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        sdk().startHelpCenter(host);
        // A one-element array lets the lambda store the intent it finds.
        final Intent[] started = new Intent[1];
        // The intent may be fired asynchronously, so it is polled until it appears.
        waitFor("the help center to start", () -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);

        final DeskNavigationActivity screen = Robolectric.buildActivity(DeskNavigationActivity.class, started[0]).setup().get();
        waitFor("the categories", () -> findText(screen.getWindow().getDecorView(), "Billing and packages") != null);
        clickRow(screen.getWindow().getDecorView(), "Billing and packages");
        waitFor("the category's articles", () -> findText(screen.getWindow().getDecorView(), "Recharging a customer package") != null);
        clickRow(screen.getWindow().getDecorView(), "Recharging a customer package");

        // The fragment type and the title are both checked, so the wait ends only once the article
        // page has loaded its content.
        waitFor("the article", () -> screen.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof DeskKBArticleDetailsFragment
                && "Recharging a customer package".contentEquals(((TextView) screen.findViewById(R.id.solutionTitle)).getText()));

        // A quick double tap on like is one vote (the article had 2 likes).
        screen.findViewById(R.id.solutionLikeButton).performClick();
        // The second tap comes at once, before the first vote has been answered.
        screen.findViewById(R.id.solutionLikeButton).performClick();
        final TextView likes = screen.findViewById(R.id.tvLikesCount);
        // The first answer changes the text to begin with "You and".
        waitFor("the vote", () -> likes.getText().toString().startsWith("You and"));
        // The pause gives any request from the second tap time to be answered, and idling the main
        // looper runs whatever it posted, so the assertion sees the final text.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The article had 2 likes; one vote from this user reads "You and 2 others".
        assertEquals("You and 2 others found this helpful", likes.getText().toString());
    }
}
