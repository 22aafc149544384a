/*
 * Hosts a SummaryFragment for the current order and handles the results of the payment and
 * signature screens started from it. The fragment is added only after the booking configuration
 * request succeeds, and it receives the order index and any pickup number as arguments. Results
 * come back through onActivityResult, which either finishes with continue=true, records a failed
 * order, passes result code 2 upward, or moves on from the card terminal to the signature screen.
 */
package com.teltera.qdcpos.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.BookingConfiguration;
import com.teltera.qdcpos.services.PickupService;
import com.teltera.qdcpos.services.impl.PickupServiceImpl;
import com.teltera.qdcpos.ui.fragments.SummaryFragment;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.GenericCallback;

public class OrderSummaryActivity extends BaseActivity {

    private static final String TAG = OrderSummaryActivity.class.getCanonicalName();

    private int orderIndex;

    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    private PickupService pickupService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_fragment_container);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pickupService = new PickupServiceImpl(this);
        ButterKnife.bind(this);

        // Defaults to 0 when no index was passed.
        orderIndex = getIntent().getIntExtra("order_index", 0);
        Log.d(TAG, "Pickup activity started for index: " + orderIndex);

        Bundle args = new Bundle();
        args.putInt("order_index", orderIndex);
        String pickupNumber = getIntent().getStringExtra("pickup_number");
        if (!TextUtils.isEmpty(pickupNumber)) {
            args.putString("pickup_number", pickupNumber);
        }

        final SummaryFragment summaryFragment = new SummaryFragment();
        summaryFragment.setArguments(args);
        // The fragment is added only from onSuccess, so the container stays empty until the
        // configuration request succeeds.
        showLoader("Fetching Booking Configuration.");
        pickupService.getBookingConfiguration(new GenericCallback<BookingConfiguration>() {
            @Override
            public void onSuccess(BookingConfiguration result) {
                // Skips the add when a fragment already sits in the container, for example one
                // restored after the activity was recreated, so the summary is not stacked twice.
                if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
                    return;
                }
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragment_container, summaryFragment).commitAllowingStateLoss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK except the card terminal's (2002) returns continue=true and finishes. The
        // request-code checks below still run afterwards.
        if (resultCode == RESULT_OK && requestCode != 2002) {

            Intent i = new Intent();
            i.putExtra("continue", true);
            OrderSummaryActivity.this.setResult(RESULT_OK, i);
            OrderSummaryActivity.this.finish();

        }

        // For request 2002 (the card terminal), a cancel sets the order-failed flag in shared
        // preferences, result code 2 is passed on up unchanged, and an approved payment goes on to
        // the signature.
        if (requestCode == 2002) {
            // Only the flag is set here; the activity stays open on the summary.
            if (resultCode == RESULT_CANCELED) {
                AppSharedPrefrences.getAppSharedPrefrencesInstace().setIsOrderFailed(true);
            } else if (resultCode == 2) {
                setResult(2, null);

                finish();
            } else if (resultCode == RESULT_OK) {
                // Approval from the terminal leads to the signature screen under request code
                // 2000, which the branch below handles.
                startActivityForResult(new Intent(this, SignatureActivity.class), 2000);
            }
        } else if (requestCode == 2000) {

            // Result code 2 tells the caller to go back to a new booking
            setResult(2, null);
            finish();
        }
    }
}
