/*
 * Tests the add-customer form reached from the customers list, with the store backend as a JUnit
 * rule and the platform Geocoder replaced by a shadow that answers from a list the test fills.
 * setUp logs in, opens the customers screen and taps add. It then waits until the rate-list
 * spinner has an adapter, which marks the master data as loaded. Each test fills the form's fields
 * directly and submits through the shared helper. The server side is checked in one of three ways:
 * by a search on a fresh customers screen, by the form's error on a missing mobile number, or by
 * the address the address service writes back after the location button.
 */
package com.teltera.qdcpos.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.TestBackend;
import com.teltera.qdcpos.services.FetchAddressIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.teltera.qdcpos.TestBackend.next;
import static com.teltera.qdcpos.TestBackend.text;
import static com.teltera.qdcpos.ui.activities.CustomersTestSupport.openCustomers;
import static com.teltera.qdcpos.ui.activities.CustomersTestSupport.row;
import static com.teltera.qdcpos.ui.activities.CustomersTestSupport.search;
import static com.teltera.qdcpos.ui.activities.CustomersTestSupport.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Config swaps in KnownPlacesGeocoder for every test in this class, so the address service
 * only resolves places that a test adds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddCustomerActivityTest.KnownPlacesGeocoder.class)
public class AddCustomerActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();
    private MainActivity main;
    private AddCustomerActivity form;

    @Before
    public void setUp() {
        // Fine location is granted so that the location button can read the position simulated in
        // the location test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main = backend.loginToMain();
        CustomersActivity customers = openCustomers(main);
        customers.findViewById(R.id.add_customer).performClick();
        form = next(customers, AddCustomerActivity.class);
        // The spinners get adapters only once the master-data reply is handled on the main looper.
        // Filling the form or submitting before that would race the reply.
        TestBackend.waitUntil("the master data", () -> form.rateListSpinner.getAdapter() != null);
    }

    @After
    public void tearDown() {
        // places is static and outlives a test, so it is emptied after each one to stop a known
        // place leaking into the next.
        KnownPlacesGeocoder.places.clear();
    }

    @Test
    public void anAddedCustomerIsFound() {
        form.fullName.setText("Meera Iyer");
        form.address.setText("22, Church Street");
        form.editPincode.setText("560001");
        form.mobile.setText("9811122233");
        submit(form);
        // The details screen is started only after the server's reply to the submit, so the test
        // waits for a started activity rather than checking at once.
        TestBackend.waitUntil("the details screen", () -> shadowOf(form).peekNextStartedActivity() != null);

        assertTrue(form.isFinishing());
        CustomerDetailsActivity details = next(form, CustomerDetailsActivity.class);
        // The new customer's code comes to the details screen as the customer_id extra. The
        // message of the assertion shows the code when the check fails.
        String code = details.getIntent().getStringExtra("customer_id");
        assertTrue(code, code.length() > 0);
        assertEquals("Meera Iyer", text(details.findViewById(android.R.id.content), R.id.customerNameTv));

        final CustomersActivity customers = openCustomers(main);
        // A fresh customers screen shows its first page. The search replaces the list's adapter,
        // so a different adapter object marks the result's arrival.
        final Object firstPage = customers.customersRv.getAdapter();
        search(customers, "Meera");
        TestBackend.waitUntil("the search result", () -> customers.customersRv.getAdapter() != firstPage);
        assertEquals(1, customers.customersRv.getAdapter().getItemCount());
        View found = row(customers.customersRv, 0);
        // The list row puts a title in front of the typed name.
        assertEquals("Mr. Meera Iyer", text(found, R.id.customerName));
        assertEquals("9811122233", text(found, R.id.customerPhone));
    }

    @Test
    public void aCustomerWithoutTheMandatoryMobileIsRefused() {
        form.fullName.setText("Nikhil Das");
        form.address.setText("3, MG Road");
        form.editPincode.setText("560001");
        submit(form);
        // The error may be set after a main-looper round, so the test waits for it. Afterwards the
        // form must still be open and nothing may have been started.
        TestBackend.waitUntil("the form's checks", () -> form.mobile.getError() != null);

        assertEquals("Please enter a mobile number", form.mobile.getError().toString());
        assertFalse(form.isFinishing());
        assertNull(shadowOf(form).peekNextStartedActivity());
    }

    @Test
    public void theCurrentLocationFillsTheAddress() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        // The fix carries the current time and becomes the last known GPS position that the form
        // reads when the button is tapped.
        here.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(here);
        Address place = new Address(Locale.ENGLISH);
        place.setLatitude(12.9716);
        place.setLongitude(77.5946);
        place.setFeatureName("14");
        place.setSubAdminArea("Bangalore Urban");
        place.setSubLocality("Shivajinagar");
        place.setLocality("Bengaluru");
        place.setPostalCode("560051");
        // The place has the same coordinates as the fix, well inside the geocoder's 0.001-degree
        // window.
        KnownPlacesGeocoder.places.add(place);

        form.findViewById(R.id.fetchLocation).performClick();
        TestBackend.waitUntil("the address service to start", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent fetchAddress = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FetchAddressIntentService.class.getName(), fetchAddress.getComponent().getClassName());
        // Robolectric records a started service but does not run it, so the test builds the
        // service from the recorded intent and runs it with startCommand.
        Robolectric.buildService(FetchAddressIntentService.class, fetchAddress).create().startCommand(0, 1);
        // The address reaches the form through the service's reply on the main looper, so the test
        // polls until the pin code appears.
        TestBackend.waitUntil("the address", () -> form.editPincode.getText().length() > 0);

        // The address joins feature name, sub-admin area, sub-locality and locality with spaces.
        // The location field gets the locality, and the pin code gets the postal code.
        assertEquals("14 Bangalore Urban Shivajinagar Bengaluru", form.address.getText().toString());
        assertEquals("Bengaluru", form.location.getText().toString());
        assertEquals("560051", form.editPincode.getText().toString());

        // a place the geocoder knows without its district and neighbourhood
        place.setSubAdminArea(null);
        place.setSubLocality(null);
        // Clearing the pin code makes the next wait meaningful: it holds only after the second run
        // writes the pin code again.
        form.editPincode.setText("");
        // The shadow returns this same Address object, so the second run of the recorded intent
        // sees the two parts as null.
        Robolectric.buildService(FetchAddressIntentService.class, fetchAddress).create().startCommand(0, 1);
        TestBackend.waitUntil("the address", () -> form.editPincode.getText().length() > 0);
        // The null parts are left out instead of being written as text, and single spaces separate
        // the rest.
        assertEquals("14 Bengaluru", form.address.getText().toString());
    }

    /** The device's geocoder: it knows the places a test gives it, within about 100 m. */
    @Implements(Geocoder.class)
    public static class KnownPlacesGeocoder {
        /**
         * Static, so the shadow that Robolectric makes for each Geocoder reads what the test
         * added; tearDown empties it.
         */
        static final List<Address> places = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            // Always reports that a geocoder is on the device.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> found = new ArrayList<>();
            for (Address place : places) {
                // A place matches when both coordinates are within 0.001 degrees and fewer than
                // maxResults places have been found so far. With the test's place at 12.9716, a
                // query at 12.9720 matches (a difference of 0.0004) but one at 12.9730 does not
                // (0.0014).
                if (found.size() < maxResults && Math.abs(place.getLatitude() - latitude) < 0.001
                        && Math.abs(place.getLongitude() - longitude) < 0.001)
                    found.add(place);
            }
            // Empty when nothing is near, and always empty when maxResults is zero.
            return found;
        }
    }
}
