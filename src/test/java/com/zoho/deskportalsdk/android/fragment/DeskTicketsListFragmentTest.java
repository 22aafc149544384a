/*
 * Tests the tickets list and a ticket's details under Robolectric. The first test raises a ticket
 * through addTicket's callback, opens the list with startTickets and walks into that ticket; the
 * others share a helper that signs in with a second token, opens ticket #100 from that user's
 * list, and then close it or change its priority from the menu. Status and priority are read from
 * the meta text, shaped "#number · status · priority", both on the details page and in the list
 * row. One test stops the server to check that a failed close changes nothing.
 */
package com.zoho.deskportalsdk.android.fragment;

import static com.zoho.deskportalsdk.DeskTestSupport.choose;
import static com.zoho.deskportalsdk.DeskTestSupport.clickRow;
import static com.zoho.deskportalsdk.DeskTestSupport.findText;
import static com.zoho.deskportalsdk.DeskTestSupport.sdk;
import static com.zoho.deskportalsdk.DeskTestSupport.signIn;
import static com.zoho.deskportalsdk.DeskTestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zoho.deskportalsdk.DeskTestSupport;
import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.android.activity.DeskNavigationActivity;
import com.zoho.deskportalsdk.android.network.DeskCallback;
import com.zoho.deskportalsdk.android.network.DeskNewTicketData;
import com.zoho.deskportalsdk.android.network.DeskTicketDetailResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * My tickets: a ticket the signed-in user raised earlier is listed by startTickets, and it opens
 * with its details and its thread under the user's name; from its details it is closed and its
 * priority changed, which the list shows on the way back.
 */
@RunWith(RobolectricTestRunner.class)
public class DeskTicketsListFragmentTest {

    /**
     * JUnit builds a new rule for each test; its server is also stopped directly in the failure
     * test.
     */
    @Rule
    public final DeskTestSupport.ServerAndSdk desk = new DeskTestSupport.ServerAndSdk();

    @Test
    public void aTicketRaisedEarlierIsListedAndOpensWithItsThread() throws Exception {
        // Signing in first makes the new ticket belong to this user, so it shows in their list.
        signIn("anna-user-token");
        DeskNewTicketData ticket = new DeskNewTicketData();
        ticket.setDepartmentId(10001);
        ticket.setSubject("Two shirts missing");
        ticket.setDescription("Order 5521 came back without two shirts.");
        // A one-element array works as a flag the anonymous callback can set; the callback comes
        // later, so waitFor polls it.
        final boolean[] added = new boolean[1];
        sdk().addTicket(ticket, new DeskCallback.DeskAddTicketCallback() {
            @Override
            public void onTicketAdded(DeskTicketResponse deskTicketResponse) {
                added[0] = true;
            }

            @Override
            public void onException(DeskCallback.DeskException e) {
                // Any exception reported by the SDK fails the test with its message.
                fail("addTicket failed: " + e.getMessage());
            }
        });
        waitFor("the ticket to be raised", () -> added[0]);

        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        sdk().startTickets(host);
        // Read at once, without a wait, so this relies on startTickets having fired its intent by
        // the time it returns.
        Intent started = shadowOf(host).getNextStartedActivity();
        final DeskNavigationActivity screen = Robolectric.buildActivity(DeskNavigationActivity.class, started).setup().get();
        final View window = screen.getWindow().getDecorView();
        waitFor("the tickets list", () -> findText(window, "Two shirts missing") != null);
        clickRow(window, "Two shirts missing");

        waitFor("the ticket's details and thread", () -> {
            // The check searches only the details fragment's view, which is null until that view
            // is created, so text still shown in the list row cannot pass.
            Fragment details = screen.getSupportFragmentManager().findFragmentById(R.id.content_container);
            return details instanceof DeskTicketDetailsFragment && details.getView() != null
                    && findText(details.getView(), "Two shirts missing") != null
                    && findText(details.getView(), "Order 5521 came back without two shirts.") != null
                    && findText(details.getView(), "Anna Kowalski") != null;
        });
    }

    @Test
    public void aTicketIsClosedAndItsPriorityChangedFromItsDetails() throws Exception {
        final DeskNavigationActivity screen = openBensPrinterTicket();
        final View window = screen.getWindow().getDecorView();
        // The meta view is looked up once and its text polled as the actions update it.
        final TextView meta = window.findViewById(R.id.desk_ticket_meta);

        shadowOf(screen).clickMenuItem(R.id.desk_ticket_close);
        // Closing changes only the status; the priority stays High.
        waitFor("the ticket to be closed", () -> meta.getText().toString().startsWith("#100 · Closed · High"));
        shadowOf(screen).clickMenuItem(R.id.desk_ticket_priority);
        waitFor("the priorities", () -> ShadowDialog.getLatestDialog() != null);
        // choose picks the priority from the dialog by its label.
        choose("Low");
        waitFor("the new priority", () -> meta.getText().toString().startsWith("#100 · Closed · Low"));
        // The list reloads once the server has both updates.
        final List<LiveData<DeskTicketDetailResponse>> stored = new ArrayList<>();
        waitFor("the server to have both", () -> {
            // Only the latest fetch is looked at, and its value is null until the answer arrives.
            DeskTicketDetailResponse ticket = stored.isEmpty() ? null : stored.get(stored.size() - 1).getValue();
            if (ticket != null && "Closed".equals(ticket.getStatus()) && "Low".equals(ticket.getPriority()))
                return true;
            // A new fetch starts only when none exists or the latest answered without both
            // updates, so one fetch at a time is in flight: first poll adds one; Closed with High
            // adds another; Closed with Low ends the wait.
            if (stored.isEmpty() || ticket != null)
                stored.add(DeskBaseRepository.getInstance(DeskTestSupport.application()).getTicketDetails("30001"));
            return false;
        });

        // Going back reloads the list, which now must show the row's new status and priority.
        screen.onBackPressed();
        waitFor("the list with the ticket's new state", () -> findText(window, "#100 · Closed · Low") != null);
    }

    @Test
    public void aTicketThatFailsToCloseStaysOpen() throws Exception {
        final DeskNavigationActivity screen = openBensPrinterTicket();
        final View window = screen.getWindow().getDecorView();
        final TextView meta = window.findViewById(R.id.desk_ticket_meta);

        // With the server stopped, the close request fails.
        desk.server().stop();
        shadowOf(screen).clickMenuItem(R.id.desk_ticket_close);
        // Straight after the click the page still shows Open, so no change is shown before the
        // server answers.
        assertTrue(meta.getText().toString(), meta.getText().toString().startsWith("#100 · Open · High"));
        // A toast reports the failure; the status must still read Open afterwards.
        waitFor("the failure to be told", () -> ShadowToast.getLatestToast() != null);
        assertTrue(meta.getText().toString(), meta.getText().toString().startsWith("#100 · Open · High"));
    }

    /** Ben's ticket #100, opened from his tickets list. */
    private DeskNavigationActivity openBensPrinterTicket() throws Exception {
        // This token's user owns ticket #100, which is open with High priority.
        signIn("ben-user-token");
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        sdk().startTickets(host);
        final DeskNavigationActivity screen = Robolectric.buildActivity(DeskNavigationActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        final View window = screen.getWindow().getDecorView();
        // The list is awaited by the ticket's meta text, then the row is opened by its subject.
        waitFor("the tickets list", () -> findText(window, "#100 · Open · High") != null);
        clickRow(window, "Receipt printer prints blank slips");
        // Only the fragment type is awaited; the tests read the meta view themselves.
        waitFor("the ticket's details", () -> screen.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof DeskTicketDetailsFragment);
        return screen;
    }
}
