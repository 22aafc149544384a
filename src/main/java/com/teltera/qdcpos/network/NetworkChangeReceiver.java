/*
 * Shows the connectivity status text from NetworkUtil as a long toast each time this broadcast
 * receiver is triggered; no state is kept between broadcasts.
 */
package com.teltera.qdcpos.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teltera.qdcpos.utils.NetworkUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
        String status = NetworkUtil.getConnectivityStatusString(context);

        Toast.makeText(context, status, Toast.LENGTH_LONG).show();
    }
}
