/*
 * Tests the dashboard's chat option under Robolectric. Each test starts the store backend, then
 * the help-desk server and SDK, logs in to MainActivity and taps the chat option, so each test
 * begins with that options dialog as the latest dialog. The ticket tests tap the ticket option,
 * build the SDK's new-ticket activity from the intent MainActivity started, fill its fields found
 * by their hints, and send through the form's menu item. A sent ticket is read back from the
 * help-desk server over HTTP. A refused send is checked three ways: the field's error flag, the
 * form still open, and no callback toast.
 */
package com.teltera.qdcpos.components;

import static com.zoho.deskportalsdk.DeskTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.teltera.qdcpos.BaseApp;
import com.teltera.qdcpos.R;
import com.teltera.qdcpos.TestBackend;
import com.teltera.qdcpos.stubserver.DeskServer;
import com.teltera.qdcpos.ui.activities.MainActivity;
import com.zoho.deskportalsdk.DeskTestSupport;
import com.zoho.deskportalsdk.android.activity.DeskNewTicketArchActivity;
import com.zoho.deskportalsdk.android.util.DeskLabelTextSpinner;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The dashboard's chat option: its dialog labels its two options; it opens the support chat page
 * in the browser, or the help-desk SDK's new-ticket screen, whose ticket (a guest's: nobody is
 * signed in to the SDK) is stored on the help-desk server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ZohoHelpDeskDialogTest {

    /**
     * Started by hand in setUp, before the help-desk server and the login, and stopped last in
     * tearDown.
     */
    private TestBackend backend;
    private DeskServer desk;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        desk = DeskTestSupport.startServerAndSdk();
        // BaseApp.deskInstance is set before loginToMain builds MainActivity, so the dashboard
        // already holds the SDK instance when its chat option is tapped.
        BaseApp.deskInstance = DeskTestSupport.sdk();
        main = backend.loginToMain();
        // Each test begins from the dialog this click opens and reaches it through
        // ShadowDialog.getLatestDialog.
        main.findViewById(R.id.chatOption).performClick();
        // ButterKnife takes no further click until its (static) debounce is reset on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Stops the help-desk server first, the reverse of the order in which they were started.
        desk.stop();
        backend.stop();
    }

    @Test
    public void theOptionsAreLabelled() {
        // The two labels are searched from the root of the dialog's window, so they can sit
        // anywhere in its layout.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(DeskTestSupport.findText(dialog, "Chat"));
        assertNotNull(DeskTestSupport.findText(dialog, "New ticket"));
    }

    @Test
    public void chatOpensTheSupportPageInTheBrowser() {
        ShadowDialog.getLatestDialog().findViewById(R.id.zohoChatOption).performClick();

        // The browser is started from MainActivity's context, so its intent is read from main's
        // shadow.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://support.example/chat", browser.getDataString());
    }

    @Test
    public void aGuestTicketIsStoredAndTheAppSaysOnTicketAdded() throws Exception {
        final DeskNewTicketArchActivity form = openNewTicketForm();
        DeskLabelTextSpinner departments = form.findViewById(com.zoho.deskportalsdk.R.id.departments_spinner);
        // Index 1 picks a department other than the spinner's first entry. The department's extra
        // fields appear only after the SDK loads its layout, so the test waits for the Order
        // number field.
        departments.getSpinner().setSelection(1);
        waitFor("the department's fields", () -> field(form, "Order number") != null);
        field(form, "Subject").getEditText().setText("Jacket came back with a stain");
        field(form, "Email").getEditText().setText("anna@example.com");
        field(form, "Description").getEditText().setText("Order 5521: the jacket has a new stain on the sleeve.");
        // Sending goes through the options menu item, as a tap on the action bar would on a
        // device.
        shadowOf(form).clickMenuItem(com.zoho.deskportalsdk.R.id.desk_send_newticket);

        // The test waits for a toast reading onTicketAdded as the sign that the app's callback
        // ran. waitFor polls because the ticket is posted to the desk server off the main thread.
        waitFor("the app's callback", () -> ShadowToast.showedToast("onTicketAdded"));
        assertTrue(form.isFinishing());
        // The ticket is read back with a bearer token the desk server maps to a user, and the list
        // sits under data. Index 0 assumes this is that user's only ticket.
        JsonArray annasTickets = new JsonParser().parse(new OkHttpClient().newCall(new Request.Builder()
                .url(desk.baseUrl() + "api/v1/tickets").header("Authorization", "Bearer anna-user-token").build())
                .execute().body().string()).getAsJsonObject().getAsJsonArray("data");
        JsonElement stored = annasTickets.get(0);
        assertEquals("Jacket came back with a stain", stored.getAsJsonObject().get("subject").getAsString());
        // The id is compared as a string. It is the id of the department picked at spinner index
        // 1.
        assertEquals("10002", stored.getAsJsonObject().get("departmentId").getAsString());
    }

    @Test
    public void sendingWithoutASubjectIsRefused() throws Exception {
        final DeskNewTicketArchActivity form = openNewTicketForm();
        // No department is picked here. Waiting for the Subject field only makes sure the form is
        // laid out.
        waitFor("the form", () -> field(form, "Subject") != null);
        field(form, "Email").getEditText().setText("anna@example.com");
        field(form, "Description").getEditText().setText("No subject given.");
        shadowOf(form).clickMenuItem(com.zoho.deskportalsdk.R.id.desk_send_newticket);

        // No wait comes before these checks, so the refusal must be decided on the main thread
        // during the send itself.
        assertTrue(field(form, "Subject").isErrorEnabled());
        assertFalse(form.isFinishing());
        assertFalse(ShadowToast.showedToast("onTicketAdded"));
    }

    @Test
    public void sendingWithAMalformedEmailIsRefused() throws Exception {
        final DeskNewTicketArchActivity form = openNewTicketForm();
        waitFor("the form", () -> field(form, "Subject") != null);
        field(form, "Subject").getEditText().setText("Jacket came back with a stain");
        // The email has no part after the at sign, so only the Email field should get an error.
        field(form, "Email").getEditText().setText("anna@");
        field(form, "Description").getEditText().setText("Order 5521: the jacket has a new stain on the sleeve.");
        shadowOf(form).clickMenuItem(com.zoho.deskportalsdk.R.id.desk_send_newticket);

        assertTrue(field(form, "Email").isErrorEnabled());
        assertFalse(form.isFinishing());
        assertFalse(ShadowToast.showedToast("onTicketAdded"));
    }

    /**
     * The dialog's ticket option, then the screen it starts.
     */
    private DeskNewTicketArchActivity openNewTicketForm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.zohoCreateTicket).performClick();
        // The dialog must be dismissed by the tap, before the SDK screen starts.
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DeskNewTicketArchActivity.class.getName(), started.getComponent().getClassName());
        // setup runs the recorded intent through create, start and resume, which gives a live
        // form.
        return Robolectric.buildActivity(DeskNewTicketArchActivity.class, started).setup().get();
    }

    /**
     * The form's text field with this label (a TextInputLayout takes its field's hint).
     */
    private static TextInputLayout field(DeskNewTicketArchActivity form, String label) {
        // The search starts from the window's decor view, so a field anywhere in the form's layout
        // is found.
        return field(form.getWindow().getDecorView(), label);
    }

    private static TextInputLayout field(View view, String label) {
        // String.valueOf turns a null hint into text, so a layout without a hint is compared
        // without a NullPointerException.
        if (view instanceof TextInputLayout && label.contentEquals(String.valueOf(((TextInputLayout) view).getHint()))) {
            return (TextInputLayout) view;
        }
        // The search is depth first, with children in index order. When two layouts share a label,
        // the earliest one in that order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextInputLayout found = field(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no layout has the label. The callers read null as "not laid out yet" and keep
        // waiting.
        return null;
    }
}
