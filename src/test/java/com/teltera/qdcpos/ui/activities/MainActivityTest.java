/*
 * Exercises the dashboard after a login through TestBackend. The tests cover filtering the order
 * list, the order of a day's requests, logging out, a push message that refreshes the list and
 * posts a notification, and the store details saved at start. They also cover the push token and
 * driver position sent to the server, and a user removed from the store. Results are read from
 * OrdersCache, the order RecyclerView, shared preferences, Robolectric shadows and the server's
 * stored user record (backend.server.user). setUp logs in and waits for the orders, so every test
 * starts with the seed orders bound to the list.
 */
package com.teltera.qdcpos.ui.activities;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.firebase.messaging.FirebaseMessaging;
import com.teltera.qdcpos.R;
import com.teltera.qdcpos.TestBackend;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.rest.transferobjects.routing.RoutingOrder;
import com.teltera.qdcpos.services.MessageHandlerService;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.OrdersCache;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();
    /**
     * Set by setUp before each test, together with the orders list whose adapter every test relies
     * on.
     */
    private MainActivity main;
    private RecyclerView ordersRv;

    @Before
    public void setUp() {
        main = backend.loginToMain();
        ordersRv = main.findViewById(R.id.customerOrderRv);
        TestBackend.waitUntil("the orders", () -> ordersRv.getAdapter() != null);
    }

    @Test
    public void applyingAFilterNarrowsTheList() {
        LinearLayout orderFilters = main.findViewById(R.id.orderFiltersLayout);
        // The filter chips are added once their data arrives, so a chip can be looked up only
        // after at least one child exists.
        TestBackend.waitUntil("the filters", () -> orderFilters.getChildCount() > 0);
        int all = OrdersCache.getOrders().size();

        // Selects the Pickup filter by its label; the list is compared only after the apply button
        // below is pressed.
        filter(orderFilters, "Pickup").findViewById(R.id.filterToggleContainer).performClick();
        // The adapter is replaced when a new list is bound, so a different adapter instance is the
        // signal that the filtered reply has arrived.
        RecyclerView.Adapter<?> before = ordersRv.getAdapter();
        main.findViewById(R.id.applyFilterBtn).performClick();
        TestBackend.waitUntil("the filtered orders", () -> ordersRv.getAdapter() != before);

        List<RoutingOrder> shown = OrdersCache.getOrders();
        // Strictly between zero and all: the seed data has both pickups and drop-offs, so the
        // Pickup filter must remove some orders but not all, leaving three of five with the seed
        // data.
        assertTrue(shown.size() > 0 && shown.size() < all);
        assertEquals(shown.size(), ordersRv.getAdapter().getItemCount());
        // Every remaining order must be of the pickup request type, whose value is PickupData.
        for (RoutingOrder order : shown)
            assertEquals("PickupData", order.getRequestType());
    }

    @Test
    public void aDaysRequestsAreListedByTheTimeOfTheirSlot() {
        // today's pickups: P301 at 09 AM - 11 AM, P302 at 04 PM - 06 PM
        List<String> shown = numbers(OrdersCache.getOrders());
        // indexOf gives -1 for a missing number, so the first clause fails if P301 is absent, and
        // a missing P302 (-1) fails the comparison. The list is passed as the message so a failure
        // shows the actual order.
        assertTrue(shown.toString(), shown.indexOf("P301") >= 0 && shown.indexOf("P301") < shown.indexOf("P302"));
    }

    @Test
    public void logoutReturnsToLoginKeepingTheActivation() {
        // Logging out must clear the session but keep the activation, which the login screen's
        // panels show below.
        main.findViewById(R.id.logoutDrawerOption).performClick();
        // peek leaves the intent in place so getNextStartedActivity below can take it.
        TestBackend.waitUntil("the next screen", () -> shadowOf(main).peekNextStartedActivity() != null);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(QdcSessionManager.getInstance(main).isLoggedIn());
        // The login screen is started from the very intent the dashboard sent, so it shows what
        // follows a logout: the login panel, not the activation panel.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.loginLayout).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.activationPinLayout).getVisibility());
    }

    @Test
    public void aPushMessageRefreshesTheListAndPostsANotification() throws Exception {
        List<String> before = numbers(OrdersCache.getOrders());
        // The pickup is added on the server only; the app can learn of it only through the push
        // below.
        scheduleNewPickup("C1004");

        // An intent with the action that Firebase messaging delivers to its service, with the
        // gcm.notification extras that carry a notification's title and body.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "store")
                .putExtra("gcm.notification.title", "New pickup")
                .putExtra("gcm.notification.body", "A pickup was scheduled");
        // Creating the service and sending one start command hands it the intent as an incoming
        // message.
        Robolectric.buildService(MessageHandlerService.class, push).create().startCommand(0, 1);
        // The refresh is asynchronous; exactly one order more than before shows that the new
        // pickup has been fetched.
        TestBackend.waitUntil("the refreshed orders", () -> OrdersCache.getOrders().size() == before.size() + 1);

        assertEquals(before.size() + 1, ordersRv.getAdapter().getItemCount());
        // The only order whose number was not in the earlier list is the new one, and it must
        // belong to the customer the pickup was scheduled for.
        for (RoutingOrder order : OrdersCache.getOrders()) {
            if (!before.contains(order.getPickupDropoffNumber()))
                assertEquals("C1004", order.getCustomerCode());
        }

        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification: the message must post one, and the refresh no more.
        assertEquals(1, posted.size());
        assertEquals("New pickup", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The notification's PendingIntent is read through its shadow; tapping it must open the
        // dashboard.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntents()[0];
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // the channel plays the app's sound
        NotificationChannel channel = manager.getNotificationChannel(posted.get(0).getChannelId());
        // Reading at least one byte shows that the channel's sound URI resolves to content, not
        // just that a URI is set.
        try (InputStream sound = main.getContentResolver().openInputStream(channel.getSound())) {
            assertTrue(sound.read() >= 0);
        }
    }

    @Test
    public void theStoresCurrencyDialNumberAndCountryAreKeptAtStart() {
        // what another store left on the device
        AppSharedPrefrences prefs = AppSharedPrefrences.getAppSharedPrefrencesInstace();
        prefs.setCurrency("GBP");
        prefs.setDialNumber("44");
        prefs.setMobileCountryCode("GB");
        // A fresh dashboard reads the store information at start. The test takes the currency
        // becoming Rs. as the sign that it has been saved, then expects the dial number and
        // country code to have been replaced with 91 and IN as well.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.waitUntil("the store information", () -> "Rs.".equals(prefs.getCurrency()));
        assertEquals("91", prefs.getDialNumber());
        assertEquals("IN", prefs.getMobileCountryCode());
    }

    @Test
    public void theStoreHoldsThisDevicesPushKeyAfterLogIn() {
        // getResult reads the token task directly; it throws if the task has not completed, so the
        // token must already be available here.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // The login sends the token to the server, which keeps it in the user's record under
        // GCMKey; the stored value must be this device's token.
        TestBackend.waitUntil("the push key", () -> backend.server.user(TestBackend.USER).has("GCMKey"));
        assertEquals(token, backend.server.user(TestBackend.USER).get("GCMKey").getAsString());
    }

    @Test
    public void theDashboardReportsTheDriversPosition() {
        // The location permission is denied first so that the dashboard has to ask for it, which
        // the assertion below checks.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        here.setTime(System.currentTimeMillis());
        // The simulated fix is what the location manager hands the dashboard once it may read the
        // position.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        // A second dashboard, built while the permission is denied, makes the permission request
        // checked on the next line.
        ActivityController<MainActivity> dashboard = Robolectric.buildActivity(MainActivity.class).setup();
        // The driver allows location when asked; the dashboard resumes after the question.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(dashboard.get()).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        dashboard.pause().resume();
        TestBackend.waitUntil("the driver's position", () -> backend.server.user(TestBackend.USER).has("Location"));
        JsonObject position = backend.server.user(TestBackend.USER).getAsJsonObject("Location");
        // Compared as strings, so the server must hold the coordinates with the same digits as the
        // simulated fix.
        assertEquals("12.9716", position.get("Latitude").getAsString());
        assertEquals("77.5946", position.get("Longitude").getAsString());
    }

    @Test
    public void aUserTheStoreNoLongerHasIsLoggedOutWithItsMessage() {
        // An empty Stores array in the server's user record means the user belongs to no store;
        // the next dashboard start is expected to notice this.
        backend.server.user(TestBackend.USER).add("Stores", new JsonArray());
        MainActivity resumed = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitUntil("the next screen", () -> shadowOf(resumed).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), shadowOf(resumed).getNextStartedActivity().getComponent().getClassName());
        // The message names the logged-in store, FP01 in the seed data.
        assertTrue(ShadowToast.showedToast("You are no longer a user of store FP01"));
        assertFalse(QdcSessionManager.getInstance(main).isLoggedIn());
    }

    /**
     * Pickup and drop-off numbers in the list's order, used both for order checks and for spotting
     * the new request.
     */
    private static List<String> numbers(List<RoutingOrder> orders) {
        List<String> numbers = new ArrayList<>();
        for (RoutingOrder order : orders)
            numbers.add(order.getPickupDropoffNumber());
        return numbers;
    }

    /**
     * Finds a filter chip by the label in its button_text view; it throws instead of returning
     * null, so an unknown label names itself in the failure.
     */
    private static View filter(LinearLayout filters, String name) {
        for (int i = 0; i < filters.getChildCount(); i++) {
            View child = filters.getChildAt(i);
            if (name.equals(((TextView) child.findViewById(R.id.button_text)).getText().toString()))
                return child;
        }
        throw new AssertionError("no filter " + name);
    }

    /** A new pickup scheduled at the store (not through this app): first free day and slot. */
    private static void scheduleNewPickup(String customerCode) throws Exception {
        QdcSessionManager session = QdcSessionManager.getInstance(RuntimeEnvironment.getApplication());
        // Asks the server for the pickup days of the session's client and branch and takes the
        // first one. Its date and first slot are sent back exactly as the server gave them, so the
        // pickup lands on a slot it offers.
        JsonObject day = TestBackend.call("PickUpDate/" + session.getClientId() + "/" + session.getBranchId(), null)
                .getAsJsonArray().get(0).getAsJsonObject();
        JsonArray slots = day.getAsJsonArray("PickUpTime");

        JsonObject pickup = new JsonObject();
        pickup.addProperty("ClientID", session.getClientId());
        pickup.addProperty("BranchID", session.getBranchId());
        pickup.addProperty("CustomerCode", customerCode);
        pickup.addProperty("PickupDate", day.get("PickUpDate").getAsString());
        pickup.addProperty("PickupTime", slots.get(0).getAsJsonObject().get("Slots").getAsString());
        pickup.addProperty("Flag", 1);
        pickup.addProperty("PickUpSource", "Store");
        JsonObject reply = TestBackend.call("SchedulePickup", pickup).getAsJsonObject();
        // The whole reply is the failure message, so a refused pickup shows the server's answer.
        assertEquals(reply.toString(), "True", reply.get("Status").getAsString());
    }
}
