/*
 * Walks the package screens reached from the dashboard's package menu. It picks a catalogue
 * package and assigns it through the customer picker and payment screen, recharges an active
 * package, and checks the active and available tabs of a customer's package screen. Results are
 * checked in the receipt activity's WebView, in the tabs' rows, and in the balances the server
 * reports through TestBackend.call. The private helpers open screens and find rows, and most of
 * them wait after a tap because lists and fragments are filled asynchronously.
 */
package com.teltera.qdcpos.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teltera.qdcpos.R;
import com.teltera.qdcpos.TestBackend;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.ui.fragments.CustomerActivePackagesFragment;
import com.teltera.qdcpos.ui.fragments.CustomerAvailablePackagesFragment;
import com.teltera.qdcpos.ui.fragments.CustomerListFragmentDialog;
import com.teltera.qdcpos.ui.fragments.PackagePaymentDetailFragment;
import com.teltera.qdcpos.ui.fragments.ViewPackageDetailFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.teltera.qdcpos.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Packages: the catalogue of MainActivity's package menu, assigning a package to a
 * customer, a customer's packages, recharging, and the package receipts, checked against the
 * store backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class PackagesTest {
    @Rule
    public final TestBackend backend = new TestBackend();
    /**
     * The logged-in dashboard from setUp; the package menu and the package fragment container are
     * looked up on it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        main = backend.loginToMain();
    }

    @Test
    public void assignAPackageFromTheCatalogueThenTheCustomersActiveTabListsIt() throws Exception {
        openPackage("Wallet 1000");
        // Assign asks for the customer first (customer() waits for that list): without one, nothing is assigned.
        main.findViewById(R.id.assignPackageBtn).performClick();
        // Used here only for its wait: it blocks until the customer picker is shown with rows.
        customer("Daniel D'Souza");
        // a search that finds no one empties the list, and clearing it brings everyone back
        SearchView search = main.findViewById(R.id.autoCustomerSearch);
        RecyclerView customers = main.findViewById(R.id.allPackageCustomer);
        search.setQuery("Zubin", true);
        // The adapter count reaching zero is checked first; the following settle with a condition
        // that holds at once gives the list a pass to drop its old rows before getChildCount is
        // asserted.
        TestBackend.settle("the search", () -> customers.getAdapter().getItemCount() == 0);
        TestBackend.settle("the rows", () -> true);
        assertEquals(0, customers.getChildCount());
        search.setQuery("", true);
        TestBackend.settle("the whole list", () -> customers.getChildCount() > 0);
        // Tapping the customer ends the picker and leads to the payment screen for the assignment.
        tap(customer("Daniel D'Souza"));
        TestBackend.waitUntil("the payment screen", () -> shown() instanceof PackagePaymentDetailFragment);
        // The amount to pay for Wallet 1000 is 1000.
        assertEquals("1000", text(main.getWindow().getDecorView(), R.id.paymentAmount));

        main.findViewById(R.id.payBtn).performClick();
        // Robolectric only records started activities, so the receipt intent is taken and its
        // activity is built by hand.
        TestBackend.waitUntil("the receipt", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent receipt = shadowOf(main).getNextStartedActivity();
        assertEquals("Sale", receipt.getStringExtra("package_slip_type"));
        PackageReceiptActivity slips = Robolectric.buildActivity(PackageReceiptActivity.class, receipt).setup().get();
        // The slips load asynchronously; the progress bar going GONE marks the end of loading.
        TestBackend.waitUntil("the slips", () -> slips.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // The receipt HTML is the data of the last loadDataWithBaseURL call that the WebView
        // shadow recorded; it must name the package and the customer code.
        String slip = shadowOf((WebView) slips.findViewById(R.id.customerPrint)).getLastLoadDataWithBaseURL().data;
        assertTrue(slip, slip.contains("Wallet 1000") && slip.contains("C1004"));

        // C1004 is the code that the receipt showed for the customer picked above.
        CustomerActivePackagesFragment active = activeTab("C1004", "Daniel D'Souza");
        RecyclerView rows = active.getView().findViewById(R.id.packageRecycler);
        // Exactly one row: the assignment above must be the only active package listed for this
        // customer.
        assertEquals(1, rows.getChildCount());
        assertEquals("Wallet 1000", ((TextView) rows.getChildAt(0).findViewById(R.id.packageName)).getText().toString());
        // After paying 1000 the wallet shows 1100, so the tab lists the package's credit, not its
        // price.
        assertEquals(1100, Double.parseDouble(((TextView) rows.getChildAt(0).findViewById(R.id.walletAmount)).getText().toString()), 0.001);
    }

    @Test
    public void rechargeAnActivePackageAndTheBalanceGrows() throws Exception {
        // The server's balance for assignment 21, read before any tap so that the growth can be
        // measured.
        double before = balance("C1001", "21");
        CustomerActivePackagesFragment active = activeTab("C1001", "Arjun Mehta");
        RecyclerView rows = active.getView().findViewById(R.id.packageRecycler);
        // The tab's host activity, not main, holds the recharge and pay buttons and starts the
        // receipt.
        Activity host = active.getActivity();
        // The first row must be assignment 21, as the receipt's package_assign_id shows below.
        tap(rows.getChildAt(0).findViewById(R.id.packageItemCard));
        host.findViewById(R.id.rechargePackageBtn).performClick();
        // The pay button exists only once the recharge screen is shown, so a non-null lookup marks
        // it.
        TestBackend.waitUntil("the recharge screen", () -> host.findViewById(R.id.payBtn) != null);
        host.findViewById(R.id.payBtn).performClick();
        TestBackend.waitUntil("the receipt", () -> shadowOf(host).peekNextStartedActivity() != null);

        Intent receipt = shadowOf(host).getNextStartedActivity();
        assertEquals("Recharge", receipt.getStringExtra("package_slip_type"));
        assertEquals("21", receipt.getStringExtra("package_assign_id"));
        // The server's balance must grow by exactly 1100; the 0.001 delta allows for double
        // rounding.
        assertEquals(before + 1100, balance("C1001", "21"), 0.001);
    }

    @Test
    public void aLaundryOnlyPackageListsItsServicesOnTheActiveTab() throws Exception {
        // Laundry Monthly, sold to Priya Nair at the store
        JsonObject sale = new JsonObject();
        // The sale goes straight to the server's PackageAssign call, so the app sees the package
        // only when the tab loads.
        sale.addProperty("PackageID", "PK03");
        sale.addProperty("CustomerCode", "C1002");
        sale.addProperty("BranchID", QdcSessionManager.getInstance(RuntimeEnvironment.getApplication()).getBranchId());
        assertEquals("True", TestBackend.call("PackageAssign", sale).getAsJsonObject().get("Status").getAsString());

        CustomerActivePackagesFragment active = activeTab("C1002", "Priya Nair");
        Activity host = active.getActivity();
        // The row is found by name, not by position, so the test does not depend on the order of
        // the customer's packages.
        tap(row(active.getView().findViewById(R.id.packageRecycler), R.id.packageName, "Laundry Monthly").findViewById(R.id.packageItemCard));
        // The services list exists once the package details are shown; its section must be visible
        // and list Wash & Fold first.
        TestBackend.waitUntil("the package's details", () -> host.findViewById(R.id.servicesRecyclerView) != null);
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_AllServicesList).getVisibility());
        assertEquals("Wash & Fold", text(row(host.findViewById(R.id.servicesRecyclerView), 0), R.id.serviceName));
    }

    @Test
    public void aCustomersAvailableTabListsEachPackageOnce() {
        // Priya Nair is offered Laundry Monthly, and the packages for all customers are suggested
        RecyclerView rows = tab("C1002", "Priya Nair", CustomerAvailablePackagesFragment.class).getView().findViewById(R.id.packageRecycler);
        List<String> names = new ArrayList<>();
        // Counts adapter items, not child views, so rows outside the visible area are read too;
        // row() scrolls each one into view.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++)
            names.add(text(row(rows, i), R.id.packageName));
        // Equal lists mean each name appears once and in this order, so a package both offered to
        // the customer and suggested for all customers must not be listed twice.
        assertEquals(Arrays.asList("Wallet 1000", "Shirt Saver 20", "Laundry Monthly"), names);
    }

    /** The package menu's catalogue, then the named package's details. */
    private void openPackage(String name) {
        main.findViewById(R.id.packageMenuOption).performClick();
        // The catalogue's list exists only once the catalogue fragment is shown, so both its
        // presence and a first row are awaited.
        TestBackend.waitUntil("the catalogue", () -> main.findViewById(R.id.allPackageRecycler) != null
                && ((RecyclerView) main.findViewById(R.id.allPackageRecycler)).getChildCount() > 0);
        tap(row(main.findViewById(R.id.allPackageRecycler), R.id.packageName, name).findViewById(R.id.packageItemCard));
        // Both the details fragment and a matching name are required, so a details screen still
        // showing another package does not pass.
        TestBackend.waitUntil("the package details", () -> shown() instanceof ViewPackageDetailFragment
                && name.equals(text(main.getWindow().getDecorView(), R.id.packageName)));
    }

    /** The row of CustomerListFragmentDialog's list showing the customer. */
    private View customer(String name) {
        TestBackend.waitUntil("the customer list", () -> shown() instanceof CustomerListFragmentDialog
                && ((RecyclerView) main.findViewById(R.id.allPackageCustomer)).getChildCount() > 0);
        // The shown name must match in full; a missing customer fails with its name in the
        // message.
        return row(main.findViewById(R.id.allPackageCustomer), R.id.customerName, name);
    }

    /** The active tab of CustomerPackagesDetailsActivity, as a customer's details open it. */
    private CustomerActivePackagesFragment activeTab(String customerId, String customerName) {
        return tab(customerId, customerName, CustomerActivePackagesFragment.class);
    }

    /** A tab of CustomerPackagesDetailsActivity, as a customer's details open it, once it lists packages. */
    private <T extends Fragment> T tab(String customerId, String customerName, Class<T> type) {
        // customer_id and customer_name are the extras the screen is opened with.
        Intent intent = new Intent(main, CustomerPackagesDetailsActivity.class)
                .putExtra("customer_id", customerId).putExtra("customer_name", customerName);
        CustomerPackagesDetailsActivity packages = Robolectric.buildActivity(CustomerPackagesDetailsActivity.class, intent).setup().get();
        // A one-element array lets the lambda store the fragment it finds, since a local variable
        // captured by a lambda must be effectively final.
        Fragment[] tab = new Fragment[1];
        // The screen asks for the active packages 100 ms after the available ones, so the clock
        // moves on while waiting.
        TestBackend.settle("the active packages", () -> {
            // The fragments are searched again on every check because the screen's fragments and
            // their views can appear after setup; the last match wins.
            for (Fragment f : packages.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null)
                    tab[0] = f;
            // Returns only once the tab's own list has rows, so callers can read rows at once.
            return tab[0] != null && ((RecyclerView) tab[0].getView().findViewById(R.id.packageRecycler)).getChildCount() > 0;
        });
        return type.cast(tab[0]);
    }

    /** The row of the list showing the text, scrolled into view. */
    private static View row(RecyclerView list, int id, String text) {
        // Each row is scrolled to before it is read, because a RecyclerView binds views only
        // around the visible area.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (text.equals(((TextView) row.findViewById(id)).getText().toString()))
                return row;
        }
        throw new AssertionError("no row " + text);
    }

    private static View row(RecyclerView list, int position) {
        // scrollToPosition only asks for a layout; the view holder for the position exists once
        // that layout has run, hence the wait.
        list.scrollToPosition(position);
        TestBackend.waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(View view) {
        view.performClick();
        // A condition that holds at once: the call is made for the waiting step itself after the
        // click, not for a state.
        TestBackend.waitUntil("the tap", () -> true);
    }

    private Fragment shown() {
        // The package screens replace each other in this container, so its current fragment is the
        // one on screen.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container_allpackages);
    }

    private static double balance(String customerCode, String assignId) throws Exception {
        // Scans the server's list for the assignment id; an id that is not there fails the test
        // instead of giving a zero balance.
        for (JsonElement p : activePackages(customerCode))
            if (assignId.equals(p.getAsJsonObject().get("AssignID").getAsString()))
                return p.getAsJsonObject().get("PackageBalance").getAsDouble();
        throw new AssertionError("no package " + assignId);
    }

    /** The customer's packages as the backend replacement now reports them (CustomerActivePackages). */
    private static JsonArray activePackages(String customerCode) throws Exception {
        // The client id comes from the logged-in session, so this works only after setUp's login.
        String clientId = QdcSessionManager.getInstance(RuntimeEnvironment.getApplication()).getClientId();
        return TestBackend.call("CustomerActivePackages/" + clientId + "/" + customerCode, null).getAsJsonArray();
    }
}
