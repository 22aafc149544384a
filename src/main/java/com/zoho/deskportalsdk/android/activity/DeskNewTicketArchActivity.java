package com.zoho.deskportalsdk.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.android.fragment.DeskNewTicketFragment;

/**
 * The add-ticket screen: a toolbar over DeskNewTicketFragment, which builds the form and puts the
 * attach and send items in the toolbar.
 */
public class DeskNewTicketArchActivity extends DeskBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.desk_activity_content);
        setUpToolbar(getString(R.string.DeskPortal_Dashboard_addticket_title), true);
        // On recreation the fragment manager restores the form itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_container, new DeskNewTicketFragment())
                    .commit();
        }
    }

    /**
     * The form asks for storage and camera access with this activity, so the answer is passed on
     * to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
