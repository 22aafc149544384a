package com.zoho.deskportalsdk.android.activity;

import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zoho.deskportalsdk.DeskConfig;
import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.ZohoDeskPortalSDK;
import com.zoho.deskportalsdk.android.util.DeskUtil;

import java.util.Map;

/**
 * Home dashboard: one entry for each module the app enabled. The extra screenSpecificConfig
 * (DeskConfig.toMap()) overrides the app-wide flags for this screen. Each entry goes through the
 * SDK's launcher, which checks the portal's settings before opening the module.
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
        Map<String, Object> screenConfig = (Map<String, Object>) getIntent().getSerializableExtra("screenSpecificConfig");

        showModule(R.id.desk_home_help_center, isEnabled(screenConfig, DeskConfig.KB_ENABLED, deskUtil.isShowKB()));
        showModule(R.id.desk_home_community, isEnabled(screenConfig, DeskConfig.COMMUNITY_ENABLED, deskUtil.isShowCommunity()));
        showModule(R.id.desk_home_add_ticket, isEnabled(screenConfig, DeskConfig.CREATE_TICKET_ENABLED, deskUtil.isShowCreateTicket()));
        showModule(R.id.desk_home_my_tickets, isEnabled(screenConfig, DeskConfig.MY_TICKETS_ENABLED, deskUtil.isShowMyTickets()) && sdk.isUserSignedIn());
        showModule(R.id.desk_home_live_chat, isEnabled(screenConfig, DeskConfig.CHAT_ENABLED, deskUtil.isChatAllowed()));
    }

    private boolean isEnabled(Map<String, Object> screenConfig, String key, boolean appWide) {
        if (screenConfig != null && screenConfig.get(key) instanceof Boolean) {
            return (Boolean) screenConfig.get(key);
        }
        return appWide;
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
