package com.zoho.deskportalsdk.android.activity;

import static com.zoho.deskportalsdk.DeskTestSupport.attachFile;
import static com.zoho.deskportalsdk.DeskTestSupport.findText;
import static com.zoho.deskportalsdk.DeskTestSupport.sdk;
import static com.zoho.deskportalsdk.DeskTestSupport.signIn;
import static com.zoho.deskportalsdk.DeskTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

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
 * Reply: from a ticket's details, Reply opens the reply screen; a picked file is uploaded, send
 * stores the reply with it as a thread of the ticket, and the details show it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeskTicketReplyActivityTest {

    @Rule
    public final DeskTestSupport.ServerAndSdk desk = new DeskTestSupport.ServerAndSdk();

    @Test
    public void aReplyWithAFileIsStoredAndShownOnTheTicket() throws Exception {
        signIn("ben-user-token");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        sdk().openTicketDetails(host, "30001");
        final DeskTicketDetailsActivity details = Robolectric.buildActivity(DeskTicketDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        final View detailsWindow = details.getWindow().getDecorView();
        waitFor("the ticket's threads", () -> findText(detailsWindow, "Please check that the paper roll is inserted with the shiny side up.") != null);
        details.findViewById(R.id.desk_ticket_reply).performClick();
        ShadowActivity.IntentForResult replyRequest = shadowOf(details).getNextStartedActivityForResult();

        final DeskTicketReplyActivity reply = Robolectric.buildActivity(DeskTicketReplyActivity.class, replyRequest.intent).setup().get();
        attachFile(reply, "paper-roll.txt", "roll inserted shiny side up");
        waitFor("the file to be uploaded", () -> reply.attachmentList.size() == 1 && reply.attachmentCount == 0);
        ((ZDRichTextEditor) reply.findViewById(R.id.desk_reply_editor)).setThreadContent("<p>The roll was upside down, thanks!</p>", true);
        shadowOf(reply).clickMenuItem(R.id.desk_send_newticket);
        waitFor("the reply to be sent", reply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());

        shadowOf(details).receiveResult(replyRequest.intent, Activity.RESULT_OK, null);
        waitFor("the reply and its file on the ticket", () -> findText(detailsWindow, "The roll was upside down, thanks!") != null
                && findText(detailsWindow, "paper-roll.txt") != null);
    }
}
