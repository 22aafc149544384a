/*
 * Robolectric tests of handing orders over. Each test reads an order's amount summary from the
 * TestBackend server, drives the screens involved (the order search dialog, DropoffActivity or the
 * customer's orders screen, DropoffSummaryActivity with its payment modes, the signature pad and
 * the card terminal activity), then reads the stored order again and checks its due, payment,
 * adjustment and completion fields. The helpers wrap one step each and wait for its asynchronous
 * load. Results between activities are handed back by hand with receiveResult, because Robolectric
 * does not pass them on by itself. Build.DISPLAY and CardTerminalActivity.approved are static and
 * one test changes them, so tearDown restores both.
 */
package com.teltera.qdcpos.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teltera.qdcpos.R;
import com.teltera.qdcpos.TestBackend;
import com.teltera.qdcpos.ui.fragments.PendingOrdersFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

import cardterminal.CardTerminalActivity;

import static com.teltera.qdcpos.TestBackend.call;
import static com.teltera.qdcpos.TestBackend.next;
import static com.teltera.qdcpos.TestBackend.order;
import static com.teltera.qdcpos.ui.activities.BookingTestSupport.sign;
import static com.teltera.qdcpos.ui.activities.CustomersTestSupport.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Handing orders over: MainActivity's order search, DropoffActivity, the delivery
 * summary with its payment, the signature, a customer's pending orders, garment returns and
 * payment links, checked against the store backend replacement's record of the orders.
 */
@RunWith(RobolectricTestRunner.class)
public class DropoffActivityTest {
    /**
     * A JUnit rule field, so the fake backend is set up and torn down around every test.
     */
    @Rule
    public final TestBackend backend = new TestBackend();
    private MainActivity main;
    /**
     * Captured when the test instance is built, before any test changes it; JUnit builds a new
     * instance for each test, so tearDown always has the starting value.
     */
    private final String display = Build.DISPLAY;

    @Before
    public void setUp() {
        // Every test starts from the home screen, logged in at the default store.
        main = backend.loginToMain();
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", display);
        // Resets the terminal to not approving, so a later test starts from a decline unless it
        // sets approval itself.
        CardTerminalActivity.approved = false;
    }

    @Test
    public void deliverOneOrderPayingCashWithAManualDiscountAndASignature() throws Exception {
        // The due is read from the backend before delivery, and the later checks are worked out
        // from it.
        double due = amount(summary("BK5001"), "DueAmount");
        DropoffActivity dropoff = searchOrder("BK5001");
        dropoff.findViewById(R.id.deliverBtn).performClick();
        DropoffSummaryActivity summary = openSummary(dropoff);

        // a lone point, as typing ".5" starts, is no number yet
        ((EditText) summary.findViewById(R.id.discountEt)).setText(".");
        ((EditText) summary.findViewById(R.id.discountEt)).setText("20");
        // The total due is the due less the discount; for example, a due of 100 with a discount of
        // 20 shows 80.
        assertEquals(due - 20, Double.parseDouble(((EditText) summary.findViewById(R.id.totalDue)).getText().toString()), 0.001);
        // Cash must be chosen before Pay Now; the signature pad appears after that.
        summary.findViewById(R.id.cashLayout).performClick();
        summary.findViewById(R.id.payNowBtn).performClick();
        signAndSave(summary);
        assertSuccess(dropoff, summary, R.string.dropoff_success_label);

        JsonObject after = summary("BK5001");
        assertEquals("1", after.get("IsOrderCompleted").getAsString());
        assertEquals(0, amount(after, "DueAmount"), 0.001);
        assertEquals(due - 20, amount(after, "PaymentMade"), 0.001);
        // The discount is recorded as a balance adjustment, and the payment is the remainder, so
        // the due reaches zero.
        assertEquals(20, amount(after, "BalanceAdjust"), 0.001);
    }

    @Test
    public void aDiscountAboveTheDueWritesOffOnlyTheDue() throws Exception {
        double due = amount(summary("BK5001"), "DueAmount");
        DropoffActivity dropoff = searchOrder("BK5001");
        dropoff.findViewById(R.id.deliverBtn).performClick();
        DropoffSummaryActivity summary = openSummary(dropoff);

        ((EditText) summary.findViewById(R.id.discountEt)).setText(String.valueOf(due + 50));
        // The total due stops at zero: a due of 100 with a discount of 150 shows 0, not -50.
        assertEquals(0, Double.parseDouble(((EditText) summary.findViewById(R.id.totalDue)).getText().toString()), 0.001);
        summary.findViewById(R.id.cashLayout).performClick();
        summary.findViewById(R.id.payNowBtn).performClick();
        signAndSave(summary);
        assertSuccess(dropoff, summary, R.string.dropoff_success_label);
        assertEquals(0, amount(summary("BK5001"), "DueAmount"), 0.001);
        // The adjustment recorded is the due itself, not the larger discount that was typed.
        assertEquals(due, amount(summary("BK5001"), "BalanceAdjust"), 0.001);
    }

    @Test
    public void deliverTwoOrdersAtOnce() throws Exception {
        // A second order for the same customer, so that customer has two pending orders.
        String second = createOrder("C1001");
        // The summary's due must be the sum of both orders' dues.
        double due = amount(summary("BK5001"), "DueAmount") + amount(summary(second), "DueAmount");
        Intent intent = new Intent(main, CustomerOrderDetailsActivity.class)
                .putExtra("customer_id", "C1001").putExtra("customer_name", "Arjun Mehta");
        // The orders screen is built directly with the customer's code and name, without going
        // through the customer list.
        CustomerOrderDetailsActivity orders = Robolectric.buildActivity(CustomerOrderDetailsActivity.class, intent).setup().get();
        // Waits until the pending tab has laid out both orders, so Select all covers two.
        TestBackend.waitUntil("the pending orders", () -> list(orders, PendingOrdersFragment.class) != null
                && list(orders, PendingOrdersFragment.class).getChildCount() == 2);

        // Select all sends both orders to one delivery summary.
        orders.findViewById(R.id.selectAll).performClick();
        orders.findViewById(R.id.deliverBtn).performClick();
        DropoffSummaryActivity summary = openSummary(orders);
        assertEquals(due, Double.parseDouble(((TextView) summary.findViewById(R.id.dueBalanceTv)).getText().toString()), 0.001);
        summary.findViewById(R.id.cashLayout).performClick();
        summary.findViewById(R.id.payNowBtn).performClick();
        signAndSave(summary);
        // assertSuccess does not apply here: the summary was started by the orders screen, not by
        // DropoffActivity.
        TestBackend.waitUntil("the delivery", summary::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(summary).getResultCode());

        // Both orders are paid; the ready garments (all of BK5001's) are handed over, the new
        // order's are still being processed.
        assertEquals(0, amount(summary("BK5001"), "DueAmount"), 0.001);
        assertEquals(0, amount(summary(second), "DueAmount"), 0.001);
        assertEquals("1", summary("BK5001").get("IsOrderCompleted").getAsString());
        assertEquals("0", summary(second).get("IsOrderCompleted").getAsString());
    }

    @Test
    public void payByCardOnTheTerminalWithAnAdjustmentThenSignatureAndReceipt() throws Exception {
        // on the card terminal device
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "mswipe-terminal");
        double due = amount(summary("BK5001"), "DueAmount");
        DropoffActivity dropoff = searchOrder("BK5001");
        dropoff.findViewById(R.id.deliverBtn).performClick();
        DropoffSummaryActivity summary = openSummary(dropoff);
        // An adjustment of 30 lowers the amount the card is charged, which the last checks
        // confirm.
        addAdjustment(summary, "Bad Debt", "30");
        EditText totalDue = summary.findViewById(R.id.totalDue);
        // Kept so the total can be restored after the declined attempt.
        String entered = totalDue.getText().toString();

        // a decline leaves the order unpaid (an emptied total due still reaches the terminal)
        totalDue.setText("");
        summary.findViewById(R.id.cardLayout).performClick();
        summary.findViewById(R.id.payNowBtn).performClick();
        // approved is still false here, so the terminal declines.
        answerTerminal(summary);
        // After a decline no further screen opens and the stored due is unchanged.
        assertNull(shadowOf(summary).getNextStartedActivity());
        assertEquals(due, amount(summary("BK5001"), "DueAmount"), 0.001);
        totalDue.setText(entered);

        CardTerminalActivity.approved = true;
        summary.findViewById(R.id.payNowBtn).performClick();
        answerTerminal(summary);
        // After approval, the summary asks for a signature with request code 2000.
        assertEquals(2000, shadowOf(summary).peekNextStartedActivityForResult().requestCode);
        SignatureActivity signature = next(summary, SignatureActivity.class);
        // on a device set to a language that writes 379,50
        Locale locale = Locale.getDefault();
        try {
            // A German locale writes decimals with a comma; the saved amounts must still reach the
            // backend as values it can read, which the final checks prove.
            Locale.setDefault(Locale.GERMANY);
            signAndSave(signature);
            TestBackend.waitUntil("the receipt", () -> shadowOf(signature).peekNextStartedActivity() != null);
        } finally {
            // Restored in finally, so a failed wait cannot leave the locale changed for other
            // tests.
            Locale.setDefault(locale);
        }
        // A saved signature leads on to printing the receipt.
        assertEquals(PrintReceiptActivity.class.getName(), shadowOf(signature).getNextStartedActivity().getComponent().getClassName());

        JsonObject after = summary("BK5001");
        assertEquals(0, amount(after, "DueAmount"), 0.001);
        assertEquals(due - 30, amount(after, "PaymentMade"), 0.001);
        assertEquals(30, amount(after, "BalanceAdjust"), 0.001);
    }

    @Test
    public void payLaterDeliversAndLeavesTheBalance() throws Exception {
        double due = amount(summary("BK5001"), "DueAmount");
        DropoffActivity dropoff = searchOrder("BK5001");
        dropoff.findViewById(R.id.deliverBtn).performClick();
        DropoffSummaryActivity summary = openSummary(dropoff);

        // Pay Later skips choosing a payment mode and goes straight to the signature.
        summary.findViewById(R.id.payLaterBtn).performClick();
        signAndSave(summary);
        assertSuccess(dropoff, summary, R.string.dropoff_success_label);

        JsonObject after = summary("BK5001");
        assertEquals("1", after.get("IsOrderCompleted").getAsString());
        // The order counts as delivered, but its whole due stays and nothing is recorded as paid.
        assertEquals(due, amount(after, "DueAmount"), 0.001);
        assertEquals(0, amount(after, "PaymentMade"), 0.001);
    }

    @Test
    public void returnAReadyGarment() throws Exception {
        // This order holds garments in several statuses, so both sides of the return rule get
        // checked.
        DropoffActivity dropoff = searchOrder("BK5004");
        ExpandableListView list = dropoff.findViewById(R.id.serviceList);
        View ready = null;
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                View row = list.getExpandableListAdapter().getChildView(g, c, c == 0, null, list);
                String status = ((TextView) row.findViewById(R.id.garmentStatus)).getText().toString();
                // Only a garment in status "Ready" offers the return.
                assertEquals("Ready".equals(status), row.findViewById(R.id.returnBtn).getVisibility() == View.VISIBLE);
                if (ready == null && "Ready".equals(status))
                    ready = row;
            }
        }
        ready.findViewById(R.id.returnBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup reasons = dialog.findViewById(R.id.choiceRG);
        // The return reasons load asynchronously into the dialog's radio group.
        TestBackend.waitUntil("the return reasons", () -> reasons.getChildCount() > 1);
        RadioButton reason = (RadioButton) reasons.getChildAt(0);
        reason.performClick();
        ((EditText) dialog.findViewById(R.id.adjustedAmount)).setText("0");
        dialog.findViewById(R.id.doneBtn).performClick();
        // The dialog closing marks the end of the return call.
        TestBackend.waitUntil("the return", () -> !dialog.isShowing());

        assertEquals("Returned successfully", ShadowToast.getTextOfLatestToast());
        int returned = 0;
        for (JsonElement g : order("BK5004").getAsJsonArray("OrderDetails"))
            if ("Returned".equals(g.getAsJsonObject().get("Status").getAsString()))
                returned++;
        // Exactly one garment of the stored order must now have the status Returned.
        assertEquals(1, returned);
    }

    @Test
    public void searchOpensAnOrderByBookingNumberAndSaysWhenThereIsNone() {
        DropoffActivity found = searchOrder("BK5001");
        assertFalse(found.isFinishing());
        // The booking number is shown in the action bar subtitle.
        assertEquals("(#BK5001)", found.getSupportActionBar().getSubtitle());
        assertEquals(1, ((ExpandableListView) found.findViewById(R.id.serviceList)).getExpandableListAdapter().getGroupCount());

        DropoffActivity unknown = searchOrder("BK9999");
        // An unknown number closes the screen and says so in a toast.
        assertTrue(unknown.isFinishing());
        assertEquals("No items to display", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaymentLinkBySmsReachesTheBackend() throws Exception {
        double due = amount(summary("BK5001"), "DueAmount");
        DropoffActivity dropoff = searchOrder("BK5001");
        dropoff.findViewById(R.id.btnPayLink).performClick();
        TestBackend.waitUntil("the payment link dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnSendPaymentLink) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog fills in the customer's stored mobile.
        assertEquals("9845012345", ((EditText) dialog.findViewById(R.id.sendSMS)).getText().toString());

        // These taps choose sharing by SMS and through the messaging app before sending.
        dialog.findViewById(R.id.llSmsCheckBox).performClick();
        dialog.findViewById(R.id.llShareWhatsApp).performClick();
        dialog.findViewById(R.id.btnSendPaymentLink).performClick();
        TestBackend.waitUntil("the link", () -> "Payment Link shared successfully.".equals(ShadowToast.getTextOfLatestToast()));

        // WhatsApp opens with the message the backend made from the stored order and its balance.
        Intent whatsApp = shadowOf(dropoff).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsApp.getAction());
        String url = whatsApp.getData().toString();
        assertTrue(url, url.startsWith("https://api.whatsapp.com/send?phone=+919845012345&text="));
        // The due is formatted to two decimals in the default locale, matching the text the
        // backend built.
        assertTrue(url, url.contains("BK5001") && url.contains(String.format("%.2f", due)));
    }

    /** MainActivity's search: the booking number typed into SearchOrderDialog opens DropoffActivity. */
    private DropoffActivity searchOrder(String bookingNumber) {
        main.findViewById(R.id.searchOrderOption).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.orderNoEt)).setText(bookingNumber);
        search.findViewById(R.id.searchBtn).performClick();
        DropoffActivity dropoff = next(main, DropoffActivity.class);
        ExpandableListView garments = dropoff.findViewById(R.id.serviceList);
        // The wait ends when the list is filled or when the screen finishes itself, so this helper
        // serves both found and unknown numbers.
        TestBackend.waitUntil("the order", () -> garments.getExpandableListAdapter() != null || dropoff.isFinishing());
        return dropoff;
    }

    /** AdjustmentDialog, from the summary's Add adjustment: the type and amount chosen. */
    private static void addAdjustment(DropoffSummaryActivity summary, String type, String amount) {
        summary.findViewById(R.id.addAdjustmentBtn).performClick();
        Dialog adjustment = ShadowDialog.getLatestDialog();
        Spinner types = adjustment.findViewById(R.id.adjustmentTypeSpinner);
        TestBackend.waitUntil("the adjustment types", () -> types.getAdapter() != null);
        // Selects the first type whose label matches; with no match, the spinner keeps its current
        // selection.
        for (int i = 0; i < types.getAdapter().getCount(); i++)
            if (type.equals(types.getAdapter().getItem(i)))
                types.setSelection(i);
        ((EditText) adjustment.findViewById(R.id.adjustedAmount)).setText(amount);
        adjustment.findViewById(R.id.doneBtn).performClick();
    }

    /** The card terminal the summary started (2002) answers it. */
    private static void answerTerminal(DropoffSummaryActivity summary) {
        // The summary starts the terminal asynchronously after Pay Now.
        TestBackend.waitUntil("the card terminal", () -> shadowOf(summary).peekNextStartedActivity() != null);
        assertEquals(2002, shadowOf(summary).peekNextStartedActivityForResult().requestCode);
        Intent toTerminal = shadowOf(summary).getNextStartedActivityForResult().intent;
        CardTerminalActivity terminal = next(summary, CardTerminalActivity.class);
        // The terminal's result is handed back to the summary by hand, with the intent that
        // started it.
        shadowOf(summary).receiveResult(toTerminal, shadowOf(terminal).getResultCode(), shadowOf(terminal).getResultIntent());
    }

    /** The delivery summary the screen asked for, once its payment modes have arrived. */
    private static DropoffSummaryActivity openSummary(Activity from) {
        DropoffSummaryActivity summary = next(from, DropoffSummaryActivity.class);
        // The checkout layout becomes visible once the payment modes have arrived.
        TestBackend.waitUntil("the payment modes", () -> summary.findViewById(R.id.checkoutLayout).getVisibility() == View.VISIBLE);
        return summary;
    }

    /** Draws a stroke on the signature pad (DropSignatureFragment's, or SignatureActivity's) and saves. */
    private static void signAndSave(Activity activity) {
        // The pad needs a laid-out width first; sign draws inside its bounds, and nothing could be
        // drawn on a pad with no size.
        TestBackend.waitUntil("the signature pad", () -> activity.findViewById(R.id.signature_pad) != null
                && activity.findViewById(R.id.signature_pad).getWidth() > 0);
        SignaturePad pad = activity.findViewById(R.id.signature_pad);
        sign(pad);
        assertFalse(pad.isEmpty());
        // the button's label fits a delivery as well as a booking
        assertEquals(activity.getString(R.string.booking_save), ((TextView) activity.findViewById(R.id.saveBtn)).getText().toString());
        activity.findViewById(R.id.saveBtn).performClick();
    }

    /** The summary ends with RESULT_OK; DropoffActivity then shows the message it returned. */
    private static void assertSuccess(DropoffActivity dropoff, DropoffSummaryActivity summary, int message) {
        TestBackend.waitUntil("the delivery", summary::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(summary).getResultCode());
        // The summary's own intent serves as the request intent, so DropoffActivity receives
        // RESULT_OK together with the summary's result data.
        shadowOf(dropoff).receiveResult(summary.getIntent(), Activity.RESULT_OK, shadowOf(summary).getResultIntent());
        Dialog done = ShadowDialog.getLatestDialog();
        // The message in the completion dialog must be the one the caller expects.
        assertEquals(dropoff.getString(message), ((TextView) done.findViewById(R.id.dropOffLabel)).getText().toString());
    }

    private static double amount(JsonObject summary, String name) {
        // The backend stores amounts as strings, so each one is parsed before comparing.
        return Double.parseDouble(summary.get(name).getAsString());
    }

    private static JsonObject summary(String bookingNumber) throws Exception {
        // The amount fields sit in the order's OrderAmountSummary object.
        return order(bookingNumber).getAsJsonObject("OrderAmountSummary");
    }

    /** A new order of one shirt to wash and iron, booked at the store (not through this app). */
    private static String createOrder(String customerCode) throws Exception {
        // One garment of item 1, quantity 1, nested under a single service with process code WI.
        JsonObject garment = new JsonObject();
        garment.addProperty("ItemId", "1");
        garment.addProperty("ItemQuantity", "1");
        JsonObject service = new JsonObject();
        service.addProperty("ProcessCode", "WI");
        service.add("GarmentDetails", new com.google.gson.JsonArray());
        service.getAsJsonArray("GarmentDetails").add(garment);
        JsonObject order = new JsonObject();
        order.addProperty("CustomerCode", customerCode);
        order.add("ServiceDetails", new com.google.gson.JsonArray());
        order.getAsJsonArray("ServiceDetails").add(service);
        // Created through the backend call directly, as the store would book it.
        JsonObject reply = call("OrderCreate", order).getAsJsonObject();
        // The reply text is the failure message, so a refused creation shows why.
        assertEquals(reply.toString(), "True", reply.get("Status").getAsString());
        // On success the reply's Message holds the new booking number, which the tests use to look
        // up the order.
        return reply.get("Message").getAsString();
    }
}
