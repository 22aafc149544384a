/*
 * Shows one support ticket and routes the side drawer's menu. On creation the ticket id from the
 * launching intent goes to a view model backed by the shared repository, and its observer either
 * titles the screen with the ticket number and places a details fragment, or passes the error
 * model to the inherited error handler. Retry hides the error layout and repeats the same fetch.
 * Drawer selections start the new-ticket screen or live chat after short delays, or finish the
 * task's activities and open another module.
 */
package com.zoho.deskportalsdk.android.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.ZohoDeskPortalSDK;
import com.zoho.deskportalsdk.android.fragment.DeskTicketDetailsFragment;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskTicketResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;
import com.zoho.deskportalsdk.android.util.DeskUtil;
import com.zoho.deskportalsdk.android.viewmodel.DeskTicketConversationsViewModel;

public class DeskTicketDetailsActivity extends DeskNavigationBaseActivity {

    private String ticketId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getStringExtra yields null when the intent carries no "ticketId" extra, and that null is
        // what the fetch receives.
        ticketId = getIntent().getStringExtra("ticketId");
        fetchAndObserverTicketData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void fetchAndObserverTicketData() {
        DeskBaseRepository repository = DeskBaseRepository.getInstance(getApplicationContext());
        // The provider ties the view model to this activity, so a retry gets the same instance and
        // calls init on it again.
        DeskTicketConversationsViewModel deskTicketConversationsViewModel = ViewModelProviders.of(this).get(DeskTicketConversationsViewModel.class);
        deskTicketConversationsViewModel.init(repository);
        deskTicketConversationsViewModel.getTicketList(ticketId).observe(this, new Observer<DeskModelWrapper<DeskTicketResponse>>() {
            @Override
            public void onChanged(@Nullable DeskModelWrapper<DeskTicketResponse> deskTicketResponseDeskModelWrapper) {
                // Set on every emission, before the data or error branch is chosen.
                serverMsgResource = R.string.DeskPortal_Errormsg_ticket_fetch_failed;
                if (deskTicketResponseDeskModelWrapper != null && deskTicketResponseDeskModelWrapper.getData() != null) {
                    ((TextView) findViewById(R.id.desk_title)).setText("#" + deskTicketResponseDeskModelWrapper.getData().getTicketNumber());
                    DeskTicketDetailsFragment ticketDetailsFragment = DeskTicketDetailsFragment.newInstance(deskTicketResponseDeskModelWrapper.getData());
                    // Replace rather than add, so a later emission swaps the details fragment
                    // instead of stacking a second one.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content_container, ticketDetailsFragment)
                            .commit();
                } else {
                    // A null wrapper, or one with neither data nor an error model, leaves the
                    // screen unchanged.
                    if (deskTicketResponseDeskModelWrapper != null && deskTicketResponseDeskModelWrapper.getErrorModel() != null)
                        handleError(deskTicketResponseDeskModelWrapper.getErrorModel(), false);
                }
            }
        });
    }

    @Override
    protected void retry() {
        super.retry();
        // Hidden before the refetch so the error view is not left showing while the new request
        // runs.
        mErrorLayout.setVisibility(View.GONE);
        fetchAndObserverTicketData();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer opens from the end edge; back closes it first and only leaves the screen when
        // it is already closed.
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDeskNavigationItemSelected(MenuItem item) {
        boolean shouldCloseDrawer = true;
        if (item.getItemId() == R.id.desk_nav_add_ticket) {
            // The drawer stays open: at 100 ms the new-ticket screen starts, and at 200 ms the
            // checked item returns to tickets history.
            shouldCloseDrawer = false;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDeskNavigationView.setCheckedItem(mDeskNavigationView.getMenu().findItem(R.id.desk_nav_tickets_history).getItemId());
                }
            }, 200);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(DeskTicketDetailsActivity.this, DeskNewTicketArchActivity.class);
                    DeskTicketDetailsActivity.this.startActivity(intent);
                }
            }, 100);

        } else if (item.getItemId() == R.id.desk_nav_community) {
            // Other activities of this task are finished before module 1 opens; help center below
            // does the same with module 0.
            finishAffinity();
            DeskUtil.openDeskNavigation(this, 1);


        } else if (item.getItemId() == R.id.desk_nav_live_chat) {
            Handler handler = new Handler();
            // Compared with the previous selection, so picking live chat twice in a row only
            // closes the drawer.
            if (mSelectedModuleId != R.id.desk_nav_live_chat) {
                shouldCloseDrawer = false;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDeskNavigationView.setCheckedItem(mDeskNavigationView.getMenu().findItem(R.id.desk_nav_tickets_history).getItemId());
                    }
                }, 200);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ZohoDeskPortalSDK.getInstance(getApplication()).startLiveChat();
                    }
                }, 100);
            }

        } else if (item.getItemId() == R.id.desk_nav_help_center) {
            finishAffinity();
            DeskUtil.openDeskNavigation(this, 0);
        }

        if (shouldCloseDrawer) {
            mDeskNavDrawer.closeDrawer(Gravity.END);
        }
        // Recorded after every selection, including ones that only close the drawer.
        mSelectedModuleId = item.getItemId();
    }
}
