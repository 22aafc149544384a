package com.teltera.qdcpos.services;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.teltera.qdcpos.utils.QDCConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An {@link IntentService} that reverse-geocodes a location and sends the address to a {@link ResultReceiver}.
 */
public class FetchAddressIntentService extends IntentService {
    private static final String TAG = "FetchAddressInt";
    protected ResultReceiver receiver;
    protected Geocoder geocoder;
    private String postalCode;
    private String locality;

    public FetchAddressIntentService() {
        super(TAG);
    }

    /**
     * IntentService runs this on a worker thread, one intent at a time, so the blocking geocoder
     * call is allowed here. It always reports back: code 0 with the address, or code 1 with an
     * error message.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Built with the device's default locale, so the address text follows the device language.
        geocoder = new Geocoder(this, Locale.getDefault());
        receiver = intent.getParcelableExtra(QDCConstants.RECEIVER);

        // Stays empty unless an exception set it; the empty check below keeps that more specific
        // message.
        String errorMessage = "";

        // Get the location passed to this service through an extra.
        Location location = intent.getParcelableExtra(
                QDCConstants.LOCATION_DATA_EXTRA);

        List<Address> addresses = null;

        try {
            // maxResults of 1: only the first match is used.
            addresses = geocoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    // Only a single address is needed.
                    1);
        } catch (IOException ioException) {
            // Catch network or other I/O problems.
            errorMessage = "Service not available";
            Log.e(TAG, "Service not available", ioException);
        } catch (IllegalArgumentException illegalArgumentException) {
            // Catch invalid latitude or longitude values.
            Log.e(TAG, "Invalid Longitude or latitude. " +
                    "Latitude = " + location.getLatitude() +
                    ", Longitude = " +
                    location.getLongitude(), illegalArgumentException);
            errorMessage = "Invalid Longitude or latitude";
        }

        // Handle case where no address was found.
        if (addresses == null || addresses.size() == 0) {
            if (errorMessage.isEmpty()) {
                errorMessage = "Address not found";
                Log.e(TAG, errorMessage);
            }
            // On failure the postal code and locality stay null, or keep the values from an
            // earlier intent this instance handled.
            deliverResultToReceiver(1, errorMessage);
        } else {
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<>();

            // Collect the address lines.
            for(int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }
            // Built from four address parts joined by spaces. Any part the geocoder leaves null
            // is skipped; if all are null, the collected address lines are used instead.
            StringBuilder addressBuilder = new StringBuilder();
            for (String part : new String[]{address.getFeatureName(), address.getSubAdminArea(), address.getSubLocality(), address.getLocality()}) {
                if (part != null) {
                    if (addressBuilder.length() > 0) {
                        addressBuilder.append(' ');
                    }
                    addressBuilder.append(part);
                }
            }
            String formattedAddress = addressBuilder.length() > 0 ? addressBuilder.toString() : TextUtils.join(" ", addressFragments);

            Log.i(TAG, "Address found successfully");
            // Stored in fields so deliverResultToReceiver can add them to the bundle.
            postalCode = address.getPostalCode();
            locality = address.getLocality();
            deliverResultToReceiver(0, formattedAddress);
        }
    }

    /**
     * The receiver must read these three keys by exactly these names.
     */
    private void deliverResultToReceiver(int resultCode, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("customer_address_line", message);
        bundle.putString("customer_postal_code", postalCode);
        bundle.putString("customer_locality", locality);
        receiver.send(resultCode, bundle);
    }
}
