/*
 * Tracks the last network type seen and checks it on each connectivity broadcast. Registered
 * listeners are notified when the type changes to a connected one or drops to -1, which the code
 * treats as no connection. Listeners are kept in a plain list, so a listener added twice is called
 * twice.
 */
package com.selbevia.gsk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;

/**
 * 네트워크 변화를 감지하기위한 리시버
 *
 */
public class NetworkStatusReceiver extends BroadcastReceiver {
    /**
     * Seeded from the current type at construction, so the first broadcast is compared with the
     * state at registration.
     */
    private int mBeforeStatusType = -1;
    ArrayList<NetworkStatusListener> mNetworkStatusListener = new ArrayList<NetworkStatusListener>();

    public NetworkStatusReceiver() {
        mBeforeStatusType = UtilDeviceInfo.getNetworkType();
    }

    public void addNetworkStatusListener(NetworkStatusListener listener) {
        mNetworkStatusListener.add(listener);
    }

    public IntentFilter getIntentFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            int type = UtilDeviceInfo.getNetworkType();
            // Examples: 1 to 0 gives (true, 1, 0); -1 to 1 gives (true, -1, 1); 1 to -1 gives
            // (false, 1, -1). An unchanged type, including -1 to -1, gives no call.
            if (type != -1 && mBeforeStatusType != type) {
                for (NetworkStatusListener listener : mNetworkStatusListener) {
                    listener.onNetworkStatusChangeReceived(true, mBeforeStatusType, type);
                }
            } else {
                if (mBeforeStatusType != -1 && type == -1) {
                    for (NetworkStatusListener listener : mNetworkStatusListener) {
                        listener.onNetworkStatusChangeReceived(false, mBeforeStatusType, type);
                    }
                }
            }

            // Updated after notifying, so listeners receive the previous type as beforeStatus.
            mBeforeStatusType = type;
        }
    }

    public interface NetworkStatusListener {
        public void onNetworkStatusChangeReceived(boolean isAvail, int beforeStatus, int status);
    }

    public void removeNetworkStatusListener(NetworkStatusListener listener) {
        mNetworkStatusListener.remove(listener);
    }

}
