/*
 * Forwards to View.generateViewId, which needs API level 17 or higher.
 */
package com.selbevia.gsk.util;

import android.view.View;

/**
 * Gives ids for views made in code that clash with no aapt id.
 */
public class UtilViewIdGenerator {
    public static int generateViewId() {
        return View.generateViewId();
    }
}
