/*
 * Implements press-back-twice-to-exit. The first press shows a toast and starts a 2000 ms window,
 * and a press inside that window returns true so the caller can exit. alert asks for confirmation
 * in a dialog instead.
 */
package com.selbevia.gsk.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

public class UtilBackKey {
    private long backKeyPressedTime = 0;
    private Context context;
    public UtilBackKey(Context context) {
        this.context = context;
    }
    /**
     * Example: a press at 10000 ms returns false and stores 10000, and a press at 11500 returns
     * true. A press at 12500 starts a new window. A true result does not reset the stored time.
     */
    public boolean onBackPressed() {
        if (System.currentTimeMillis() > backKeyPressedTime + 2000) {
            backKeyPressedTime = System.currentTimeMillis();
            showToast();
            return false;
        }
        if (System.currentTimeMillis() <= backKeyPressedTime + 2000) {
            return true;
        }

        return false;
    }

    private void showToast() {
        Toast.makeText(context, "한번 더 누르면 종료됩니다.", Toast.LENGTH_SHORT).show();
    }

    /**
     * The second listener casts context to Activity, so this needs an Activity context. The first
     * listener does nothing.
     */
    public void alert () {

        UtilAlert.AlertShow(context, true ,"알림", "종료 하시겠습니까?","취소", "확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {}
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((Activity)context).finish();
            }
        });

    }
}
