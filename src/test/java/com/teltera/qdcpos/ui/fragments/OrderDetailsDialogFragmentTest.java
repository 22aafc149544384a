/*
 * Opens the order dialog from a dashboard card and tests its paging and its call, SMS and
 * navigation buttons. It also tests every job of the more sheet: cancelling with and without a
 * reason, completing, rescheduling a pickup or a drop-off, notifying the customer and returning a
 * drop-off. Each job's effect is read from OrdersCache after refresh() has made the dashboard
 * reload. The NameGeocoder shadow answers every address look-up with one fixed point, except the
 * address held in its static nowhere field, which setUp clears. Helpers find the shown fragment,
 * the latest dialog and grid cells, and read two private fields of the dialogs through reflection.
 */
package com.teltera.qdcpos.ui.fragments;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.kennyc.bottomsheet.BottomSheet;
import com.teltera.qdcpos.R;
import com.teltera.qdcpos.TestBackend;
import com.teltera.qdcpos.components.CancelDialog;
import com.teltera.qdcpos.models.DaySlot;
import com.teltera.qdcpos.models.DropDaySlot;
import com.teltera.qdcpos.rest.transferobjects.routing.RoutingOrder;
import com.teltera.qdcpos.ui.activities.MainActivity;
import com.teltera.qdcpos.utils.OrdersCache;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

import static com.teltera.qdcpos.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order dialog opened from a dashboard card, and each job of its "more" sheet, against the
 * store backend replacement: the result is read from the dashboard after a refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OrderDetailsDialogFragmentTest.NameGeocoder.class)
public class OrderDetailsDialogFragmentTest {
    @Rule
    public final TestBackend backend = new TestBackend();
    private MainActivity main;

    @Before
    public void setUp() {
        // nowhere is static and outlives a test, so it is cleared first; otherwise D602's address
        // set in one test would fail look-ups in the next.
        NameGeocoder.nowhere = null;
        main = backend.loginToMain();
        final RecyclerView orders = main.findViewById(R.id.customerOrderRv);
        TestBackend.waitUntil("the orders", () -> orders.getAdapter() != null);
    }

    @Test
    public void theDialogShowsAnOrderPagesThroughTheOthersAndHandsOverToCallSmsAndNavigation() {
        // The cache's size and first order, taken before the dialog opens; paging below follows
        // the cache's order.
        int count = OrdersCache.getOrders().size();
        RoutingOrder first = OrdersCache.getOrders().get(0);
        OrderDetailsDialogFragment dialog = open(first.getPickupDropoffNumber());
        View panel = dialog.getView();
        assertEquals(first.getCustomerName(), text(panel, R.id.customerName));
        assertEquals(first.getCustomerAddress(), text(panel, R.id.customerAdress));
        assertEquals(first.getTime(), text(panel, R.id.orderTimeSlot));

        // Paging right from the first order shows the second, index 1.
        panel.findViewById(R.id.rightSlide).performClick();
        TestBackend.waitUntil("the next order", () -> true);
        assertEquals(OrdersCache.getOrders().get(1).getPickupDropoffNumber(), text(panel, R.id.orderNumber));
        panel.findViewById(R.id.leftSlide).performClick();
        TestBackend.waitUntil("the first order again", () -> true);
        // Two left slides from the first order: one goes back to it, the next wraps round to the
        // last order, index count - 1 (4 with five orders).
        panel.findViewById(R.id.leftSlide).performClick();
        TestBackend.waitUntil("the last order", () -> true);
        assertEquals(OrdersCache.getOrders().get(count - 1).getPickupDropoffNumber(), text(panel, R.id.orderNumber));
        // Right from the last order wraps round to index 0.
        panel.findViewById(R.id.rightSlide).performClick();
        TestBackend.waitUntil("the first order once more", () -> true);
        assertEquals(first.getPickupDropoffNumber(), text(panel, R.id.orderNumber));

        panel.findViewById(R.id.callBtn).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI opens the dialer on the number without placing the call; the
        // customer's mobile must appear as stored.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + first.getCustomerMobile(), call.getDataString());
        TestBackend.waitUntil("the buttons again", () -> true);
        panel.findViewById(R.id.messageBtn).performClick();
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + first.getCustomerMobile(), sms.getDataString());

        // navigation waits for the address to be geocoded (off the main thread)
        TestBackend.waitUntil("the navigation", () -> {
            // The click is repeated on each check because a click made before the geocode result
            // arrives starts nothing.
            panel.findViewById(R.id.navigationBtn).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        Intent navigation = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // The destination is the shadow's fixed point, not the address text.
        assertEquals("google.navigation:q=" + NameGeocoder.LATITUDE + "," + NameGeocoder.LONGITUDE, navigation.getDataString());
    }

    @Test
    public void pagingShowsTheNextOrdersOwnPackagingAndDestination() {
        OrderDetailsDialogFragment dialog = open("D601");
        View panel = dialog.getView();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.packagingDetailsLayout).getVisibility());
        assertEquals("1 bag, saree on hanger", text(panel, R.id.packagingDetailsTv));
        // Navigates once for D601 so that its look-up is known to be done before D602's address is
        // marked as not found; getNextStartedActivity also takes that intent off the queue.
        TestBackend.waitUntil("the destination", () -> {
            panel.findViewById(R.id.navigationBtn).performClick();
            return shadowOf(main).getNextStartedActivity() != null;
        });

        // D602 has no packaging, and its address is not found
        RoutingOrder next = find("D602");
        // Set before paging, so the look-up made when D602 is shown finds nothing.
        NameGeocoder.nowhere = next.getCustomerAddress();
        TestBackend.waitUntil("the buttons again", () -> true);
        panel.findViewById(R.id.rightSlide).performClick();
        // Paging to D602 makes the dialog look up its address at once; an empty result gives this
        // toast.
        TestBackend.waitUntil("the look-up", () -> "Unable to map customer's address".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("D602", text(panel, R.id.orderNumber));
        assertEquals(View.GONE, panel.findViewById(R.id.packagingDetailsLayout).getVisibility());
        // With no coordinates, the navigation button shows a toast that names the address and
        // starts nothing.
        panel.findViewById(R.id.navigationBtn).performClick();
        TestBackend.waitUntil("the answer", () -> ("Maps cannot find customer destination: " + next.getCustomerAddress())
                .equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void cancelWithAReasonCancelsTheRequest() {
        OrderDetailsDialogFragment dialog = open("P302");
        CancelDialog cancel = chooseFromMore(dialog, R.string.orders_menu_cancel, CancelDialog.class);
        RadioGroup reasons = cancel.findViewById(R.id.choiceRG);
        // The reasons are filled asynchronously; more than one child is needed because the second
        // one is chosen.
        TestBackend.waitUntil("the reasons", () -> reasons.getChildCount() > 1);
        RadioButton reason = (RadioButton) reasons.getChildAt(1);
        assertEquals("Customer cancelled", reason.getText().toString());
        reason.performClick();
        cancel.findViewById(R.id.doneBtn).performClick();
        // The dialog closes after the cancellation is accepted, and the toast then reports the
        // result.
        TestBackend.waitUntil("the cancellation", () -> !cancel.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Request Cancelled."));

        refresh();
        // A cancelled request must be gone from the dashboard after the reload.
        assertNull(find("P302"));
    }

    @Test
    public void cancelWithoutAReasonIsRefused() {
        OrderDetailsDialogFragment dialog = open("D602");
        CancelDialog cancel = chooseFromMore(dialog, R.string.orders_menu_cancel, CancelDialog.class);
        RadioGroup reasons = cancel.findViewById(R.id.choiceRG);
        TestBackend.waitUntil("the reasons", () -> reasons.getChildCount() > 1);

        // With no reason chosen, the done button only shows a toast.
        cancel.findViewById(R.id.doneBtn).performClick();
        assertEquals("Please select a reason", ShadowToast.getTextOfLatestToast());
        // Choosing Other without writing a reason is refused too, with its own message; the dialog
        // stays open in both cases.
        cancel.findViewById(R.id.otherRb).performClick();
        cancel.findViewById(R.id.doneBtn).performClick();
        assertEquals("Please provide a reason for cancellation", ShadowToast.getTextOfLatestToast());
        assertTrue(cancel.isShowing());

        refresh();
        // The refused attempts must leave D602 on the server.
        assertNotNull(find("D602"));
    }

    @Test
    public void markCompleteClosesTheRequest() {
        OrderDetailsDialogFragment dialog = open("P303");
        // Completing opens nothing, so no type is passed and only the toast is awaited.
        chooseFromMore(dialog, R.string.orders_menu_complete, null);
        TestBackend.waitUntil("the reply", () -> "Complete pickup successfully.".equals(ShadowToast.getTextOfLatestToast()));

        refresh();
        assertNull(find("P303"));
    }

    @Test
    public void reschedulingAPickupMovesItAndChangesItsServices() {
        RoutingOrder before = find("P301");
        // The seed services are checked first so that the final comparison shows Wash & Iron was
        // replaced with Steam Press.
        assertEquals("Dry Cleaning, Wash & Iron", before.getSelectedService());
        OrderDetailsDialogFragment dialog = open("P301");
        // the customer summary (IsServiceSelectionON) must have come before "Reschedule" is chosen
        TestBackend.waitUntil("the customer summary", () -> serviceSelectionOn(dialog));

        SelectServiceFragment services = chooseFromMore(dialog, R.string.orders_menu_reschedule, SelectServiceFragment.class);
        final AdapterView<?> grid = services.getView().findViewById(R.id.serviceGridLayout);
        TestBackend.waitUntil("the services", () -> grid.getAdapter() != null);
        // Each tap toggles a service: Wash & Iron, already selected, is removed, and Steam Press
        // is added.
        tap(grid, "Wash & Iron");
        tap(grid, "Steam Press");
        services.getView().findViewById(R.id.submitSelectedService).performClick();
        TestBackend.waitUntil("the schedule dialog", () -> shown(ScheduleDialogFragment.class) != null);
        // Submitting replaces the service selection with the schedule dialog.
        assertNull(shown(SelectServiceFragment.class));

        ScheduleDialogFragment schedule = shown(ScheduleDialogFragment.class);
        AdapterView<?> days = schedule.getView().findViewById(R.id.dayList);
        final AdapterView<?> slots = schedule.getView().findViewById(R.id.timeSlotsGrid);
        // More than three day rows are needed because entry 3 is picked below.
        TestBackend.waitUntil("the days", () -> slots.getAdapter() != null && days.getChildCount() > 3);
        pick(days, 3);
        // The date of entry 3 is read from the adapter's DaySlot; the end of the test checks that
        // it differs from the old date.
        String day = ((DaySlot) days.getAdapter().getItem(3)).getPickUpDate();
        // pick returns the slot's text only when the grid's items are Strings; the check on
        // after.getTime() relies on that.
        String slot = pick(slots, 1);
        // Redrawing the strip checks that the chosen day survives a rebind: the date sent must
        // still be entry 3's.
        redraw(days);
        schedule.getView().findViewById(R.id.option1).performClick();
        schedule.getView().findViewById(R.id.option2).performClick(); // express in place of regular
        // The private expressDeliveryId must hold 2 once option2 has been tapped after option1.
        assertEquals("2", expressDeliveryId(schedule));
        schedule.getView().findViewById(R.id.schedulePickupBtn).performClick();
        // The dialog going away marks that the schedule reply has been handled.
        TestBackend.waitUntil("the new schedule", () -> shown(ScheduleDialogFragment.class) == null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Pickup scheduled"));

        // the schedule dialog refreshes the dashboard as it closes
        TestBackend.waitUntil("the refreshed dashboard", () -> OrdersCache.getOrders() != null && find("P301") != before
                && find("P301") != null);
        RoutingOrder after = find("P301");
        assertEquals(slot, after.getTime());
        assertEquals(day, after.getDate());
        assertNotEquals(before.getDate(), after.getDate());
        // Dry Cleaning is kept, Wash & Iron is removed and Steam Press is added.
        assertEquals("Dry Cleaning, Steam Press", after.getSelectedService());
    }

    @Test
    public void reschedulingADropOffMovesIt() {
        RoutingOrder before = find("D601");
        OrderDetailsDialogFragment dialog = open("D601");
        // Rescheduling a drop-off goes straight to a drop schedule dialog, with no service step.
        ScheduleDropDialogFragment schedule = chooseFromMore(dialog, R.string.orders_menu_reschedule, ScheduleDropDialogFragment.class);
        AdapterView<?> days = schedule.getView().findViewById(R.id.dayList);
        final AdapterView<?> slots = schedule.getView().findViewById(R.id.timeSlotsGrid);
        TestBackend.waitUntil("the days", () -> slots.getAdapter() != null && days.getChildCount() > 3);
        pick(days, 3);
        // Drop days carry their date in DropDaySlot, read for entry 3 as with the pickup.
        String day = ((DropDaySlot) days.getAdapter().getItem(3)).getDropDateDate();
        String slot = pick(slots, 1);
        redraw(days);
        schedule.getView().findViewById(R.id.scheduleDropBtn).performClick();
        TestBackend.waitUntil("the new schedule", () -> shown(ScheduleDropDialogFragment.class) == null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Dropoff scheduled"));

        refresh();
        RoutingOrder after = find("D601");
        assertEquals(slot, after.getTime());
        assertEquals(day, after.getDate());
        assertNotEquals(before.getDate(), after.getDate());
    }

    @Test
    public void notifyCustomerSendsTheMessage() {
        OrderDetailsDialogFragment dialog = open("D601");
        chooseFromMore(dialog, R.string.orders_menu_notify, null);
        // Notifying changes no request, so only the reply toast is checked.
        TestBackend.waitUntil("the reply", () -> "Notification sent successfully.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theDriverReturnsADropOff() {
        OrderDetailsDialogFragment dialog = open("D602");
        chooseFromMore(dialog, R.string.orders_menu_return, null);
        // A returned drop-off must leave the dashboard after the reload.
        TestBackend.waitUntil("the reply", () -> "Returned Successfully.".equals(ShadowToast.getTextOfLatestToast()));

        refresh();
        assertNull(find("D602"));
    }

    /** Taps the dashboard card of the request and waits for its dialog. */
    private OrderDetailsDialogFragment open(String number) {
        RecyclerView orders = main.findViewById(R.id.customerOrderRv);
        // find gives null for an unknown number and indexOf then gives -1, so the number must be
        // in the cache.
        int position = OrdersCache.getOrders().indexOf(find(number));
        orders.scrollToPosition(position);
        // The card's view holder exists only after the scroll's layout has run.
        TestBackend.waitUntil("the card of " + number, () -> orders.findViewHolderForAdapterPosition(position) != null);
        orders.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The dialog is a framework fragment, so shown() searches main.getFragmentManager().
        TestBackend.waitUntil("the order dialog", () -> shown(OrderDetailsDialogFragment.class) != null);
        OrderDetailsDialogFragment dialog = shown(OrderDetailsDialogFragment.class);
        // Confirms the dialog shows the tapped order and not another cached one.
        assertEquals(number, text(dialog.getView(), R.id.orderNumber));
        return dialog;
    }

    /** Opens the "more" sheet, taps the item and returns what it opens (a fragment or a dialog) if asked. */
    private <T> T chooseFromMore(OrderDetailsDialogFragment dialog, int title, Class<T> opens) {
        dialog.getView().findViewById(R.id.moreBtn).performClick();
        // The sheet is a Dialog, so it is found among the shown dialogs.
        BottomSheet sheet = latest(BottomSheet.class);
        assertNotNull(sheet);
        // The item is matched by its visible text, the string resource passed as title.
        View item = TestBackend.find(sheet.getWindow().getDecorView(), TextView.class, main.getString(title));
        assertNotNull(main.getString(title), item);
        item.performClick();
        // Tapping an item must close the sheet.
        assertFalse(sheet.isShowing());
        if (opens == null)
            return null;
        // Fragments are looked for in the activity and dialogs among the shown dialogs; the
        // requested class decides which search is used.
        TestBackend.waitUntil("what the sheet opens", () -> Fragment.class.isAssignableFrom(opens)
                ? shown(opens) != null : latest(opens) != null);
        return Fragment.class.isAssignableFrom(opens) ? shown(opens) : latest(opens);
    }

    private void refresh() {
        RecyclerView orders = main.findViewById(R.id.customerOrderRv);
        RecyclerView.Adapter<?> before = orders.getAdapter();
        // Calls the dashboard's own reload and waits for a new adapter, which marks the new list
        // as bound.
        main.getOrders();
        TestBackend.waitUntil("the refreshed dashboard", () -> orders.getAdapter() != before);
    }

    private static RoutingOrder find(String number) {
        for (RoutingOrder order : OrdersCache.getOrders()) {
            if (number.equals(order.getPickupDropoffNumber()))
                return order;
        }
        // Returns null instead of failing, so tests can assert that a request is gone.
        return null;
    }

    /** The fragment of that type the activity shows, or null. */
    private <T> T shown(Class<T> type) {
        for (Fragment fragment : main.getFragmentManager().getFragments()) {
            // isAdded and a non-null view skip fragments that were removed or whose view is not
            // yet created.
            if (type.isInstance(fragment) && fragment.isAdded() && fragment.getView() != null)
                return type.cast(fragment);
        }
        return null;
    }

    /** The last dialog of that type on screen, or null. */
    private static <T> T latest(Class<T> type) {
        // Keeps the last match, so the latest showing dialog in the shown list wins.
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing())
                found = type.cast(dialog);
        }
        return found;
    }

    /** Taps the cell of a grid whose name is shown. */
    private static void tap(AdapterView<?> grid, String name) {
        TestBackend.waitUntil("the cell " + name, () -> TestBackend.find(grid, TextView.class, name) != null);
        View cell = TestBackend.find(grid, TextView.class, name);
        // find returns the TextView; climbing to the grid's direct child gives the cell that is
        // clicked.
        while (cell.getParent() != grid)
            cell = (View) cell.getParent();
        cell.performClick();
        TestBackend.waitUntil("the grid again", () -> true);
    }

    /** Taps entry i of a list and answers its item when that is text. */
    private static String pick(AdapterView<?> list, int i) {
        // Entry i exists only once the list has more than i children.
        TestBackend.waitUntil("entry " + i, () -> list.getChildCount() > i);
        list.getChildAt(i).performClick();
        TestBackend.waitUntil("the choice", () -> true);
        Object item = list.getAdapter().getItem(i);
        // Returns null for items that are not Strings, such as the day strip's DaySlot entries.
        return item instanceof String ? (String) item : null;
    }

    /** The day strip draws its rows again, as when the user swipes it back: the chosen day stays. */
    private static void redraw(AdapterView<?> days) {
        ((BaseAdapter) days.getAdapter()).notifyDataSetChanged();
        // The strip must show more than three rows again before the schedule button is pressed.
        TestBackend.waitUntil("the strip drawn again", () -> days.getChildCount() > 3);
    }

    private static boolean serviceSelectionOn(OrderDetailsDialogFragment dialog) {
        try {
            // Read by reflection from the private field; a renamed field throws and fails the test
            // as an AssertionError.
            java.lang.reflect.Field field = OrderDetailsDialogFragment.class.getDeclaredField("isServiceSelectionOn");
            field.setAccessible(true);
            return field.getBoolean(dialog);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The express option the schedule dialog will send. */
    private static String expressDeliveryId(ScheduleDialogFragment schedule) {
        try {
            // Read by reflection like isServiceSelectionOn, and a missing field fails the same
            // way.
            java.lang.reflect.Field field = ScheduleDialogFragment.class.getDeclaredField("expressDeliveryId");
            field.setAccessible(true);
            return (String) field.get(schedule);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Robolectric answers Geocoder's name look-up (which the dialog makes for the route) on no
     * SDK past 32; this shadow puts every address at one point.
     */
    @Implements(Geocoder.class)
    public static class NameGeocoder {
        /**
         * The single point that every found address gets; the navigation URI must contain it.
         */
        static final double LATITUDE = 12.9716, LONGITUDE = 77.5946;
        /** An address that is not found. */
        static String nowhere;

        @Implementation
        protected void getFromLocationName(String locationName, int maxResults, double lowerLeftLatitude, double lowerLeftLongitude,
                                           double upperRightLatitude, double upperRightLongitude, Geocoder.GeocodeListener listener) {
            // Implements the listener form of getFromLocationName; the answer goes to the listener
            // before the call returns.
            Address address = new Address(Locale.ENGLISH);
            address.setAddressLine(0, locationName);
            address.setLatitude(LATITUDE);
            address.setLongitude(LONGITUDE);
            // nowhere may be null, and equals(null) is false, so while it is cleared every address
            // is found.
            listener.onGeocode(locationName.equals(nowhere) ? Collections.emptyList() : Collections.singletonList(address));
        }
    }
}
