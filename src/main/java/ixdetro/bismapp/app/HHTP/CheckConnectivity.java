/*
 * Receives broadcasts and, in onReceive, reads the boolean no-connectivity extra from the incoming
 * intent, with false used when the extra is absent.
 */
package ixdetro.bismapp.app.HHTP;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Check connectivity using broadcast receiver
 *
 */
public class CheckConnectivity extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY,false);

    }
}
