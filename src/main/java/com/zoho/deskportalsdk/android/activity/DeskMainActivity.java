package com.zoho.deskportalsdk.android.activity;

import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.ZohoDeskPortalSDK;
import com.zoho.deskportalsdk.android.util.DeskUtil;

/**
 * Home dashboard: one entry for each module the app offers. Each entry goes through the SDK's
 * launcher, which checks the portal's settings before opening the module.
 */
public class DeskMainActivity extends DeskBaseActivity implements View.OnClickListener {

    private ZohoDeskPortalSDK sdk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.desk_activity_main);
        setUpToolbar(getString(R.string.DeskPortal_Dashboard_title), true);
        sdk = ZohoDeskPortalSDK.getInstance((Application) getApplicationContext());

        DeskUtil deskUtil = DeskUtil.getInstance(getApplicationContext());
        showModule(R.id.desk_home_help_center, deskUtil.isShowKB());
        showModule(R.id.desk_home_community, deskUtil.isShowCommunity());
        showModule(R.id.desk_home_add_ticket, deskUtil.isShowCreateTicket());
        showModule(R.id.desk_home_my_tickets, deskUtil.isShowMyTickets() && sdk.isUserSignedIn());
        showModule(R.id.desk_home_live_chat, deskUtil.isChatAllowed());
    }

    private void showModule(int viewId, boolean show) {
        View view = findViewById(viewId);
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.desk_home_help_center) {
            sdk.startHelpCenter(this);
        } else if (id == R.id.desk_home_community) {
            sdk.startCommunity(this);
        } else if (id == R.id.desk_home_add_ticket) {
            sdk.startNewTicket(this);
        } else if (id == R.id.desk_home_my_tickets) {
            sdk.startTickets(this);
        } else if (id == R.id.desk_home_live_chat) {
            sdk.startLiveChat();
        }
    }
}
