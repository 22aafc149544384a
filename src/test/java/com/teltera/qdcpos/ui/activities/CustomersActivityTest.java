/*
 * Robolectric tests of the customer list in its two versions. On the server-search version, the
 * list stays hidden until a search by mobile returns one matching row. At OLD_STORE_CODE the whole
 * list is cached in TinyDB under CUSTOMERS_LIST and searches filter it on the device, by name
 * regardless of case and by the start of the mobile number. The last test checks that a customer
 * edited at the store reaches the cache without the cache being replaced whole. Every check on a
 * load waits by polling instead of sleeping.
 */
package com.teltera.qdcpos.ui.activities;

import android.view.View;

import com.google.gson.JsonObject;
import com.teltera.qdcpos.R;
import com.teltera.qdcpos.TestBackend;
import com.teltera.qdcpos.utils.TinyDB;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.teltera.qdcpos.TestBackend.text;
import static com.teltera.qdcpos.ui.activities.CustomersTestSupport.openCustomers;
import static com.teltera.qdcpos.ui.activities.CustomersTestSupport.row;
import static com.teltera.qdcpos.ui.activities.CustomersTestSupport.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomersActivityTest {
    /**
     * A JUnit rule field, so the fake backend is set up and torn down around every test.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void theServerFindsCustomersBySearch() {
        final CustomersActivity customers = openCustomers(backend.loginToMain());
        // the package version keeps the list hidden until a search finds someone
        assertEquals(View.INVISIBLE, customers.customersRv.getVisibility());

        // Kept so the wait can compare adapter identity: a search result arrives as a new adapter.
        final Object firstPage = customers.customersRv.getAdapter();
        search(customers, "9886023456");
        TestBackend.waitUntil("the search result", () -> customers.customersRv.getAdapter() != firstPage);

        assertEquals(View.VISIBLE, customers.customersRv.getVisibility());
        // Only one stored customer has this mobile, so the result holds exactly one row.
        assertEquals(1, customers.customersRv.getAdapter().getItemCount());
        View row = row(customers.customersRv, 0);
        assertEquals("Ms. Priya Nair", text(row, R.id.customerName));
        assertEquals("9886023456", text(row, R.id.customerPhone));
    }

    @Test
    public void theOldVersionFiltersItsCachedListOnTheDevice() {
        // the device was last used at a store on the package version
        backend.loginToMain();
        // The old-version list must show all five customers without a search, even though the
        // previous login was at a store on the other version.
        final CustomersActivity customers = openCustomers(backend.loginToMain(TestBackend.OLD_STORE_CODE));
        assertEquals(View.VISIBLE, customers.customersRv.getVisibility());
        assertEquals(5, customers.customersRv.getAdapter().getItemCount());
        // The fetched list must also be stored in the cache as text, checked here by one
        // customer's name appearing in it.
        assertTrue(new TinyDB(customers).getString("CUSTOMERS_LIST").contains("Kavita Rao"));

        // A lower-case query must still match a capitalised name.
        search(customers, "kav");
        TestBackend.waitUntil("the filter", () -> customers.customersRv.getAdapter().getItemCount() == 1);
        assertEquals("Mrs. Kavita Rao", text(row(customers.customersRv, 0), R.id.customerName));

        // by the start of the mobile number too
        search(customers, "98860");
        // The wait checks the row's name and not the count, because the count is already 1 from
        // the previous filter and a count wait would end before the new filter applied.
        TestBackend.waitUntil("the filter", () -> "Ms. Priya Nair".equals(text(row(customers.customersRv, 0), R.id.customerName)));
        assertEquals(1, customers.customersRv.getAdapter().getItemCount());
    }

    @Test
    public void theOldVersionsCachedListTakesInACustomerEditedAtTheStore() throws Exception {
        MainActivity main = backend.loginToMain(TestBackend.OLD_STORE_CODE);
        // The first opening fills the cache.
        openCustomers(main);
        // A mark on a cached customer the store did not change stays only if the cache is updated
        // from the change log, not fetched whole again.
        TinyDB cache = new TinyDB(main);
        // Changing one cached name directly marks the cache, so a full refetch would be detectable
        // because it would erase the mark.
        cache.putString("CUSTOMERS_LIST", cache.getString("CUSTOMERS_LIST").replace("Arjun Mehta", "Arjun Cached"));
        JsonObject edit = new JsonObject();
        edit.addProperty("CustomerCode", "C1003");
        edit.addProperty("Name", "Kavita Menon");
        // The edit goes straight to the backend, the way a change made at the store would, without
        // passing through the app.
        TestBackend.call("UpdateCustomerDetails", edit);

        // Opening the list again is what brings the cache up to date with the store's change.
        CustomersActivity customers = openCustomers(main);
        search(customers, "kav");
        TestBackend.waitUntil("the filter", () -> customers.customersRv.getAdapter().getItemCount() == 1);
        // The row shows the customer's title in front of the edited name.
        assertEquals("Mrs. Kavita Menon", text(row(customers.customersRv, 0), R.id.customerName));
        assertTrue(cache.getString("CUSTOMERS_LIST").contains("Kavita Menon"));
        // The mark survives only if the store's change was merged into the cached list.
        assertTrue(cache.getString("CUSTOMERS_LIST").contains("Arjun Cached"));
    }
}
