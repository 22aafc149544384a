/*
 * Shows an order's customer and store receipts as HTML in two WebViews and prints either one as a
 * bitmap. onCreate reads the order number from the launching intent and fetches both slips through
 * one of two print service calls, chosen by a stored preference. It passes the result to
 * initReceipt. The options menu captures the chosen WebView's picture for printBookingReceipt,
 * which draws it into a bitmap, narrows it with bitmapResize, stores it in the bitmap field and
 * calls onClick to print it. The buttons go home, share a payment link, or return a result to the
 * caller; leaving by back takes two presses within two seconds.
 */
package com.teltera.qdcpos.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.teltera.qdcpos.BaseApp;
import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.components.SharePaymentLinkDialog;
import com.teltera.qdcpos.models.printmodel.BookingSlipRequest;
import com.teltera.qdcpos.models.printmodel.BookingSlipResponse;
import com.teltera.qdcpos.models.printmodel.PrintDataModel;
import com.teltera.qdcpos.models.printmodel.PrintModel;
import com.teltera.qdcpos.rest.transferobjects.customers.CustomerDetailsResponse;
import com.teltera.qdcpos.services.CustomersService;
import com.teltera.qdcpos.services.PrintService;
import com.teltera.qdcpos.services.impl.CustomersSerivceImpl;
import com.teltera.qdcpos.services.impl.PrintModelImp;
import com.teltera.qdcpos.sunmi.BluetoothUtil;
import com.teltera.qdcpos.sunmi.ESCUtil;
import com.teltera.qdcpos.sunmi.SunmiPrintHelper;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.QDCConstants;

import java.util.ArrayList;

public class PrintReceiptActivity extends BaseActivity {

    WebView customerPrint;
    WebView storePrint;
    /**
     * HTML for the customer slip and, in the next field, the store slip; both stay null until a
     * receipt fetch succeeds.
     */
    String customerReceipt;
    String storeReceipt;
    ProgressBar progressBar;
    PrintModel printModel;
    private PrintService printService;
    Button btnHome;
    Button sendPaymentLink;
    BaseApp baseApp;
    private CustomersService customersService;

    private Button btnContinue;

    /**
     * Set by the first back press and cleared by a delayed task two seconds later; a second press
     * while it is true leaves the screen.
     */
    boolean doubleBackToExit = false;
    /**
     * The Application data.
     */
    private BaseApp applicationData = null;

    /**
     * Written by printBookingReceipt and read by onClick, so onClick prints whichever receipt was
     * drawn last.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_receipt);
        applicationData = BaseApp.getApplicationDataSharedInstance();
        baseApp = (BaseApp) getApplication();
        customersService = new CustomersSerivceImpl(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        customerPrint = findViewById(R.id.customerPrint);
        storePrint = findViewById(R.id.storePrint);
        customerPrint.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        storePrint.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        btnHome = findViewById(R.id.btnHome);
        customerPrint.setDrawingCacheEnabled(true);
        storePrint.setDrawingCacheEnabled(true);
        btnContinue = findViewById(R.id.btnContinue);
        sendPaymentLink = findViewById(R.id.btnPayLink);
        printModel = new PrintModel();
        printService = new PrintModelImp(this);
        getSupportActionBar().setTitle("Order Receipt");
        Bundle bundle= getIntent().getExtras();
        QdcSessionManager qdcSessionManager = new QdcSessionManager(PrintReceiptActivity.this);
        final String clientId = qdcSessionManager.getClientId();
        final String branch = qdcSessionManager.getBranchId();
        // A missing "order_number" extra becomes an empty string here.
        final String orderNumber = bundle.getString("order_number","");
        // When the stored flag is true, getPrintReceipt is called with a PrintModel marked as a
        // mobile slip; otherwise getOldPrintReceipt is called with a BookingSlipRequest. Both
        // success callbacks hand the two slips to initReceipt in the same way.
        if(AppSharedPrefrences.getAppSharedPrefrencesInstace().getPackagerVersion()){
            printModel.setClientID(clientId);
            printModel.setBranchID(branch);
            printModel.setBookingNumber(orderNumber);
            printModel.setIsMobileSlip("True");
            printService.getPrintReceipt(printModel, new GenericCallback<PrintDataModel>() {
                @Override
                public void onSuccess(PrintDataModel resp) {
                    // The spinner is hidden only in a success callback, so it keeps showing until
                    // a success arrives.
                    progressBar.setVisibility(View.GONE);
                    customerReceipt = resp.getCustomerSlip();
                    storeReceipt = resp.getStoreSlip();
                    initReceipt(customerReceipt, storeReceipt);
                }
            });
        }else {
            BookingSlipRequest bookingSlipRequest = new BookingSlipRequest();
            bookingSlipRequest.setClientID(clientId);
            bookingSlipRequest.setBranchID(branch);
            bookingSlipRequest.setBookingNumber(orderNumber);
            printService.getOldPrintReceipt(bookingSlipRequest, new GenericCallback<BookingSlipResponse>() {
                @Override
                public void onSuccess(BookingSlipResponse resp) {
                    progressBar.setVisibility(View.GONE);
                    customerReceipt = resp.getBookingSlipData();
                    storeReceipt = resp.getBookingSlipDataStore();
                    initReceipt(customerReceipt, storeReceipt);
                }
            });
        }



        // CLEAR_TOP removes any activities above an existing MainActivity in the task, and finish
        // closes this screen as well.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrintReceiptActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        sendPaymentLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the old-version flag set, no link is shared and only a toast is shown.
                if (AppSharedPrefrences.getAppSharedPrefrencesInstace().getIsOldVersion()) {
                    Toast.makeText(PrintReceiptActivity.this, "Coming soon...", Toast.LENGTH_SHORT).show();
                } else {
                    showLoader("Loading...");
                    // Loads the customer by the global customer ID, then opens the share dialog
                    // for this one order.
                    customersService.getCustomerDetails(QDCConstants.globalCustomerID, new GenericCallback<CustomerDetailsResponse>() {
                        @Override
                        public void onSuccess(CustomerDetailsResponse customerResponse) {
                            hideLoader();
                            ArrayList<String> orderNumbers = new ArrayList<>();
                            // Reads the same "order_number" extra, but without the empty-string
                            // default used above.
                            orderNumbers.add(bundle.getString("order_number"));

                            SharePaymentLinkDialog shareDialogue = new SharePaymentLinkDialog(PrintReceiptActivity.this, orderNumbers, customerResponse);
                            // The dialog is sized from screen pixels: on a 1080x1920 display it
                            // becomes 1026 by 998 pixels, which is 95% of the width and 52% of the
                            // height, truncated.
                            shareDialogue.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.95), (int) (getResources().getDisplayMetrics().heightPixels * 0.52));
                            // setCancelable(false) stops the back key and outside taps from
                            // dismissing the dialog.
                            shareDialogue.setCancelable(false);
                            shareDialogue.show();
                        }
                    });
                }
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends RESULT_OK with "continue" set to true back to the activity that started
                // this one for a result.
                Intent in = new Intent();
                in.putExtra("continue", true);
                PrintReceiptActivity.this.setResult(Activity.RESULT_OK, in);
                PrintReceiptActivity.this.finish();
            }
        });
    }

    /**
     * Renders a captured WebView picture into a bitmap and prints it. The picture is drawn first,
     * so resizing the bitmap scales the drawing to the new width.
     */
    private void printBookingReceipt(Picture mPicture) {
            // The bitmap matches the picture's size; RGB_565 uses two bytes per pixel and keeps no
            // alpha channel.
            bitmap = Bitmap.createBitmap(mPicture.getWidth(), mPicture.getHeight(), Bitmap.Config.RGB_565);

            Canvas c = new Canvas(bitmap);
            mPicture.draw(c);
            bitmap = bitmapResize(bitmap);
            // onClick reads the bitmap field just assigned, so this call must come after the
            // resize.
            onClick();
    }

    /**
     * Unless BluetoothUtil.isBlueToothPrinter is set, sends the stored bitmap to SunmiPrintHelper
     * and then feeds paper; with that flag set it sends only the bytes from ESCUtil.nextLine(3).
     */
    public void onClick() {
            if (!BluetoothUtil.isBlueToothPrinter) {
                SunmiPrintHelper.getInstance().printBitmap(bitmap, 1);
                SunmiPrintHelper.getInstance().feedPaper();
            } else {
                BluetoothUtil.sendData(ESCUtil.nextLine(3));
            }
    }

    private void initReceipt(String cloudContent, String mPosContent) {
            // Both slips load as inline HTML with a null base URL, so relative resource paths in
            // the markup are not resolved against any server.
            customerPrint.loadDataWithBaseURL(null, cloudContent, "text/html", "utf-8", null);
            storePrint.loadDataWithBaseURL(null, mPosContent, "text/html", "utf-8", null);
            // The store view is made visible here, once its content has been loaded.
            storePrint.setVisibility(View.VISIBLE);
    }

    /**
     * Narrows bitmaps wider than the screen width divided by 1.7. For example, on a
     * 1080-pixel-wide screen the limit is about 635.3, so a 980-pixel-wide bitmap is scaled to 615
     * pixels wide (limit minus 20, truncated). A narrower bitmap is returned unchanged.
     */
    private Bitmap bitmapResize(Bitmap bitmap) {
            float origHeight = bitmap.getHeight();
            float origWidth = bitmap.getWidth();
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            float maxWidth = (float) (dm.widthPixels/1.7);
            // Only the width is narrowed; the height stays as it was
            if (origWidth > maxWidth) {
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (maxWidth-20), (int) origHeight, true);
            }
            return bitmap;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.print_activity_menu_options, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each item prints the slip currently loaded in its own WebView; capturePicture records
        // that WebView's current contents.
        switch (item.getItemId()) {
            case R.id.action_customerCopy:
                printBookingReceipt(customerPrint.capturePicture());
                return true;
            case R.id.action_storeCopy:
                printBookingReceipt(storePrint.capturePicture());
                return true;
            default: return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {

        // On a second press within the window, the default back handling runs, then MainActivity
        // is started and this screen finishes.
        if (doubleBackToExit) {
            super.onBackPressed();
            startActivity(new Intent(PrintReceiptActivity.this, MainActivity.class));
            finish();
            return;

        }

        Toast.makeText(PrintReceiptActivity.this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        doubleBackToExit = true;

        // Clears the flag after 2000 ms, so a later single press shows the prompt again.
        new Handler().postDelayed(new Runnable() {

            @Override

            public void run() {

                doubleBackToExit = false;

            }

        }, 2000);
    }
}
