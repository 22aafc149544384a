package com.teltera.qdcpos.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.components.CustomProgressDialog;
import com.teltera.qdcpos.models.CustomerOrder;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.OrdersCache;
import com.teltera.qdcpos.utils.QDCConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Booking test support: opening the booking screens as the app does, waiting on the main looper
 * with its clock running (the price screen posts delayed work), finding list rows, reading an
 * order back from the store backend replacement, and a stand-in for the WebView's renderer.
 */
final class BookingTestSupport {

    private BookingTestSupport() {
    }

    /**
     * Opens OrderCategory with the extras and the cached customer that OrderDetailsDialogFragment's
     * createPickupBtn puts for a pickup request.
     */
    static OrderCategory openOrderCategory(String customerCode, String name, String mobile, String address,
                                           String pickupNumber, String rateListId) {
        CustomerOrder customer = new CustomerOrder();
        customer.setCustomerName(name);
        customer.setCutomerPhone(mobile);
        customer.setCustomerAddress(address);
        OrdersCache.currentCustomer = customer;
        QDCConstants.globalCustomerID = customerCode;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCategory.class);
        intent.putExtra("customer_id", customerCode);
        intent.putExtra("pickup_number", pickupNumber);
        intent.putExtra("order_index", 0);
        intent.putExtra("RATE_LIST_ID", rateListId);
        return Robolectric.buildActivity(OrderCategory.class, intent).setup().get();
    }

    /** Starts the activity the given one started last, as the system would. */
    static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    static void settle(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether no loader (BaseActivity's progress dialog) is showing: the last reply has come. */
    static boolean noLoader() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CustomProgressDialog && dialog.isShowing())
                return false;
        }
        return true;
    }

    /** Runs what is due on the main looper now (a debounced button takes clicks again). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown row of a list whose R.id.itemName reads the given text, or null. */
    static View row(ListView list, String itemName) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.itemName);
            if (name != null && itemName.equals(name.getText().toString()))
                return list.getChildAt(i);
        }
        return null;
    }

    /** The first view under root that shows exactly this text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
            return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * An order as the store backend replacement holds it, read through OrderSummaryDetails (the
     * call the deliver screens make) with the session's token.
     */
    static JsonObject orderSummary(String bookingNumber) throws Exception {
        QdcSessionManager session = QdcSessionManager.getInstance(RuntimeEnvironment.getApplication());
        String query = "?ClientID=" + session.getClientId() + "&BranchID=" + session.getBranchId() + "&OrderNumber=" + bookingNumber;
        URL url = new URL(AppSharedPrefrences.getAppSharedPrefrencesInstace().getBaseUrl()
                + "OrderSummaryDetails/%7BClientID%7D/%7BBranchID%7D/%7BOrderNumber%7D" + query);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("Token", session.getToken());
        try (InputStream in = connection.getInputStream()) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Stands in for the WebView's renderer, which Robolectric has not (its WebView measures no
     * size): a captured picture holds the text of the page last loaded, one line per block, as wide
     * as the view's parent.
     */
    @Implements(WebView.class)
    public static class ShadowRenderedWebView extends ShadowWebView {
        @RealObject
        private WebView webView;

        @Implementation
        protected Picture capturePicture() {
            String[] lines = getLastLoadDataWithBaseURL().data
                    .replaceAll("(?i)<br\\s*/?>|</(p|div|tr|h\\d|li|table)>", "\n")
                    .replaceAll("<[^>]*>", "")
                    .split("\n");
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTextSize(18);
            Picture picture = new Picture();
            Canvas canvas = picture.beginRecording(((View) webView.getParent()).getWidth(), 24 * lines.length + 8);
            canvas.drawColor(Color.WHITE);
            for (int i = 0; i < lines.length; i++) {
                canvas.drawText(lines[i].trim(), 4, 24 * (i + 1), paint);
            }
            picture.endRecording();
            return picture;
        }
    }
}
