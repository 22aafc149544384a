/*
 * Offers two help options in a small dialog: one opens a fixed support chat page in the browser,
 * and the other starts the desk SDK's new-ticket flow through the app-wide instance held in
 * BaseApp. Both options close the dialog, and the ticket flow reports its result only as short
 * toasts.
 */
package com.teltera.qdcpos.components;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.teltera.qdcpos.BaseApp;
import com.teltera.qdcpos.R;
import com.zoho.deskportalsdk.android.network.DeskCallback;
import com.zoho.deskportalsdk.android.network.DeskTicketResponse;

public class ZohoHelpDeskDialog extends Dialog {
    /**
     * Used to launch both the browser and the ticket flow; starting activities from an Activity
     * avoids the new-task flag a plain context would need.
     */
    private final Activity mActivity;
    private ImageView zohoChatOption, zohoCreateTicket;

    /**
     * Initial Constructor
     *
     * @param activity
     * @param context
     */
    public ZohoHelpDeskDialog(Activity activity, final Context context) {
        super(context);
        this.mActivity = activity;
        setContentView(R.layout.layout_zoho_help_deskdailog);
        zohoChatOption = (ImageView) findViewById(R.id.zohoChatOption);
        zohoCreateTicket = findViewById(R.id.zohoCreateTicket);
        zohoChatOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW lets the system choose the app that handles the web address.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.example/chat"));
                mActivity.startActivity(browserIntent);
                dismiss();
            }
        });

        zohoCreateTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed first, so it is gone whether or not the ticket flow
                // succeeds.
                dismiss();
                BaseApp.deskInstance.startNewTicket(mActivity, new DeskCallback.DeskAddTicketCallback() {
                    @Override
                    public void onTicketAdded(DeskTicketResponse ticketResponse) {
                        // Both callbacks only show a fixed label; neither the ticket response nor
                        // the exception is read.
                        Toast.makeText(context, "onTicketAdded", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(DeskCallback.DeskException exception) {
                        Toast.makeText(context, "onException", Toast.LENGTH_SHORT).show();
                    }

                });
            }
        });

    }
}
