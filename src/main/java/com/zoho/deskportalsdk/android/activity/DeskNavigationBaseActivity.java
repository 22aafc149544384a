package com.zoho.deskportalsdk.android.activity;

import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.ZohoDeskPortalSDK;
import com.zoho.deskportalsdk.android.localdata.DeskFileHandler;
import com.zoho.deskportalsdk.android.model.DeskErrorModel;
import com.zoho.deskportalsdk.android.util.DeskUtil;

/**
 * Screen with a toolbar, a content container and an end-side drawer listing the portal modules
 * (help center, community, add ticket, my tickets, live chat). Subclasses react to the drawer in
 * onDeskNavigationItemSelected and fill content_container.
 */
public abstract class DeskNavigationBaseActivity extends DeskBaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    protected NavigationView mDeskNavigationView;
    protected DrawerLayout mDeskNavDrawer;
    protected TextView mDeskTitle;
    protected View mErrorLayout;
    /**
     * Id of the drawer item last acted on; 0 until the first selection.
     */
    protected int mSelectedModuleId;
    /**
     * Position in the drawer menu of the module to open (extra moduleToBeOpened): 0 help center,
     * 1 community, 2 add ticket, 3 my tickets, 4 live chat.
     */
    protected int moduleIdx;
    /**
     * Message shown by handleError for a failed request.
     */
    protected int serverMsgResource;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.desk_activity_navigation);
        setUpToolbar(null, true);

        mDeskTitle = findViewById(R.id.desk_title);
        mDeskNavDrawer = findViewById(R.id.drawer_layout);
        mDeskNavigationView = findViewById(R.id.desk_navigation_view);
        mErrorLayout = findViewById(R.id.desk_navigation_error_layout);
        mDeskNavigationView.setNavigationItemSelectedListener(this);

        moduleIdx = getIntent().getIntExtra("moduleToBeOpened", 0);
        updateModulesVisibility(mDeskNavigationView.getMenu());
        if (moduleIdx >= 0 && moduleIdx < mDeskNavigationView.getMenu().size()) {
            mDeskNavigationView.setCheckedItem(mDeskNavigationView.getMenu().getItem(moduleIdx).getItemId());
        }
    }

    /**
     * A module is listed when the app enabled it and the portal offers it to this user.
     */
    private void updateModulesVisibility(Menu menu) {
        DeskUtil deskUtil = DeskUtil.getInstance(getApplicationContext());
        DeskFileHandler fileHandler = DeskFileHandler.getInstance(getApplicationContext());
        boolean signedIn = ZohoDeskPortalSDK.getInstance((Application) getApplicationContext()).isUserSignedIn();
        boolean isPublic = fileHandler.isHelpCenterPublic() || signedIn;
        menu.findItem(R.id.desk_nav_help_center).setVisible(deskUtil.isShowKB() && fileHandler.isKBVisisble() && isPublic);
        menu.findItem(R.id.desk_nav_community).setVisible(deskUtil.isShowCommunity() && fileHandler.isForumVisible() && isPublic);
        menu.findItem(R.id.desk_nav_add_ticket).setVisible(deskUtil.isShowCreateTicket());
        menu.findItem(R.id.desk_nav_tickets_history).setVisible(deskUtil.isShowMyTickets() && signedIn);
        menu.findItem(R.id.desk_nav_live_chat).setVisible(deskUtil.isChatAllowed() && fileHandler.isLiveChatInitiated());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.desk_navigation_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.desk_open_navigation) {
            mDeskNavDrawer.openDrawer(GravityCompat.END);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Drawer clicks, and the first module chosen by the subclass, land here.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        onDeskNavigationItemSelected(item);
        return true;
    }

    protected abstract void onDeskNavigationItemSelected(MenuItem item);

    /**
     * Shows a failed request on the error layout over the content, or as a toast when content is
     * already shown. Retry calls retry().
     */
    public void handleError(DeskErrorModel errorModel, boolean hasContent) {
        showError(this, mErrorLayout, errorModel, hasContent, serverMsgResource, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });
    }

    /**
     * Hides the error layout; subclasses then repeat their request.
     */
    protected void retry() {
        mErrorLayout.setVisibility(View.GONE);
    }
}
