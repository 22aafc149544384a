/*
 * Robolectric tests drive per-weight booking from the order category screen through the booking
 * screen and summary, ending at the order-created dialog or the receipt, and check both the
 * on-screen totals and the amounts the test backend stores. Each test logs in through the
 * TestBackend rule and opens OrderCategory through BookingTestSupport with a cached customer. It
 * then waits with settle or waitUntil for loaders and started activities before reading views.
 * openPerWeight fills the first two service tabs, so both orders built here start at 280.00: 2 kg
 * at 80 is 160, plus 1 kg at 120. setService edits tab fragments found through page.
 */
package com.teltera.qdcpos.ui.activities;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teltera.qdcpos.R;
import com.teltera.qdcpos.TestBackend;
import com.teltera.qdcpos.components.OrderCreatedDialog;
import com.teltera.qdcpos.utils.OrdersCache;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.teltera.qdcpos.TestBackend.next;
import static com.teltera.qdcpos.TestBackend.order;
import static com.teltera.qdcpos.TestBackend.settle;
import static com.teltera.qdcpos.TestBackend.text;
import static com.teltera.qdcpos.ui.activities.BookingTestSupport.noLoader;
import static com.teltera.qdcpos.ui.activities.BookingTestSupport.openOrderCategory;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Booking by weight: Wash & Fold 2 kg in 3 pieces (80 a kg) and Wash & Iron by Kg 1 kg in 1 piece
 * (120 a kg); Shoe Cleaning is added and set back to zero.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BookingTestSupport.ShadowRenderedWebView.class)
public class BookByWeightTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        // Every test starts logged in at the main screen.
        backend.loginToMain();
    }

    @Test
    public void twoServicesByWeightMakeAnOrderAndAZeroedServiceLeavesIt() throws Exception {
        PerWeightBookingScreen booking = openPerWeight("C1003", "Mrs. Kavita Rao", "P302");
        setService(booking, 2, "0", "1"); // Shoe Cleaning, one pair
        // 280.00 from the two weighed services plus Shoe Cleaning gives 480.00, so one pair adds
        // 200.00.
        assertEquals("480.00", text(booking.getWindow().getDecorView(), R.id.txtTotalAmount));
        setService(booking, 2, "0", "0"); // back to zero
        // Setting Shoe Cleaning back to zero takes it out of the cache, which keeps only the two
        // weighed services.
        assertEquals(2, OrdersCache.laundryDataCache.size());
        assertEquals("280.00", text(booking.getWindow().getDecorView(), R.id.txtTotalAmount));
        // 3 pieces plus 1 piece is 4 items, and 2 kg plus 1 kg is 3.00 KG.
        assertEquals("4 ITEMS", text(booking.getWindow().getDecorView(), R.id.txtTotalItems));
        assertEquals("3.00 KG", text(booking.getWindow().getDecorView(), R.id.txtTotalWeight));
        assertEquals("Rs.", text(booking.getWindow().getDecorView(), R.id.txtCurrency));

        PerWeightOrderSummary summary = openSummary(booking);
        assertEquals("280.00", text(summary.getWindow().getDecorView(), R.id.txtTotalAmount));
        summary.findViewById(R.id.continueLayout).performClick();
        // The continue click sends the order, and the dialog only appears once the reply is back.
        settle("the order created dialog", () -> ShadowDialog.getLatestDialog() instanceof OrderCreatedDialog);
        Dialog created = ShadowDialog.getLatestDialog();
        // substring(1) drops the character that precedes the booking number in the dialog's text.
        String bookingNumber = ((TextView) created.findViewById(R.id.orderNumber)).getText().toString().substring(1);

        JsonObject amounts = order(bookingNumber).getAsJsonObject("OrderAmountSummary");
        assertEquals("C1003", amounts.get("CustomerCode").getAsString());
        assertEquals("280.00", amounts.get("GrossAmount").getAsString());

        created.findViewById(R.id.continueBtn).performClick();
        assertTrue(summary.isFinishing());
        // The summary finishes with "continue" set to true in its result, so the caller can go on
        // to another order.
        assertTrue(shadowOf(summary).getResultIntent().getBooleanExtra("continue", false));
    }

    @Test
    public void anActivePackageGivesItsDiscountAndOpensTheReceipt() throws Exception {
        // C1001 holds Wallet 1000 (assignment 21): 5% off every service
        PerWeightBookingScreen booking = openPerWeight("C1001", "Mr. Arjun Mehta", "P301");
        PerWeightOrderSummary summary = openSummary(booking);
        summary.findViewById(R.id.continueLayout).performClick();
        // Continuing with a customer who holds a package shows the package cards instead of
        // placing the order at once.
        settle("the customer's packages", () -> noLoader() && summary.findViewById(R.id.packageItemCard) != null);

        summary.findViewById(R.id.packageItemCard).performClick();
        // Apply tapped twice quickly makes one order, not two
        tap(summary.findViewById(R.id.applyPackageLayout));
        TestBackend.waitUntil("the first tap", () -> true);
        tap(summary.findViewById(R.id.applyPackageLayout));
        settle("the receipt", () -> shadowOf(summary).peekNextStartedActivity() != null);
        // Waits a further second after the receipt starts, so a reply from a second tap would have
        // had time to start another activity before the check below.
        long late = System.currentTimeMillis() + 1000;
        settle("any later reply", () -> System.currentTimeMillis() > late);
        ShadowActivity.IntentForResult toReceipt = shadowOf(summary).peekNextStartedActivityForResult();
        assertEquals(12315, toReceipt.requestCode);
        String bookingNumber = toReceipt.intent.getStringExtra("order_number");

        JsonObject amounts = order(bookingNumber).getAsJsonObject("OrderAmountSummary");
        assertEquals("280.00", amounts.get("GrossAmount").getAsString());
        // 5% of 280.00 is 14.00.
        assertEquals("14.00", amounts.get("BookingDiscount").getAsString());

        PrintReceiptActivity receipt = next(summary, PrintReceiptActivity.class);
        // After next has taken the first started activity, any activity still queued would be a
        // second receipt from the double tap.
        assertNull("a second receipt was started", shadowOf(summary).peekNextStartedActivity());
        settle("the slips", () -> receipt.findViewById(R.id.storePrint).getVisibility() == View.VISIBLE);
        // The customer slip's last loaded HTML must carry the booking number.
        assertTrue(shadowOf(receipt.<android.webkit.WebView>findViewById(R.id.customerPrint)).getLastLoadDataWithBaseURL().data.contains(bookingNumber));
    }

    @Test
    public void perWeightIsNotOfferedToACustomerTheStoreHasTakenOffLaundry() {
        // C1005 is off laundry in the seed data; C1001, asked after it, is on.
        OrderCategory category = openOrderCategory("C1005", "Dr. Farah Khan", "9611056789", "Vasanth Nagar", "P303", "2");
        OrderCategory onLaundry = openOrderCategory("C1001", "Mr. Arjun Mehta", "9800000000", "Bengaluru", "P301", "1");
        // C1001's status is asked after C1005's, so once C1001 shows per weight, C1005's status
        // has had its turn too.
        TestBackend.waitUntil("the laundry status", () -> onLaundry.findViewById(R.id.ll_PerWeightBase).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, category.findViewById(R.id.ll_PerWeightBase).getVisibility());
        assertEquals(View.VISIBLE, category.findViewById(R.id.ll_PerPieceBase).getVisibility());
    }

    /** OrderCategory's per-weight option, then Wash & Fold 2 kg x3 and Wash & Iron by Kg 1 kg x1. */
    private PerWeightBookingScreen openPerWeight(String customer, String name, String pickupNumber) {
        OrderCategory category = openOrderCategory(customer, name, "9800000000", "Bengaluru", pickupNumber, "1");
        // Per weight stays hidden until the laundry status reply shows it, so clicking earlier
        // would do nothing.
        TestBackend.waitUntil("per weight offered", () -> category.findViewById(R.id.ll_PerWeightBase).getVisibility() == View.VISIBLE);
        category.findViewById(R.id.ll_PerWeightBase).performClick();
        PerWeightBookingScreen booking = next(category, PerWeightBookingScreen.class);
        // The order index passed to OrderCategory is handed on to the booking screen.
        assertEquals(1, booking.getIntent().getIntExtra("order_index", -1));
        // Waits for the third tab (index 2) because the first test later sets Shoe Cleaning there.
        settle("the laundry services", () -> noLoader() && page(booking, 2) != null);
        setService(booking, 0, "2", "3");
        setService(booking, 1, "1", "1");
        return booking;
    }

    private PerWeightOrderSummary openSummary(PerWeightBookingScreen booking) {
        booking.findViewById(R.id.continueLayout).performClick();
        settle("the summary", () -> shadowOf(booking).peekNextStartedActivity() != null);
        PerWeightOrderSummary summary = next(booking, PerWeightOrderSummary.class);
        // The summary checks the delivery date behind a loader, and clicking continue before that
        // ends would act on a screen that is still loading.
        settle("the delivery date check", BookingTestSupport::noLoader);
        return summary;
    }

    /** Types a weight and a quantity into a service's tab. */
    private static void setService(PerWeightBookingScreen booking, int tab, String weight, String quantity) {
        View page = page(booking, tab);
        ((EditText) page.findViewById(R.id.edWeight)).setText(weight);
        ((EditText) page.findViewById(R.id.edQty)).setText(quantity);
    }

    /** A finger's tap (a click through the touch path, which honours setClickable). */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Down and up share one down time, t, and one point, and are 10 ms apart, so the view sees
        // a single short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static View page(PerWeightBookingScreen booking, int tab) {
        ViewPager pager = booking.findViewById(R.id.pager);
        // Returns null while the pager has no adapter or too few tabs, so settle can keep polling;
        // with 2 tabs, asking for tab 2 gives null.
        if (pager.getAdapter() == null || pager.getAdapter().getCount() <= tab)
            return null;
        Fragment fragment = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab);
        // The fragment's view is null until the fragment has been laid out, and callers either
        // wait for it through settle or call after that wait.
        return fragment.getView();
    }
}
