/*
 * Writes verbose and error lines to the Android log under BaseApplication.http_tag, and writes
 * nothing unless BaseApplication.debug is set.
 */
package com.selbevia.gsk.log;

import android.util.Log;

import com.selbevia.gsk.base.BaseApplication;

/**
 * HTTP log, written under BaseApplication.http_tag and only in debug mode.
 */
public class DlogHttp {
    public static void v(String msg) {
        // A message may be null, as Throwable.getMessage() is.
        if (BaseApplication.debug) Log.v(BaseApplication.http_tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (BaseApplication.debug) Log.e(BaseApplication.http_tag, String.valueOf(msg));
    }
}
