/*
 * Drives the login and activation screens under Robolectric with the TestBackend rule. One test
 * logs in through the rule and checks the dashboard it lands on, one submits a wrong password, and
 * one submits an activation pin. Each result is read from the views, the latest toast, the next
 * started activity and the session manager's logged-in and activated flags.
 */
package com.teltera.qdcpos.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.TestBackend;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.rest.transferobjects.routing.RoutingOrder;
import com.teltera.qdcpos.utils.OrdersCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void logInLandsOnMainActivityWithTheStoresOrders() {
        MainActivity main = backend.loginToMain();
        RecyclerView ordersRv = main.findViewById(R.id.customerOrderRv);
        // The test treats a non-null adapter as the sign that the orders reply has been bound, so
        // every read below depends on this wait.
        TestBackend.waitUntil("the orders", () -> ordersRv.getAdapter() != null);

        assertEquals(TestBackend.USER, ((TextView) main.findViewById(R.id.username)).getText().toString());
        List<String> numbers = new ArrayList<>();
        for (RoutingOrder order : OrdersCache.getOrders())
            numbers.add(order.getPickupDropoffNumber());
        // Sorting makes the comparison independent of the order the cache holds the requests in;
        // MainActivityTest checks that order separately.
        Collections.sort(numbers);
        // the open pickups and drop-offs of the seed data
        assertEquals("[D601, D602, P301, P302, P303]", numbers.toString());
        assertEquals(5, ordersRv.getAdapter().getItemCount());
        // An explicit measure and layout on a 1080 by 1920 area makes the list bind its first
        // rows, so getChildAt(0) below has a row to read.
        ordersRv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        ordersRv.layout(0, 0, 1080, 1920);
        // The first row must show the first cached order, so the adapter keeps the cache's order.
        assertEquals(OrdersCache.getOrders().get(0).getCustomerName(),
                ((TextView) ordersRv.getChildAt(0).findViewById(R.id.customerName)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.noOrdersLayout).getVisibility());
    }

    @Test
    public void aWrongPasswordDoesNotLogInAndShowsTheServersReason() {
        LoginActivity login = TestBackend.submitLogin(TestBackend.STORE_CODE, TestBackend.USER, "wrong-password");
        // The outcome shows up only as a toast, so a non-null latest toast marks that the login
        // reply has been handled.
        TestBackend.waitUntil("the login reply", () -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Invalid password", ShadowToast.getTextOfLatestToast());
        // No started activity means the login screen stayed in front.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(QdcSessionManager.getInstance(RuntimeEnvironment.getApplication()).isLoggedIn());
    }

    @Test
    public void anActivationPinIsRefused() {
        // Built without logging in, so the screen opens on its activation panel; the login panel
        // still being GONE after the refusal shows the screen never moved on.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.activationPinEt.setText("123456");
        login.findViewById(R.id.activateBtn).performClick();
        TestBackend.waitUntil("the activation reply", () -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Pin not valid. Please enter a valid pin.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.loginLayout).getVisibility());
        assertFalse(QdcSessionManager.getInstance(RuntimeEnvironment.getApplication()).isAppActivated());
    }
}
