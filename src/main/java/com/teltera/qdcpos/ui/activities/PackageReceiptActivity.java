/*
 * Fetches and displays the customer and store slips for an assigned package, each in its own
 * WebView. On start it builds a slip request from the session's client and branch IDs plus the
 * package assign ID and slip type passed in the intent, then loads the returned HTML once the
 * service answers. The Home button returns to MainActivity, Continue hands continue=true back to
 * the caller, and Back must be pressed twice within two seconds to leave.
 */
package com.teltera.qdcpos.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.PackageSlipRequest;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.PackageSlipResponse;
import com.teltera.qdcpos.services.PackagesService;
import com.teltera.qdcpos.services.impl.PackagesServiceImpl;
import com.teltera.qdcpos.utils.GenericCallback;

public class PackageReceiptActivity extends BaseActivity {

    private WebView customerPrint,storePrint;
    private PackagesService packagesService;

    private String customerReceipt;

    private String storeReceipt;

    private ProgressBar progressBar;

    private Button btnHome, btnContinue;

    /**
     * Set by a first Back press and cleared again by a delayed task after 2000 ms.
     */
    boolean doubleBackToExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_receipt);
        packagesService = new PackagesServiceImpl(this);
        getSupportActionBar().setTitle("Package Receipt");
        screenInit();
    }

    private void screenInit() {
        customerPrint = (WebView) findViewById(R.id.customerPrint);
        storePrint = (WebView) findViewById(R.id.storePrint);

        customerPrint.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        storePrint.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

        progressBar=(ProgressBar) findViewById(R.id.progressBar);
        btnHome = (Button) findViewById(R.id.btnHome);
        btnContinue = (Button) findViewById(R.id.btnContinue);

        customerPrint.setDrawingCacheEnabled(true);
        storePrint.setDrawingCacheEnabled(true);

        // Both extras are read without a fallback, so the intent has to carry "package_assign_id"
        // and "package_slip_type".
        Bundle b = getIntent().getExtras();
        String packageAssignId=b.getString("package_assign_id");
        String packageSlipType=b.getString("package_slip_type");

        PackageSlipRequest request = new PackageSlipRequest();
        request.setClientID(QdcSessionManager.getInstance(this).getClientId());
        request.setBranchID(QdcSessionManager.getInstance(this).getBranchId());
        request.setAssignId(packageAssignId);
        // The mobile-slip flag is sent as the text "True", not as a boolean.
        request.setIsMobileSlip("True");
        request.setSlipType(packageSlipType);

        showLoader();
        packagesService.getPackageSlip(request, new GenericCallback<PackageSlipResponse>() {
            @Override
            public void onSuccess(PackageSlipResponse result) {
                // Only the inline progress bar is hidden here; the slips are loaded straight from
                // the response strings.
                progressBar.setVisibility(View.GONE);
                customerReceipt=result.getCustomerSlip();
                storeReceipt=result.getStoreSlip();
                initReceipt(customerReceipt,storeReceipt);
            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =  new Intent(PackageReceiptActivity.this, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MainActivity in
                // the task instead of stacking a new copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.putExtra("continue", true);
                PackageReceiptActivity.this.setResult(RESULT_OK, i);
                PackageReceiptActivity.this.finish();
            }
        });
    }

    private void initReceipt(String customerReceipt, String storeReceipt) {
        // Both slips are rendered as UTF-8 HTML strings; with a null base URL there is no page
        // address against which relative links in them could resolve.
        customerPrint.loadDataWithBaseURL(null, customerReceipt, "text/html", "utf-8", null);
        storePrint.loadDataWithBaseURL(null, storeReceipt, "text/html", "utf-8", null);
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExit) {
            // On a second press within the window the default back handling runs, then
            // MainActivity is started without flags and this activity finishes.
            super.onBackPressed();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            doubleBackToExit = true;
            // The Handler is tied to the main thread's looper here, so the reset runs on the UI
            // thread two seconds after the first press.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExit = false;
                }
            }, 2000);
        }
    }
}
