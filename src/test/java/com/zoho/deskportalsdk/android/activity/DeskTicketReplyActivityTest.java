/*
 * Drives the reply screen end to end. Each test signs in, opens ticket 30001's details from a bare
 * host activity, taps Reply or Comment, and builds the reply activity from the intent the details
 * started for a result. The send helper types HTML into the editor, taps a menu item, waits for
 * the screen to finish and hands an OK result back to the details. Assertions then poll the
 * details window for the changed text. The fields carry the details screen, its window and the
 * pending request between helper calls, so replyScreen must follow a tap that starts the reply
 * screen.
 */
package com.zoho.deskportalsdk.android.activity;

import static com.zoho.deskportalsdk.DeskTestSupport.attachFile;
import static com.zoho.deskportalsdk.DeskTestSupport.choose;
import static com.zoho.deskportalsdk.DeskTestSupport.findText;
import static com.zoho.deskportalsdk.DeskTestSupport.sdk;
import static com.zoho.deskportalsdk.DeskTestSupport.signIn;
import static com.zoho.deskportalsdk.DeskTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zoho.desk.richtexteditorjava.ZDRichTextEditor;
import com.zoho.deskportalsdk.DeskTestSupport;
import com.zoho.deskportalsdk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Reply and comment: from a ticket's details, Reply or Comment opens the reply screen. A reply
 * with a picked file is stored as a thread of the ticket; a reply saved as a draft is sent later
 * from its row; a comment is added, edited and deleted; the details show each.
 */
@RunWith(RobolectricTestRunner.class)
public class DeskTicketReplyActivityTest {

    /**
     * A fresh server per test keeps a reply, draft or comment stored by one test out of another
     * test's ticket.
     */
    @Rule
    public final DeskTestSupport.ServerAndSdk desk = new DeskTestSupport.ServerAndSdk();

    private DeskTicketDetailsActivity details;
    private View detailsWindow;
    /**
     * Set by replyScreen and read by send, which returns the result against this request's intent.
     */
    private ShadowActivity.IntentForResult request;

    @Test
    public void aReplyWithAFileIsStoredAndShownOnTheTicket() throws Exception {
        openBensTicket();
        details.findViewById(R.id.desk_ticket_reply).performClick();
        final DeskTicketReplyActivity reply = replyScreen();
        attachFile(reply, "paper-roll.txt", "roll inserted shiny side up");
        // The upload finishes asynchronously; one entry in attachmentList with attachmentCount
        // back at 0 is taken as the upload being done before sending.
        waitFor("the file to be uploaded", () -> reply.attachmentList.size() == 1 && reply.attachmentCount == 0);
        send(reply, "<p>The roll was upside down, thanks!</p>", R.id.desk_send_newticket);

        // The details update only after send hands back the OK result; polling continues until
        // both the reply's text and the file name appear.
        waitFor("the reply and its file on the ticket", () -> findText(detailsWindow, "The roll was upside down, thanks!") != null
                && findText(detailsWindow, "paper-roll.txt") != null);
    }

    @Test
    public void aDraftReplyIsSentLaterFromItsRow() throws Exception {
        openBensTicket();
        details.findViewById(R.id.desk_ticket_reply).performClick();
        send(replyScreen(), "<p>Still blank with a new roll.</p>", R.id.desk_save_draft);
        // meta returns an empty string while the row is absent, so startsWith is false and waitFor
        // keeps polling instead of throwing.
        waitFor("the draft on the ticket", () -> meta("Still blank with a new roll.").startsWith("Draft · "));

        row("Still blank with a new roll.").performClick();
        // Tapping a row opens a dialog of actions, and choose picks the one whose item text
        // matches.
        choose("Send draft");
        waitFor("the draft to be sent", () -> !meta("Still blank with a new roll.").startsWith("Draft"));
    }

    @Test
    public void aCommentIsAddedEditedAndDeleted() throws Exception {
        openBensTicket();
        details.findViewById(R.id.desk_ticket_comment).performClick();
        send(replyScreen(), "<p>The printer is a TM-20.</p>", R.id.desk_send_newticket);
        waitFor("the comment on the ticket", () -> findText(detailsWindow, "The printer is a TM-20.") != null);

        row("The printer is a TM-20.").performClick();
        choose("Edit comment");
        DeskTicketReplyActivity edit = replyScreen();
        // The edit screen is filled with the comment's stored HTML, tags included, not the plain
        // text the row shows.
        assertEquals("<p>The printer is a TM-20.</p>", edit.mTypedContent);
        send(edit, "<p>The printer is a TM-T20.</p>", R.id.desk_send_newticket);
        // The new text must be present and the old text gone, so an edit that added a second
        // comment would not pass.
        waitFor("the edited comment", () -> findText(detailsWindow, "The printer is a TM-T20.") != null
                && findText(detailsWindow, "The printer is a TM-20.") == null);

        row("The printer is a TM-T20.").performClick();
        choose("Delete comment");
        waitFor("the comment to go", () -> findText(detailsWindow, "The printer is a TM-T20.") == null);
    }

    /**
     * Ben's ticket #100 with its threads shown.
     */
    private void openBensTicket() throws Exception {
        signIn("ben-user-token");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        sdk().openTicketDetails(host, "30001");
        // The intent openTicketDetails recorded on the host is built into a real details activity
        // so its views can be searched.
        details = Robolectric.buildActivity(DeskTicketDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        detailsWindow = details.getWindow().getDecorView();
        // Waits for a thread text from the server's data for this ticket, so the details have
        // loaded before any tap.
        waitFor("the ticket's threads", () -> findText(detailsWindow, "Please check that the paper roll is inserted with the shiny side up.") != null);
    }

    /**
     * The reply screen the details started.
     */
    private DeskTicketReplyActivity replyScreen() {
        // Kept in the field because send later delivers the result against this request's intent.
        request = shadowOf(details).getNextStartedActivityForResult();
        return Robolectric.buildActivity(DeskTicketReplyActivity.class, request.intent).setup().get();
    }

    /**
     * Writes html, taps the menu item, and hands the screen's result back to the details.
     */
    private void send(final DeskTicketReplyActivity reply, String html, int menuItem) throws Exception {
        ((ZDRichTextEditor) reply.findViewById(R.id.desk_reply_editor)).setThreadContent(html, true);
        shadowOf(reply).clickMenuItem(menuItem);
        // The screen finishing shows that its send or save went through; only then is the result
        // code checked.
        waitFor("the screen to send", reply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        // The two activities are built separately, so the reply screen's result is delivered to
        // the details by hand.
        shadowOf(details).receiveResult(request.intent, Activity.RESULT_OK, null);
    }

    private View row(String content) {
        // The row is taken to be the text view's direct parent; the meta text is then looked up
        // inside it.
        return (View) findText(detailsWindow, content).getParent();
    }

    private String meta(String content) {
        TextView shown = findText(detailsWindow, content);
        // Returns an empty string while the content is not shown, so callers can poll without a
        // null check.
        return shown == null ? "" : ((TextView) row(content).findViewById(R.id.desk_row_meta)).getText().toString();
    }
}
