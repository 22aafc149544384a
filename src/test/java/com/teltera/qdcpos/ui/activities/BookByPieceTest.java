/*
 * Drives booking by piece through the order category screen, the pickup garment pager, the
 * customize screen, the order summary, and its price, signature and receipt steps. The store
 * backend runs as a rule, and the WebView shadow from BookingTestSupport renders the slips. The
 * helpers chain together: openPickup opens a customer's pickup and waits for the Dry Cleaning
 * rows; garment and choice find rows in pager pages once these are laid out; checkout takes the
 * cart to OrderSummaryActivity; openPriceSummary moves on to the price fragment; shown waits for a
 * given fragment in the summary's container. Results are checked on screen and against the order
 * the server stored, read through TestBackend.order. Build.DISPLAY and
 * CardTerminalActivity.approved are static state that the card test changes and tearDown restores.
 */
package com.teltera.qdcpos.ui.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.teltera.qdcpos.R;
import com.teltera.qdcpos.TestBackend;
import com.teltera.qdcpos.ui.fragments.PriceSummaryFragment;
import com.teltera.qdcpos.ui.fragments.SignatureFragment;
import com.teltera.qdcpos.ui.fragments.SubCategoryListFragment;
import com.teltera.qdcpos.ui.fragments.SummaryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;

import cardterminal.CardTerminalActivity;

import static com.teltera.qdcpos.TestBackend.find;
import static com.teltera.qdcpos.TestBackend.next;
import static com.teltera.qdcpos.TestBackend.order;
import static com.teltera.qdcpos.TestBackend.settle;
import static com.teltera.qdcpos.TestBackend.text;
import static com.teltera.qdcpos.ui.activities.BookingTestSupport.noLoader;
import static com.teltera.qdcpos.ui.activities.BookingTestSupport.openOrderCategory;
import static com.teltera.qdcpos.ui.activities.BookingTestSupport.row;
import static com.teltera.qdcpos.ui.activities.BookingTestSupport.sign;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Booking by piece for a walk-in of pickup P302 (customer C1003, Standard rate list, no package):
 * two shirts for dry cleaning with a brand and a defect, one trousers for wash and iron.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BookingTestSupport.ShadowRenderedWebView.class)
public class BookByPieceTest {
    @Rule
    public final TestBackend backend = new TestBackend();
    /**
     * Build.DISPLAY as it was before the test, kept so that tearDown can put it back.
     */
    private String display;

    @Before
    public void setUp() {
        backend.loginToMain();
        display = Build.DISPLAY;
    }

    @After
    public void tearDown() {
        // Static fields outlive a test in the same JVM. Without this restore, a later test would
        // run as the card terminal device with approval switched on.
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", display);
        CardTerminalActivity.approved = false;
    }

    @Test
    public void discountCashAdvanceAndSignatureMakeTheOrderAndItsReceipt() throws Exception {
        // Two shirts and one trousers make a gross of 300 under the Standard rate list, as the
        // stored order confirms below.
        OrderSummaryActivity summary = bookShirtsAndTrousers();
        PriceSummaryFragment price = openPriceSummary(summary);
        TextView total = price.getView().findViewById(R.id.totalAmountTv);
        assertEquals(354, Double.parseDouble(total.getText().toString()), 0); // 300 + 18% tax, rounded up

        // 10 % discount: 30 off, tax 18% of 270
        price.getView().findViewById(R.id.discountLayout).performClick();
        Dialog discount = ShadowDialog.getLatestDialog();
        EditText discountEt = discount.findViewById(R.id.priceEt);
        discountEt.setText(".");
        discount.findViewById(R.id.secondDoneButton).performClick();
        // A lone decimal point is refused with an error on the field and the dialog stays open, so
        // the same dialog then takes 10.
        assertEquals("Please enter valid amount", String.valueOf(discountEt.getError()));
        discountEt.setText("10");
        discount.findViewById(R.id.secondDoneButton).performClick();
        // 300 less 30 is 270, and 18% tax on it is 48.60, giving 318.60, which is shown rounded up
        // as 319. settle lets the delayed recalculation run.
        settle("the discounted total", () -> Double.parseDouble(total.getText().toString()) == 319);

        ((EditText) price.getView().findViewById(R.id.advanceTv)).setText("100");
        price.getView().findViewById(R.id.cashLayout).performClick();
        // The due balance is the total less the advance: 319 - 100 = 219. Cash is chosen first
        // because Pay refuses an advance without a payment method.
        assertEquals(219, Double.parseDouble(((TextView) price.getView().findViewById(R.id.dueBalanceTv)).getText().toString()), 0);
        price.getView().findViewById(R.id.payBtn).performClick();
        // On the cash path, the signature is a fragment that replaces the price fragment in the
        // same activity.
        SignatureFragment signature = shown(summary, SignatureFragment.class);

        sign(signature.getView().findViewById(R.id.signature_pad));
        signature.getView().findViewById(R.id.saveBtn).performClick();
        settle("the receipt", () -> shadowOf(summary).peekNextStartedActivity() != null);
        // The receipt is started for result. peek leaves the intent in place for next() below, and
        // the booking number the server gave comes in the order_number extra.
        Intent receiptIntent = shadowOf(summary).peekNextStartedActivityForResult().intent;
        String bookingNumber = receiptIntent.getStringExtra("order_number");

        // The order is read back from the server, so the amounts are checked as stored, as
        // two-decimal strings.
        JsonObject order = order(bookingNumber);
        JsonObject amounts = order.getAsJsonObject("OrderAmountSummary");
        assertEquals("C1003", amounts.get("CustomerCode").getAsString());
        assertEquals("3", amounts.get("Quantity").getAsString());
        assertEquals("300.00", amounts.get("GrossAmount").getAsString());
        assertEquals("30.00", amounts.get("BookingDiscount").getAsString());
        assertEquals("48.60", amounts.get("ServiceTax").getAsString());
        assertEquals("100.00", amounts.get("PaymentMade").getAsString());
        JsonArray garments = order.getAsJsonArray("OrderDetails");
        // Only the shirt lines are checked for the brand and defect picked on the customize
        // screen; the trousers line is skipped.
        int shirts = 0;
        for (int i = 0; i < garments.size(); i++) {
            JsonObject garment = garments.get(i).getAsJsonObject();
            if ("Shirt".equals(garment.get("GarmentName").getAsString())) {
                shirts++;
                assertEquals("Raymond", garment.get("Brand").getAsString());
                assertEquals("Stain", garment.get("Defects").getAsString());
            }
        }
        assertEquals(2, shirts);

        PrintReceiptActivity receipt = next(summary, PrintReceiptActivity.class);
        WebView customerSlip = receipt.findViewById(R.id.customerPrint);
        settle("the slips", () -> receipt.findViewById(R.id.storePrint).getVisibility() == View.VISIBLE);
        // The slip's HTML is the data last passed to the WebView through loadDataWithBaseURL.
        String slip = shadowOf(customerSlip).getLastLoadDataWithBaseURL().data;
        assertTrue(slip, slip.contains(bookingNumber));
        assertTrue(slip, slip.contains("Shirt"));

        shadowOf(receipt).clickMenuItem(R.id.action_customerCopy);
        File printer = new File(RuntimeEnvironment.getApplication().getFilesDir(), "printer");
        // The customer-copy item prints. The printer folder under the app's files gets a numbered
        // image per print, and paper.log gets a line per print that names the image.
        assertTrue(new File(printer, "print-1.png").isFile());
        String paper = new String(Files.readAllBytes(new File(printer, "paper.log").toPath()), StandardCharsets.UTF_8);
        assertTrue(paper, paper.startsWith("bitmap print-1.png"));

        receipt.findViewById(R.id.btnContinue).performClick();
        assertTrue(receipt.isFinishing());
        // Continue closes the receipt with RESULT_OK, the answer to the summary's for-result
        // start.
        assertEquals(Activity.RESULT_OK, shadowOf(receipt).getResultCode());
    }

    @Test
    public void aPercentDiscountIsNotCutToTheGross() {
        // one shirt to steam press: a gross of 30, of which 50 % is 15
        PickupActivity pickup = openPickup();
        ((View) find(pickup.findViewById(R.id.serviceMenuLayout), TextView.class, "Steam Press").getParent()).performClick();
        settle("the Steam Press garments", () -> garment(pickup, "Men", "Shirt") != null);
        garment(pickup, "Men", "Shirt").findViewById(R.id.increase).performClick();
        pickup.addToCartBtn.performClick();
        PriceSummaryFragment price = openPriceSummary(checkout(pickup, 1));

        price.getView().findViewById(R.id.discountLayout).performClick();
        Dialog discount = ShadowDialog.getLatestDialog();
        ((EditText) discount.findViewById(R.id.priceEt)).setText("50");
        discount.findViewById(R.id.secondDoneButton).performClick();
        // The 50 is kept as entered and shown as 50.0, not lowered to the gross of 30.
        assertEquals("50.0", ((TextView) price.getView().findViewById(R.id.discountEt)).getText().toString());
        TextView total = price.getView().findViewById(R.id.totalAmountTv);
        settle("the discounted total", () -> Double.parseDouble(total.getText().toString()) == 18); // 15 + 18% tax, rounded up
    }

    @Test
    public void aRateListCachedBeforeAMasterDataChangeIsFetchedAgainAfterAnotherWas() {
        // C1005's Premium rate list dry cleans a shirt at 120 x 1.25
        assertEquals("150.0", text(garment(openPremiumPickup(), "Men", "Shirt"), R.id.cost));
        // the master data changes, Premium to x 1.5, and C1003's Standard rate list is fetched first
        JsonObject data = backend.server.data();
        // The server's data is changed in place: a newer MasterDataVersion and a factor of 1.5 on
        // rateLists index 1. A Premium shirt then costs 120 x 1.5 = 180.
        data.getAsJsonObject("booking").addProperty("MasterDataVersion", "2020-03-02 10:00:00");
        data.getAsJsonArray("rateLists").get(1).getAsJsonObject().addProperty("PriceFactor", 1.5);
        // Opening the Standard pickup first is what brings the new version to the app while
        // Premium is still cached at 150.
        openPickup();
        // 180.0 shows that Premium was fetched again rather than served from the cache.
        assertEquals("180.0", text(garment(openPremiumPickup(), "Men", "Shirt"), R.id.cost));
    }

    @Test
    public void aCarpetCountsOnceMeasuredAndKeepsAnEditedPrice() {
        // Carpet (Household) is dry cleaned by length x breadth at 25: 3 x 2 makes 150
        PickupActivity pickup = openPickup();
        View carpet = garment(pickup, "Household", "Carpet");
        TextView quantity = carpet.findViewById(R.id.quantityEt);
        // a count typed from zero waits for the dimensions; cancelling them adds nothing
        quantity.performClick();
        Dialog count = ShadowDialog.getLatestDialog();
        ((EditText) count.findViewById(R.id.priceEt)).setText("2");
        count.findViewById(R.id.doneBtn).performClick();
        // Typing 2 opens the dimensions dialog, and cancelling it must leave the count unchanged.
        ShadowDialog.getLatestDialog().cancel();
        // Plus on a carpet at zero also asks for the dimensions first.
        carpet.findViewById(R.id.increase).performClick();
        measure(ShadowDialog.getLatestDialog(), ".");  // a lone point is no price
        EditText price = ShadowDialog.getLatestDialog().findViewById(R.id.priceEt);
        assertEquals("Please enter valid price", String.valueOf(price.getError()));
        // At 3 x 2 and a rate of 25 the carpet is priced 150 and counts as one piece, not six.
        measure(ShadowDialog.getLatestDialog(), "25");
        assertEquals("1", quantity.getText().toString());

        // shown again with the carpet, taken out and put back, then repriced at 30: 180
        ((View) find(pickup.findViewById(R.id.serviceMenuLayout), TextView.class, "Dry Cleaning").getParent()).performClick();
        // Tapping Dry Cleaning again rebuilds the pages, so the wait is for a carpet row that is
        // not the old view object.
        settle("the Household rows again", () -> garment(pickup, "Household", "Carpet") != carpet && garment(pickup, "Household", "Carpet") != null);
        View shown = garment(pickup, "Household", "Carpet");
        shown.findViewById(R.id.decrease).performClick();
        shown.findViewById(R.id.increase).performClick();
        // Putting the carpet back asks for the dimensions again.
        measure(ShadowDialog.getLatestDialog(), "25");
        shown.findViewById(R.id.editCost).performClick();
        Dialog cost = ShadowDialog.getLatestDialog();
        ((EditText) cost.findViewById(R.id.priceEt)).setText("30");
        // The edited cost of 30 replaces the rate of 25: 3 x 2 x 30 = 180.
        cost.findViewById(R.id.doneBtn).performClick();
        pickup.addToCartBtn.performClick();
        TextView total = openPriceSummary(checkout(pickup, 1)).getView().findViewById(R.id.totalAmountTv);
        assertEquals(213, Double.parseDouble(total.getText().toString()), 0); // 180 + 18% tax, rounded up
    }

    @Test
    public void anAdvanceWithoutPaymentMethodIsRefused() {
        OrderSummaryActivity summary = bookShirtsAndTrousers();
        PriceSummaryFragment price = openPriceSummary(summary);
        ((EditText) price.getView().findViewById(R.id.advanceTv)).setText("100");
        price.getView().findViewById(R.id.payBtn).performClick();
        // With an advance but no payment method, Pay only shows a toast, and the price fragment
        // stays in the container.
        settle("the refusal", () -> "Please select a payment method".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(summary.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PriceSummaryFragment);

        // a lone point is no advance: Pay goes on to the signature
        ((EditText) price.getView().findViewById(R.id.advanceTv)).setText(".");
        // A lone point counts as no advance, so the due balance stays at the full 354.
        assertEquals(354, Double.parseDouble(((TextView) price.getView().findViewById(R.id.dueBalanceTv)).getText().toString()), 0);
        price.getView().findViewById(R.id.payBtn).performClick();
        shown(summary, SignatureFragment.class);
    }

    @Test
    public void theCardPathIsNotCompatibleHereAndAnApprovedTerminalLeadsToSignatureAndReceipt() throws Exception {
        OrderSummaryActivity summary = bookShirtsAndTrousers();
        PriceSummaryFragment price = openPriceSummary(summary);
        ((EditText) price.getView().findViewById(R.id.advanceTv)).setText("100");
        // Card is chosen as the payment method for the advance.
        price.getView().findViewById(R.id.cardLayout).performClick();

        price.getView().findViewById(R.id.payBtn).performClick();
        settle("the card answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog notCompatible = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Your device is not compatible.", notCompatible.getMessage().toString());
        // On a device not recognised as the card terminal, Pay shows an alert and starts nothing.
        assertNull(shadowOf(summary).peekNextStartedActivity());

        // on the card terminal device, with the terminal approving
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "mswipe-terminal");
        // approved decides the answer CardTerminalActivity gives. tearDown switches it off again.
        CardTerminalActivity.approved = true;
        price.getView().findViewById(R.id.payBtn).performClick();
        settle("the card terminal", () -> shadowOf(summary).peekNextStartedActivity() != null);
        // The terminal is started for result with request code 2002. After its answer, the
        // signature is started with 2000.
        assertEquals(2002, shadowOf(summary).peekNextStartedActivityForResult().requestCode);
        Intent toTerminal = shadowOf(summary).getNextStartedActivityForResult().intent;
        CardTerminalActivity terminal = next(summary, CardTerminalActivity.class);
        // Robolectric does not pass results between activities by itself, so receiveResult hands
        // the terminal's result code and intent to the summary.
        shadowOf(summary).receiveResult(toTerminal, shadowOf(terminal).getResultCode(), shadowOf(terminal).getResultIntent());

        assertEquals(2000, shadowOf(summary).getNextStartedActivityForResult().requestCode);
        // On the card path the signature is a separate SignatureActivity, which starts the receipt
        // itself.
        SignatureActivity signature = next(summary, SignatureActivity.class);
        sign(signature.findViewById(R.id.signature_pad));
        signature.findViewById(R.id.saveBtn).performClick();
        settle("the receipt", () -> shadowOf(signature).peekNextStartedActivity() != null);
        PrintReceiptActivity receipt = next(signature, PrintReceiptActivity.class);
        settle("the slips", () -> receipt.findViewById(R.id.storePrint).getVisibility() == View.VISIBLE);

        JsonObject amounts = order(receipt.getIntent().getStringExtra("order_number")).getAsJsonObject("OrderAmountSummary");
        assertEquals("300.00", amounts.get("GrossAmount").getAsString());
        assertEquals("100.00", amounts.get("PaymentMade").getAsString());
    }

    /**
     * From OrderCategory to the summary: Dry Cleaning, Men, Shirt x2 customized with Raymond and
     * Stain; Wash & Iron, Men, Trousers x1.
     */
    private OrderSummaryActivity bookShirtsAndTrousers() {
        PickupActivity pickup = openPickup();
        View shirt = garment(pickup, "Men", "Shirt");
        shirt.findViewById(R.id.increase).performClick();
        shirt.findViewById(R.id.increase).performClick();
        assertEquals("2", ((TextView) shirt.findViewById(R.id.quantityEt)).getText().toString());

        shirt.findViewById(R.id.customizeBtn).performClick();
        CustomizePickupActivity customize = next(pickup, CustomizePickupActivity.class);
        // Tab 1 holds brands and tab 2 defects. Both lists come from the server, so the wait
        // covers both rows.
        settle("the brands and defects", () -> choice(customize, 1, "Raymond") != null && choice(customize, 2, "Stain") != null);
        choice(customize, 1, "Raymond").performClick();
        choice(customize, 2, "Stain").performClick();
        RoboMenu menu = new RoboMenu(customize);
        customize.onCreateOptionsMenu(menu);
        ((RoboMenuItem) menu.findItem(R.id.done)).click();
        assertTrue(customize.isFinishing());

        pickup.addToCartBtn.performClick();
        // The condition is already true, but waitUntil idles the main looper once before checking,
        // so work that add-to-cart posted there gets to run.
        TestBackend.waitUntil("the cart", () -> true);

        LinearLayout services = pickup.findViewById(R.id.serviceMenuLayout);
        ((View) find(services, TextView.class, "Wash & Iron").getParent()).performClick();
        settle("the Wash & Iron garments", () -> garment(pickup, "Men", "Trousers") != null);
        garment(pickup, "Men", "Trousers").findViewById(R.id.increase).performClick();
        pickup.addToCartBtn.performClick();
        // Two services in the cart must make two lines on the summary.
        return checkout(pickup, 2);
    }

    /** Fills a length-by-breadth dialog with 3 x 2 at the price and taps done. */
    private static void measure(Dialog dimensions, String price) {
        ((EditText) dimensions.findViewById(R.id.lengthEt)).setText("3");
        ((EditText) dimensions.findViewById(R.id.breadthEt)).setText("2");
        ((EditText) dimensions.findViewById(R.id.priceEt)).setText(price);
        dimensions.findViewById(R.id.doneBtn).performClick();
    }

    /** From OrderCategory to booking by piece, once the Dry Cleaning garments show. */
    private static PickupActivity openPickup() {
        return openPickup(openOrderCategory("C1003", "Mrs. Kavita Rao", "9900134567",
                "7, 11th Main, Jayanagar 4th Block", "P302", "1"));
    }

    /** The same for pickup P303 of customer C1005 (Premium rate list). */
    private static PickupActivity openPremiumPickup() {
        return openPickup(openOrderCategory("C1005", "Dr. Farah Khan", "9611056789", "5, Cunningham Road", "P303", "2"));
    }

    private static PickupActivity openPickup(OrderCategory category) {
        // The per-piece option starts PickupActivity. The wait needs both the loader gone and a
        // shirt row laid out in the first tab.
        category.findViewById(R.id.ll_PerPieceBase).performClick();
        PickupActivity pickup = next(category, PickupActivity.class);
        settle("the Dry Cleaning garments", () -> noLoader() && garment(pickup, "Men", "Shirt") != null);
        return pickup;
    }

    /** The cart's checkout: the summary, with a line for each service. */
    private OrderSummaryActivity checkout(PickupActivity pickup, int services) {
        // One looper round lets the add-to-cart work finish before checkout reads the cart.
        TestBackend.waitUntil("the cart", () -> true);
        pickup.checkoutBtn.performClick();
        OrderSummaryActivity summary = next(pickup, OrderSummaryActivity.class);
        // The cart hands the summary its order as order_index 1. The default of -1 would show that
        // the extra is missing.
        assertEquals(1, summary.getIntent().getIntExtra("order_index", -1));
        SummaryFragment fragment = shown(summary, SummaryFragment.class);
        // Showing the summary starts a delivery date check. Its loader must be gone before the
        // lines are counted or Pay is tapped.
        settle("the delivery date check", BookingTestSupport::noLoader);
        ListView lines = fragment.getView().findViewById(R.id.servicesLv);
        assertEquals(services, lines.getAdapter().getCount());
        return summary;
    }

    private PriceSummaryFragment openPriceSummary(OrderSummaryActivity summary) {
        SummaryFragment fragment = (SummaryFragment) summary.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        fragment.getView().findViewById(R.id.payBtn).performClick();
        PriceSummaryFragment price = shown(summary, PriceSummaryFragment.class);
        settle("the tax and discount", () -> noLoader() && price.getView().findViewById(R.id.payBtn).getVisibility() == View.VISIBLE);
        return price;
    }

    /** The row of a garment in a category tab of the service shown, once its page is laid out. */
    private static View garment(PickupActivity pickup, String category, String garment) {
        // The adapter is null while the pickup is still loading. The loop then finds nothing and
        // returns null.
        for (int i = 0; pickup.pager.getAdapter() != null && i < pickup.pager.getAdapter().getCount(); i++) {
            if (category.equals(pickup.pager.getAdapter().getPageTitle(i))) {
                Fragment page = ((FragmentStatePagerAdapter) pickup.pager.getAdapter()).getItem(i);
                // A page without a view yet counts as not found, so the callers' waits keep
                // polling.
                return page.getView() == null ? null : row(((SubCategoryListFragment) page).list, garment);
            }
        }
        return null;
    }

    /** The row of a brand, defect or colour in a customize tab, once its page is laid out. */
    private static View choice(CustomizePickupActivity customize, int tab, String name) {
        // The same rule as garment: the row is looked for only once the tab's page has a view.
        Fragment page = ((FragmentStatePagerAdapter) customize.pager.getAdapter()).getItem(tab);
        return page.getView() == null ? null : row((ListView) page.getView().findViewById(R.id.itemList), name);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(OrderSummaryActivity summary, Class<T> type) {
        // Waits for both the fragment type in the container and its view, since a newly committed
        // fragment has no view until its transaction runs.
        settle(type.getSimpleName(), () -> type.isInstance(summary.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
                && summary.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView() != null);
        return (T) summary.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void aDeliveryDateReplyAfterTheSummaryIsRecreatedShowsNoError() {
        PickupActivity pickup = openPickup();
        garment(pickup, "Men", "Shirt").findViewById(R.id.increase).performClick();
        pickup.addToCartBtn.performClick();
        TestBackend.waitUntil("the cart", () -> true);
        pickup.checkoutBtn.performClick();
        ActivityController<OrderSummaryActivity> screen =
                Robolectric.buildActivity(OrderSummaryActivity.class, shadowOf(pickup).getNextStartedActivity()).setup();
        SummaryFragment summary = shown(screen.get(), SummaryFragment.class);
        settle("the delivery date check", BookingTestSupport::noLoader);
        // The number of toasts shown so far; the recreated screen must add none.
        int toasts = ShadowToast.shownToastCount();

        // the server holds its answers (its data lock) while the next day is picked and, once that
        // check is under way, the screen is recreated (as on a rotation): its reply comes after
        synchronized (ReflectionHelpers.getField(backend.server, "data")) {
            summary.getView().findViewById(R.id.datePickerBtn).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            DatePicker day = picker.getDatePicker();
            // GregorianCalendar carries an overflowing day into the next month, so 31 January plus
            // one day becomes 1 February.
            Calendar next = new GregorianCalendar(day.getYear(), day.getMonth(), day.getDayOfMonth() + 1);
            picker.updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Exactly one call is in flight: the date check, held back while the test owns the
            // server's lock.
            TestBackend.waitUntil("the date check", () -> callsInFlight() == 1);
            // The screen is recreated while the reply is held, so the reply arrives after the
            // summary it was sent from is gone.
            screen.recreate();
        }
        // Leaving the block lets the server answer. The wait ends when no call thread is left.
        TestBackend.waitUntil("the replies", () -> callsInFlight() == 0);
        settle("the recreated summary", BookingTestSupport::noLoader);
        shown(screen.get(), SummaryFragment.class);
        // If the count went up, the failure message shows the latest toast's text.
        assertEquals(ShadowToast.getTextOfLatestToast(), toasts, ShadowToast.shownToastCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWideSlipPrintsScaledToThePaper() throws Exception {
        PickupActivity pickup = openPickup();
        garment(pickup, "Men", "Shirt").findViewById(R.id.increase).performClick();
        pickup.addToCartBtn.performClick();
        OrderSummaryActivity summary = checkout(pickup, 1);
        // With no discount or advance, Pay goes straight on to the signature.
        openPriceSummary(summary).getView().findViewById(R.id.payBtn).performClick();
        SignatureFragment signature = shown(summary, SignatureFragment.class);
        sign(signature.getView().findViewById(R.id.signature_pad));
        signature.getView().findViewById(R.id.saveBtn).performClick();
        settle("the receipt", () -> shadowOf(summary).peekNextStartedActivity() != null);
        PrintReceiptActivity receipt = next(summary, PrintReceiptActivity.class);
        settle("the slips", () -> receipt.findViewById(R.id.storePrint).getVisibility() == View.VISIBLE);

        shadowOf(receipt).clickMenuItem(R.id.action_customerCopy);
        // The first printed image is decoded back into a bitmap the width of the paper.
        byte[] png = Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "printer/print-1.png").toPath());
        Bitmap paper = BitmapFactory.decodeByteArray(png, 0, png.length);
        Picture picture = ((WebView) receipt.findViewById(R.id.customerPrint)).capturePicture();
        Bitmap slip = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        // The slip is drawn at its full width as the WebView lays it out, for comparison with the
        // paper.
        picture.draw(new Canvas(slip));
        // a line of the slip is wider than the paper, and on the paper it ends as far across, scaled
        assertTrue(paper.getWidth() + " px paper, line to " + inkRight(slip), paper.getWidth() < inkRight(slip));
        // The end of the widest line should scale by the paper's width over the slip's width. For
        // example, ink ending at column 600 of a 700 px slip on 384 px paper should end near 600 x
        // 384 / 700 = 329, within 2 px.
        assertEquals("the widest line's end", inkRight(slip) * paper.getWidth() / (double) slip.getWidth(), inkRight(paper), 2);
    }

    /** The rightmost column of a bitmap with dark (text) pixels, or -1. */
    private static int inkRight(Bitmap bitmap) {
        // Columns are scanned from the right, each from top to bottom. The first pixel with a red
        // channel under 128 counts as ink, so an all-white bitmap gives -1.
        for (int x = bitmap.getWidth() - 1; x >= 0; x--) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (Color.red(bitmap.getPixel(x, y)) < 128)
                    return x;
            }
        }
        return -1;
    }

    /**
     * The app's server calls under way: OkHttp names the thread of each after the call's URL until
     * its reply is handed to the main looper.
     */
    private static long callsInFlight() {
        // Any other OkHttp call running at the same time, such as one the test makes itself, is
        // counted too.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("OkHttp http")).count();
    }
}
