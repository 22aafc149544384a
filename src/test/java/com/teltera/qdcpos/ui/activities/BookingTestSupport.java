package com.teltera.qdcpos.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.components.CustomProgressDialog;
import com.teltera.qdcpos.models.CustomerOrder;
import com.teltera.qdcpos.utils.OrdersCache;
import com.teltera.qdcpos.utils.QDCConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * Booking test support: opening the booking screens as the app does, telling when the loader is
 * gone, finding list rows, signing, and a stand-in for the WebView's renderer.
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
        intent.putExtra("order_index", 1);
        intent.putExtra("RATE_LIST_ID", rateListId);
        return Robolectric.buildActivity(OrderCategory.class, intent).setup().get();
    }

    /** Whether no loader (BaseActivity's progress dialog) is showing: the last reply has come. */
    static boolean noLoader() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CustomProgressDialog && dialog.isShowing())
                return false;
        }
        return true;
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

    /** A stroke across a signature pad. */
    static void sign(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 120, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 160, 50, 0));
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
