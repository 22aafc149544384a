/*
 * Drives the community screens end to end under Robolectric against the server and SDK that the
 * ServerAndSdk rule supplies. Each test starts the community from a plain host activity, builds
 * the navigation activity from the intent that start fires, and walks down to a category or topic
 * through openCommunity, openCategory and openTopic. The fields screen, window and request are
 * shared state that must be set in order: openCommunity sets screen and window, and started
 * records the latest for-result request, so a later receiveResult can hand a child screen's result
 * back to it. Loading is asynchronous, so each check waits through waitFor on a condition rather
 * than asserting at once.
 */
package com.zoho.deskportalsdk.android.fragment;

import static com.zoho.deskportalsdk.DeskTestSupport.choose;
import static com.zoho.deskportalsdk.DeskTestSupport.application;
import static com.zoho.deskportalsdk.DeskTestSupport.attachFile;
import static com.zoho.deskportalsdk.DeskTestSupport.clickRow;
import static com.zoho.deskportalsdk.DeskTestSupport.findText;
import static com.zoho.deskportalsdk.DeskTestSupport.sdk;
import static com.zoho.deskportalsdk.DeskTestSupport.signIn;
import static com.zoho.deskportalsdk.DeskTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.arch.lifecycle.LiveData;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zoho.desk.richtexteditorjava.ZDRichTextEditor;
import com.zoho.deskportalsdk.DeskTestSupport;
import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.android.activity.DeskCommunityCommentActivity;
import com.zoho.deskportalsdk.android.activity.DeskCommunityNewTopicActivity;
import com.zoho.deskportalsdk.android.activity.DeskNavigationActivity;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskForumResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;

import java.io.File;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Community: startCommunity lists the categories; a category's topics load from the server and a
 * topic opens with its content and comments. A signed-in user votes, follows, comments and
 * replies, edits, moves and deletes their own topic and comments, saves a topic as a draft and
 * posts it later, and follows a category.
 */
@RunWith(RobolectricTestRunner.class)
public class DeskCommunityTopicsListArchFragmentTest {

    /**
     * JUnit builds a new test instance, and so a new rule, for each test method; the rule supplies
     * the server and SDK that every helper here talks to.
     */
    @Rule
    public final DeskTestSupport.ServerAndSdk desk = new DeskTestSupport.ServerAndSdk();

    /**
     * Null until openCommunity runs, so every helper that reads it, including details, meta,
     * started and send, needs openCommunity first.
     */
    private DeskNavigationActivity screen;
    /**
     * The navigation activity's decor view; findText searches it, so a check matches text in any
     * page or row currently shown.
     */
    private View window;
    /**
     * Set by started to the request the screen last started for a result; receiveResult reuses its
     * intent to route a child's result back. Each started call replaces it, so a child's result
     * must be delivered before the next child is started.
     */
    private ShadowActivity.IntentForResult request;

    /**
     * No signIn here, so the topic is read as a guest.
     */
    @Test
    public void aCategorysTopicsLoadAndATopicOpens() throws Exception {
        openTopic("Fastest way to tag garments?", "How do you tag a big bag of shirts quickly?");
        // Comments load after the topic's content, so openTopic's wait does not cover them and
        // this second wait is needed.
        waitFor("the comment", () -> findText(window, "We pre-print the tags the night before.") != null);
        // A guest is not offered a comment.
        assertFalse(window.findViewById(R.id.desk_topic_comment).isShown());
    }

    @Test
    public void aTopicIsVotedAndFollowed() throws Exception {
        // The token signs a user in before the community opens; the menu actions below need a
        // signed-in user.
        signIn("anna-user-token");
        openTopic("Fastest way to tag garments?", "How do you tag a big bag of shirts quickly?");
        // clickMenuItem runs the activity's options-item handling just as a tap would.
        shadowOf(screen).clickMenuItem(R.id.desk_topic_vote);
        // The meta line updates only after the server answers, so it is polled until the new vote
        // count shows.
        waitFor("the vote", () -> meta().contains("1 votes"));
        shadowOf(screen).clickMenuItem(R.id.desk_topic_follow);
        waitFor("the follow", () -> meta().contains("Following"));
    }

    @Test
    public void theWriterEditsTheirTopic() throws Exception {
        signIn("anna-user-token");
        openTopic("Idea: an SMS when the order is ready", "Customers ask for a text message when their clothes are ready.");
        shadowOf(screen).clickMenuItem(R.id.desk_topic_edit);
        // The edit item starts the topic form for a result; started records that request for the
        // receiveResult below.
        DeskCommunityNewTopicActivity edit = started(DeskCommunityNewTopicActivity.class);
        // The form fills its fields asynchronously, so the subject is awaited before it is
        // overwritten.
        waitFor("the topic in the form", () -> "Idea: an SMS when the order is ready".equals(text(edit, R.id.desk_new_topic_subject)));
        ((EditText) edit.findViewById(R.id.desk_new_topic_subject)).setText("Idea: a text when the order is ready");
        shadowOf(edit).clickMenuItem(R.id.desk_send_newticket);
        // The form finishes only once the server has stored the edit and a result is set.
        waitFor("the edit to be stored", edit::isFinishing);

        // Handing the form's result to the screen under the recorded request is what makes the
        // topic show the new subject.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        waitFor("the edited topic", () -> findText(window, "Idea: a text when the order is ready") != null);
    }

    @Test
    public void theWriterMovesTheirTopic() throws Exception {
        signIn("anna-user-token");
        openTopic("Idea: an SMS when the order is ready", "Customers ask for a text message when their clothes are ready.");
        shadowOf(screen).clickMenuItem(R.id.desk_topic_move);
        // The move item opens an AlertDialog that lists the forums once they have loaded.
        waitFor("the forums", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Each forum is labelled with its category and forum name joined by "›".
        choose("Store owners › Machines and printers");
        waitFor("the move", () -> "The topic has been moved".equals(ShadowToast.getTextOfLatestToast()));
        // The move is checked on the server through a fresh topic-details fetch rather than in the
        // UI; the LiveData fills later, so the wait polls getValue until the category id matches.
        LiveData<DeskModelWrapper<DeskForumResponse>> moved = DeskBaseRepository.getInstance(application()).getTopicDetails(51002);
        waitFor("the topic in its new forum", () -> moved.getValue() != null && moved.getValue().getData().getCategoryId() == 50004);
    }

    @Test
    public void theWriterDeletesTheirTopic() throws Exception {
        signIn("anna-user-token");
        openTopic("Idea: an SMS when the order is ready", "Customers ask for a text message when their clothes are ready.");
        // Delete asks for confirmation first; the positive button confirms it.
        shadowOf(screen).clickMenuItem(R.id.desk_topic_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After deleting, the screen returns to the topics list; the other topic must still be
        // listed, so a blank or unloaded list cannot pass the check.
        waitFor("the topics list without it", () -> details() instanceof DeskCommunityTopicsListArchFragment
                && findText(window, "Fastest way to tag garments?") != null && findText(window, "Idea: an SMS when the order is ready") == null);
    }

    @Test
    public void aCommentWithAFileIsAddedAndRepliedTo() throws Exception {
        signIn("anna-user-token");
        openTopic("Fastest way to tag garments?", "How do you tag a big bag of shirts quickly?");
        // The comment button, hidden for a guest as the first test shows, starts the comment
        // screen for a result.
        window.findViewById(R.id.desk_topic_comment).performClick();
        DeskCommunityCommentActivity comment = started(DeskCommunityCommentActivity.class);
        // The server refuses a comment without content.
        shadowOf(comment).clickMenuItem(R.id.desk_send_newticket);
        waitFor("the refusal", () -> "Could not send your comment".equals(ShadowToast.getTextOfLatestToast()));
        // attachFile adds the file; the progress view may not exist until the file row is added,
        // hence the null check before its visibility.
        attachFile(comment, "tag-gun.txt", "a tag gun with 500 tags");
        waitFor("the file to be uploaded", () -> comment.findViewById(R.id.desk_sdk_upload_progress) != null
                && comment.findViewById(R.id.desk_sdk_upload_progress).getVisibility() == View.GONE);
        // send stores the comment and hands its result to the topic, which then lists the comment
        // with its file name.
        send(comment, "<p>A tag gun saves an hour a day.</p>");
        waitFor("the comment and its file", () -> findText(window, "A tag gun saves an hour a day.") != null && findText(window, "tag-gun.txt") != null);

        ((View) findText(window, "A tag gun saves an hour a day.").getParent()).performLongClick();
        // A long click on the comment's row, the text's parent view, opens its action list; choose
        // picks the item by its label.
        choose("Reply");
        // The reply opens a new comment screen; started replaces request, so send delivers the
        // reply's result under the right request.
        send(started(DeskCommunityCommentActivity.class), "<p>Which brand?</p>");
        waitFor("the reply", () -> findText(window, "Which brand?") != null);
    }

    @Test
    public void theWriterEditsAndDeletesTheirComment() throws Exception {
        signIn("anna-user-token");
        // Here openTopic waits for an existing comment rather than the topic's content.
        openTopic("Fastest way to tag garments?", "We pre-print the tags the night before.");
        ((View) findText(window, "We pre-print the tags the night before.").getParent()).performLongClick();
        choose("Edit");
        DeskCommunityCommentActivity edit = started(DeskCommunityCommentActivity.class);
        // The kept file is listed with its remove button; removed, it leaves the comment.
        assertTrue(edit.findViewById(R.id.desk_sdk_remove_file).isShown());
        edit.findViewById(R.id.desk_sdk_remove_file).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With no file left, the attachment strip is hidden.
        waitFor("the file to be removed", () -> !edit.findViewById(R.id.deskTicketAttachmentScrollLayout).isShown());
        send(edit, "<p>We pre-print the tags the evening before.</p>");
        // The topic must show the edited text and no longer list the removed file's name.
        waitFor("the edited comment without its file", () -> findText(window, "We pre-print the tags the evening before.") != null
                && findText(window, "pickup-checklist.txt") == null);

        ((View) findText(window, "We pre-print the tags the evening before.").getParent()).performLongClick();
        choose("Delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The count reading zero shows this comment was the topic's only one.
        waitFor("the comment to go", () -> findText(window, "We pre-print the tags the evening before.") == null && meta().contains("0 comments"));
    }

    /**
     * A draft picked while a file still uploads is posted without that file, whose row it
     * replaced.
     */
    @Test
    public void aTopicIsSavedAsADraftFoundAndPosted() throws Exception {
        // Saving drafts and posting need a signed-in user.
        signIn("anna-user-token");
        openCategory();
        window.findViewById(R.id.desk_community_add_topic).performClick();
        // startedNewTopicScreen waits until the forums have loaded and the form shows.
        DeskCommunityNewTopicActivity draft = startedNewTopicScreen();
        ((EditText) draft.findViewById(R.id.desk_new_topic_subject)).setText("Night shift checklist");
        ((EditText) draft.findViewById(R.id.desk_new_topic_content)).setText("Lock the presses.");
        // The draft holds only a subject and content; the screen finishes once the draft is saved.
        shadowOf(draft).clickMenuItem(R.id.desk_topic_save_draft);
        waitFor("the draft to be saved", draft::isFinishing);

        // The next file is read from a pipe: its upload cannot finish before the draft is picked.
        PipedOutputStream rota = new PipedOutputStream();
        // Reading rota.txt in the cache directory now reads from the pipe, which blocks until the
        // bytes are written below, so the upload stays in progress while the draft is picked.
        shadowOf(application().getContentResolver()).registerInputStream(
                Uri.fromFile(new File(application().getCacheDir(), "rota.txt")), new PipedInputStream(rota));
        window.findViewById(R.id.desk_community_add_topic).performClick();
        DeskCommunityNewTopicActivity post = startedNewTopicScreen();
        // The form's decor view, searched for the attachment row.
        View form = post.getWindow().getDecorView();
        attachFile(post, "rota.txt", "the night rota");
        // The file's row shows as soon as the upload starts, while it is still blocked on the
        // pipe.
        waitFor("the file to be uploading", () -> findText(form, "rota.txt") != null);
        // The drafts item opens a dialog listing the saved drafts.
        shadowOf(post).clickMenuItem(R.id.desk_topic_drafts);
        waitFor("the drafts", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        choose("Night shift checklist");
        // Picking the draft fills the content and replaces the attachment rows, so the uploading
        // file's row must be gone.
        waitFor("the draft in the form", () -> "Lock the presses.".equals(text(post, R.id.desk_new_topic_content))
                && findText(form, "rota.txt") == null);
        // Only now do the upload's bytes arrive; closing the pipe ends the stream so the read can
        // complete.
        rota.write("the night rota".getBytes());
        rota.close();
        // Sending is refused while an upload runs; the user sends again until the draft goes.
        waitFor("the topic to be posted", () -> {
            // Send is clicked only while the screen is open and no progress is shown, so a send
            // already in flight is not repeated.
            if (!post.isFinishing() && !post.findViewById(R.id.desk_new_topic_progress).isShown()) {
                shadowOf(post).clickMenuItem(R.id.desk_send_newticket);
            }
            // The wait ends once a send was accepted and the screen finished.
            return post.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
        // The result intent carries the posted topic as JSON under communityTopicData; Gson reads
        // it back to get the new topic's id.
        long id = new Gson().fromJson(shadowOf(post).getResultIntent().getStringExtra("communityTopicData"), DeskForumResponse.class).getId();
        LiveData<DeskModelWrapper<DeskForumResponse>> sent = DeskBaseRepository.getInstance(application()).getTopicDetails(id);
        waitFor("the posted topic", () -> sent.getValue() != null);
        // The server holds the topic with no attachments, so the file that was still uploading was
        // not posted with the draft.
        assertEquals(Collections.emptyList(), sent.getValue().getData().getAttachments());

        // Handing the result to the list screen makes the new topic appear there.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(post).getResultIntent());
        waitFor("the posted topic in the list", () -> findText(window, "Night shift checklist") != null);
    }

    @Test
    public void aCategoryIsFollowedAndShownAsFollowed() throws Exception {
        signIn("anna-user-token");
        openCommunity();
        // findText returns the text view, not the list row that takes the long click.
        View row = findText(window, "Store owners");
        // Walks up the parents to the view directly inside the RecyclerView, which is the
        // category's row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // The long click opens the category's details; the positive button follows the category.
        waitFor("the category's details", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row's subtitle shows the topic count and, once followed, "Following".
        waitFor("the category marked as followed", () -> findText(window, "3 topics · Following") != null);
    }

    private void openCommunity() throws Exception {
        // A bare activity is enough to host the call; startCommunity only fires an intent from it.
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        sdk().startCommunity(host);
        // A one-element array lets the lambda store the intent it finds.
        final Intent[] started = new Intent[1];
        // The intent may be fired asynchronously, so the next started activity is polled until one
        // appears.
        waitFor("the community to start", () -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        // The navigation activity is built from that intent by hand, since Robolectric does not
        // launch it.
        screen = Robolectric.buildActivity(DeskNavigationActivity.class, started[0]).setup().get();
        window = screen.getWindow().getDecorView();
        // The category list loads from the server after the activity is set up.
        waitFor("the categories", () -> findText(window, "Store owners") != null);
    }

    private void openCategory() throws Exception {
        openCommunity();
        // clickRow taps the row holding the category's name.
        clickRow(window, "Store owners");
        // Both topics must be listed, so a partly loaded list does not let a test go on.
        waitFor("the category's topics", () -> details() instanceof DeskCommunityTopicsListArchFragment
                && findText(window, "Fastest way to tag garments?") != null && findText(window, "Idea: an SMS when the order is ready") != null);
    }

    /**
     * Opens the topic from its category and waits for the text (its content or a comment).
     */
    private void openTopic(String subject, String text) throws Exception {
        // Topics are only reachable through their category, so the category is opened first.
        openCategory();
        clickRow(window, subject);
        // The fragment type tells the topic page from the list, which could also show the same
        // text.
        waitFor("the topic", () -> details() instanceof DeskCommunityTopicDetailsArchFragment && findText(window, text) != null);
    }

    /**
     * The content container holds the page currently shown; the tests compare its type to know
     * which page is open.
     */
    private Object details() {
        return screen.getSupportFragmentManager().findFragmentById(R.id.content_container);
    }

    /**
     * The topic page's meta line, holding the vote and comment counts and follow state.
     */
    private String meta() {
        return ((TextView) window.findViewById(R.id.desk_topic_meta)).getText().toString();
    }

    /**
     * Reads the text of a view in the given activity, such as a form field.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The screen the topic or list started for a result, set up.
     */
    private <T extends Activity> T started(Class<T> type) {
        // Takes the next request the screen started for a result and keeps it for a later
        // receiveResult; each call consumes one queued request.
        request = shadowOf(screen).getNextStartedActivityForResult();
        // The child activity is built and set up from the request's intent, since Robolectric does
        // not start it.
        return Robolectric.buildActivity(type, request.intent).setup().get();
    }

    /**
     * Sends the comment screen's text, and hands its result to the topic.
     */
    private void send(DeskCommunityCommentActivity comment, String html) throws Exception {
        ((ZDRichTextEditor) comment.findViewById(R.id.desk_reply_editor)).setThreadContent(html, true);
        // The same menu item that sends a new ticket sends the comment.
        shadowOf(comment).clickMenuItem(R.id.desk_send_newticket);
        // The screen finishes only once the server has stored the comment.
        waitFor("the comment to be stored", comment::isFinishing);
        // Without this hand-off the topic would not reload with the new comment.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(comment).getResultIntent());
    }

    private DeskCommunityNewTopicActivity startedNewTopicScreen() throws Exception {
        DeskCommunityNewTopicActivity topic = started(DeskCommunityNewTopicActivity.class);
        // The form is shown only after the forums load, so the wait keeps tests from typing into a
        // form that is not ready.
        waitFor("the forums", () -> topic.findViewById(R.id.desk_new_topic_form).isShown());
        return topic;
    }
}
