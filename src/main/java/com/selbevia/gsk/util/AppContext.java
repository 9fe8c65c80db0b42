/*
 * Holds the application Context statically and owns a NetworkStatusReceiver registered for
 * connectivity broadcasts. initialize must run before get, terminate or the listener methods.
 * terminate unregisters the receiver and clears the context.
 */
package com.selbevia.gsk.util;

import android.content.Context;

public class AppContext {
    private static Context mContext;
    protected static NetworkStatusReceiver mBroadCastNetworkReceiver;

    // 네트워크 상태가 변했을떄 콜백을 받는
    public static void initialize(Context context) {
        // Each call registers a new receiver and stores it, so listeners added to an earlier
        // receiver stay with that one.
        mContext = context;
        mBroadCastNetworkReceiver = new NetworkStatusReceiver();
        context.registerReceiver(mBroadCastNetworkReceiver, mBroadCastNetworkReceiver.getIntentFilter());
    }

    public static Context get() {
        if (mContext != null) {
            return mContext;
        }
        throw new UnsupportedOperationException("Required initalize was not excuted");
    }

    /**
     * Before initialize the receiver field is null, so this throws NullPointerException.
     */
    public static void addNetworkStatusListener(NetworkStatusReceiver.NetworkStatusListener listener) {
        mBroadCastNetworkReceiver.addNetworkStatusListener(listener);
    }

    public static void removeNetworkStatusListener(NetworkStatusReceiver.NetworkStatusListener listener) {
        mBroadCastNetworkReceiver.removeNetworkStatusListener(listener);
    }

    public static void terminate() {
        // A second terminate throws because mContext is already null. The receiver field is kept,
        // so its listeners are not cleared.
        if (mContext != null) {
            get().unregisterReceiver(mBroadCastNetworkReceiver);
            mContext = null;
            return;
        }
        throw new UnsupportedOperationException("Required initalize was not excuted");
    }

}
