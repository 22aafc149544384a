/*
 * Robolectric tests that follow a customer from the list into the details screen, and from there
 * into the edit form or the orders screen, against the server the TestBackend rule provides. The
 * first test logs in at the old-version store, narrows the list, opens the details and submits two
 * updates: the server refuses the first and accepts the second. It then checks that the change
 * appears on a new details screen, on the list row once the details result is handed back, and in
 * a new edit form. The second test opens the orders screen for a searched customer and checks that
 * each of the two tabs lists one order. openDetails and edit wait for the next screen's
 * asynchronous load before anything reads it.
 */
package com.teltera.qdcpos.ui.activities;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.TestBackend;
import com.teltera.qdcpos.ui.fragments.CompletedOrdersFragment;
import com.teltera.qdcpos.ui.fragments.PendingOrdersFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.teltera.qdcpos.TestBackend.next;
import static com.teltera.qdcpos.TestBackend.text;
import static com.teltera.qdcpos.ui.activities.CustomersTestSupport.list;
import static com.teltera.qdcpos.ui.activities.CustomersTestSupport.openCustomers;
import static com.teltera.qdcpos.ui.activities.CustomersTestSupport.row;
import static com.teltera.qdcpos.ui.activities.CustomersTestSupport.search;
import static com.teltera.qdcpos.ui.activities.CustomersTestSupport.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomerDetailsActivityTest {
    /**
     * A JUnit rule field, so the backend is set up and torn down around every test.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    /** Old version: the list is filtered on the device, so the row opened is not the list's first. */
    @Test
    public void anEditIsStoredAndShowsInTheListAndDetails() {
        final CustomersActivity customers = openCustomers(backend.loginToMain(TestBackend.OLD_STORE_CODE));
        search(customers, "Priya");
        // The filter runs asynchronously, so the test waits until a single row is left; clicking
        // row 0 earlier could open a different customer.
        TestBackend.waitUntil("the filter", () -> customers.customersRv.getAdapter().getItemCount() == 1);
        row(customers.customersRv, 0).performClick();
        // The request code is peeked now so it can be handed back to the list's onActivityResult
        // later, as if the details screen opened here had closed.
        int detailsRequest = shadowOf(customers).peekNextStartedActivityForResult().requestCode;
        CustomerDetailsActivity details = openDetails(customers);
        assertEquals("M-2202", text(details.getWindow().getDecorView(), R.id.membershipIdTv));

        // Editing finishes this details screen; a successful save opens a new one, which is why
        // the later checks use updated and not details.
        AddCustomerActivity form = edit(details);
        assertEquals("9886023456", form.mobile.getText().toString());
        // Arjun Mehta's mobile: the server refuses the update and the form stays open
        form.mobile.setText("9845012345");
        // This mobile already belongs to another customer, so the save must fail; the wait is on
        // the error toast because the call is asynchronous.
        submit(form);
        TestBackend.waitUntil("the refusal", () -> "Failed to update customer. Please try again".equals(ShadowToast.getTextOfLatestToast()));
        // A refused update keeps the form open with its fields, so the same form can be corrected
        // and submitted again.
        assertFalse(form.isFinishing());
        form.mobile.setText("9886023456");
        form.address.setText("5, Lavelle Road");
        submit(form);
        // Success shows up as the form starting its next screen, which openDetails then takes.
        TestBackend.waitUntil("the update", () -> shadowOf(form).peekNextStartedActivity() != null);
        assertTrue(form.isFinishing());

        CustomerDetailsActivity updated = openDetails(form);
        assertEquals("5, Lavelle Road", text(updated.getWindow().getDecorView(), R.id.customerAddressTv));
        // back on the list, the row that was opened shows the change (the result the details
        // screen opened from the list leaves)
        customers.onActivityResult(detailsRequest, Activity.RESULT_CANCELED, null);
        // row binds position 0 afresh, so it shows the adapter's current data and not a view
        // created before the edit.
        View shown = row(customers.customersRv, 0);
        assertEquals("Ms. Priya Nair", text(shown, R.id.customerName));
        assertEquals("5, Lavelle Road", text(shown, R.id.customerAdress));
        // and the server keeps it: the next edit loads it
        assertEquals("5, Lavelle Road", edit(updated).address.getText().toString());
    }

    @Test
    public void theOrdersScreenListsPendingAndCompletedOrders() {
        final CustomersActivity customers = openCustomers(backend.loginToMain());
        // The wait below compares adapter identity, so it ends only once the search result has
        // replaced the first page's adapter.
        final Object firstPage = customers.customersRv.getAdapter();
        search(customers, "Arjun");
        TestBackend.waitUntil("the search result", () -> customers.customersRv.getAdapter() != firstPage);
        row(customers.customersRv, 0).performClick();
        CustomerDetailsActivity details = openDetails(customers);

        details.findViewById(R.id.customerOrdersBtn).performClick();
        final CustomerOrderDetailsActivity orders = next(details, CustomerOrderDetailsActivity.class);
        // The pager's adapter is set once the orders arrive, but the tab fragments create their
        // views later, hence the second wait.
        TestBackend.waitUntil("the orders", () -> orders.viewPager.getAdapter() != null);
        TestBackend.waitUntil("both tabs", () -> list(orders, PendingOrdersFragment.class) != null
                && list(orders, CompletedOrdersFragment.class) != null);
        assertEquals(2, orders.tabLayout.getTabCount());

        RecyclerView pending = list(orders, PendingOrdersFragment.class);
        assertEquals(1, pending.getAdapter().getItemCount());
        // Order numbers are shown with a leading "#".
        assertEquals("#BK5001", text(row(pending, 0), R.id.orderNoTv));
        RecyclerView completed = list(orders, CompletedOrdersFragment.class);
        assertEquals(1, completed.getAdapter().getItemCount());
        assertEquals("#BK5003", text(row(completed, 0), R.id.orderNoTv));
    }

    /**
     * Works for a details screen started from the list or from the form. A non-empty
     * pending-orders count is the sign that the customer's summary has loaded.
     */
    private static CustomerDetailsActivity openDetails(Activity from) {
        final CustomerDetailsActivity details = next(from, CustomerDetailsActivity.class);
        TestBackend.waitUntil("the customer's summary", () -> text(details.getWindow().getDecorView(), R.id.pendingOrdersTv).length() > 0);
        return details;
    }

    /**
     * Asserts that the edit button finishes the details screen, then waits until the form shows
     * the stored name, which means the customer record has arrived.
     */
    private static AddCustomerActivity edit(CustomerDetailsActivity details) {
        details.findViewById(R.id.editCustomerBtn).performClick();
        assertTrue(details.isFinishing());
        final AddCustomerActivity form = next(details, AddCustomerActivity.class);
        TestBackend.waitUntil("the stored customer", () -> form.fullName.getText().length() > 0);
        return form;
    }
}
