/*
 * Builds and shows an AlertDialog in one call, with a title, a message, a cancelable flag and up
 * to two buttons, each with its own click listener.
 */
package com.selbevia.gsk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Alert 관련 유틸
 */
public class UtilAlert {
    /**
     * A button whose text is null is left out.
     */
    public static void AlertShow(Context context, boolean cancelable, String title, String message,
                                 String negativeText, String positiveText,
                                 DialogInterface.OnClickListener negativeListener,
                                 DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message);
        if (negativeText != null) builder.setNegativeButton(negativeText, negativeListener);
        if (positiveText != null) builder.setPositiveButton(positiveText, positiveListener);
        // show creates and displays the dialog in one step; nothing is returned, so the caller
        // keeps no handle for dismissing it.
        builder.show();
    }
}
