/*
 * Exercises the SDK's public entry points under Robolectric against the stub server. The rule
 * starts that server before each test along with a fresh SDK. Tests sign in through the shared
 * helper and make SDK calls whose callbacks store their results in one-element arrays. They then
 * pump the main looper with waitFor until those arrays fill. Screens the SDK starts are captured
 * as intents from a plain host activity and, where views must be checked, built into real
 * activities.
 */
package com.zoho.deskportalsdk;

import static com.zoho.deskportalsdk.DeskTestSupport.application;
import static com.zoho.deskportalsdk.DeskTestSupport.findText;
import static com.zoho.deskportalsdk.DeskTestSupport.sdk;
import static com.zoho.deskportalsdk.DeskTestSupport.signIn;
import static com.zoho.deskportalsdk.DeskTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.widget.TextView;

import com.zoho.deskportalsdk.android.activity.DeskMainActivity;
import com.zoho.deskportalsdk.android.activity.DeskNavigationActivity;
import com.zoho.deskportalsdk.android.localdata.DeskFileHandler;
import com.zoho.deskportalsdk.android.network.DeskCallback;
import com.zoho.deskportalsdk.android.network.DeskTicketsResponse;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK's own entry points for sign-in, push and the theme.
 */
@RunWith(RobolectricTestRunner.class)
public class ZohoDeskPortalSDKTest {

    /**
     * The rule resets the SDK singletons and starts a new server for each test, so no sign-in or
     * theme from one test carries into another.
     */
    @Rule
    public final DeskTestSupport.ServerAndSdk desk = new DeskTestSupport.ServerAndSdk();

    /**
     * setUserToken signs the user in (the server answers their tickets), removeUser signs them
     * out, and then startTickets, which needs a user, opens no screen.
     */
    @Test
    public void setUserTokenSignsInAndRemoveUserSignsOut() throws Exception {
        // signIn pumps the main looper until the set-user callback fires, so the signed-in state
        // is settled before the assertion below.
        signIn("ben-user-token");
        assertTrue(sdk().isUserSignedIn());
        // A one-element array lets the anonymous callback, which can only capture effectively
        // final locals, hand its response back; null means no answer yet.
        final DeskTicketsResponse[] tickets = new DeskTicketsResponse[1];
        // One callback serves both list calls; the slot is cleared between them so the second
        // waitFor sees the second answer, not the first.
        DeskCallback.DeskTicketsListCallback toTickets = new DeskCallback.DeskTicketsListCallback() {
            @Override
            public void onTicketsListCompleted(DeskTicketsResponse response) {
                tickets[0] = response;
            }

            @Override
            public void onException(DeskCallback.DeskException e) {
                // Failing inside the callback fails the test on the looper turn that delivers the
                // error instead of waiting out the ten-second timeout.
                fail("getTicketsList failed: " + e.getMessage());
            }
        };
        sdk().getTicketsList(toTickets);
        waitFor("Ben's tickets", () -> tickets[0] != null);
        assertEquals("Receipt printer prints blank slips", tickets[0].getData().get(0).getSubject());
        // The default call returns a page shorter than its limit, so no further page is reported.
        assertFalse(tickets[0].hasLoadMoreData());
        // A page as long as its limit may have more after it.
        tickets[0] = null;
        // From index 0 with a limit of 1, the one returned ticket fills the page, so
        // hasLoadMoreData must be true.
        sdk().getTicketsList(toTickets, 0, 1);
        waitFor("a page of one ticket", () -> tickets[0] != null);
        assertTrue(tickets[0].hasLoadMoreData());
        // A bare activity stands in as the calling app; the shadow records the intent startTickets
        // launches instead of running it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        sdk().startTickets(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        // While a user is signed in, the tickets screen is opened in DeskNavigationActivity.
        assertEquals(DeskNavigationActivity.class.getName(), started.getComponent().getClassName());

        final boolean[] removed = new boolean[1];
        sdk().removeUser(new DeskCallback.DeskRemoveUserCallback() {
            @Override
            public void onUserRemoveSuccess() {
                removed[0] = true;
            }

            @Override
            public void onException(DeskCallback.DeskException e) {
                fail("removeUser failed: " + e.getMessage());
            }
        });
        // removeUser also reports through a callback, so isUserSignedIn is checked only after that
        // callback ran.
        waitFor("the user to be removed", () -> removed[0]);
        assertFalse(sdk().isUserSignedIn());

        sdk().startTickets(host);
        // Nobody is signed in: the SDK syncs the portal config once more, logs and opens nothing.
        waitFor("the config sync", () -> DeskFileHandler.getInstance(application()).isInitFetchDone());
        // The earlier getNextStartedActivity already consumed the first intent, so null here means
        // the second startTickets launched nothing.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /**
     * After removeUserPrivate (the accounts session revoked, the SDK still marked signed in) the
     * user can sign in again.
     */
    @Test
    public void signingInAgainAfterRemoveUserPrivateWorks() throws Exception {
        signIn("ben-user-token");
        sdk().removeUserPrivate();
        // The second setUserToken must still reach onUserSetSuccess although the SDK already marks
        // a user signed in; signIn fails on onException or on timeout.
        signIn("ben-user-token");
        assertTrue(sdk().isUserSignedIn());
    }

    /**
     * A help-center push (addInfo with NotificationCenter "HelpCenter Notification") is shown as
     * the ticket's notification.
     */
    @Test
    public void handleNotificationPostsTheTicketsNotification() throws Exception {
        Map<String, String> extras = new HashMap<>();
        extras.put("msg", "Dana replied to your ticket");
        // addInfo is a JSON string carried inside the extras map; its ticketNumber is the id the
        // notification is looked up by below, and its ticketId must come back in the tap intent.
        extras.put("addInfo", "{\"NotificationCenter\":\"HelpCenter Notification\",\"ticketNumber\":\"100\","
                + "\"ticketId\":\"30001\",\"ticketSubject\":\"Receipt printer prints blank slips\"}");
        sdk().handleNotification(application(), extras, R.drawable.desk_ic_send);

        NotificationManager manager = (NotificationManager) application().getSystemService(Context.NOTIFICATION_SERVICE);
        // Looked up by tag and id 100; if the SDK posted under another id this returns null and
        // the next line throws.
        Notification notification = shadowOf(manager).getNotification("deskPortalNotificationTag", 100);
        assertEquals("Receipt printer prints blank slips", notification.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals("Dana replied to your ticket", notification.extras.getString(NotificationCompat.EXTRA_TEXT));
        // The saved intent is what the notification delivers when tapped, so it must carry the
        // ticket's id.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("30001", tap.getStringExtra("ticketId"));
    }

    /**
     * Under a dark theme set by the app, the home screen's rows and the help center's category
     * rows draw their text on a background it reads on.
     */
    @Test
    public void underADarkThemeTheRowsRead() throws Exception {
        // Set before any screen starts, so every screen built below inflates under this theme.
        sdk().setThemeResource(android.support.v7.appcompat.R.style.Theme_AppCompat_NoActionBar);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        sdk().startDeskHomeScreen(host);
        // The recorded intent is turned into a real DeskMainActivity so its layout is inflated and
        // its colours can be read.
        DeskMainActivity home = Robolectric.buildActivity(DeskMainActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertReads((TextView) home.findViewById(R.id.desk_home_help_center));

        sdk().startHelpCenter(host);
        DeskNavigationActivity helpCenter = Robolectric.buildActivity(DeskNavigationActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        final View window = helpCenter.getWindow().getDecorView();
        // Categories arrive from the server asynchronously, so the window is polled until the
        // first category row is shown.
        waitFor("the categories", () -> findText(window, "Using the store app") != null);
        assertReads(findText(window, "Using the store app"));
        assertReads(findText(window, "Everyday work at the counter"));
    }

    /**
     * Walks up from the text view, itself included, to the first view whose background is a plain
     * colour, and requires a contrast ratio above 3 between the text colour and that background.
     */
    private static void assertReads(TextView text) {
        View withBackground = text;
        while (!(withBackground.getBackground() instanceof ColorDrawable)) {
            withBackground = (View) withBackground.getParent();
        }
        int background = ((ColorDrawable) withBackground.getBackground()).getColor();
        // calculateContrast gives a ratio from 1 for identical colours to 21 for black on white;
        // the row's text is put in the message so a failure names it.
        assertTrue(text.getText() + " reads", ColorUtils.calculateContrast(text.getCurrentTextColor(), background) > 3);
    }
}
