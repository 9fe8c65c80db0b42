/*
 * Checks, starts and stops services by class through the context held in AppContext. Also hides
 * the soft keyboard after a short delay.
 */
package com.selbevia.gsk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class UtilProcess {

    /*
    1. 핸드폰에 서비스가 동작 중인지 체크하는 메소드.
    2. 구분을 위한 class파일을 넣어 인자값을 받아 처리. 결과는 boolean으로 return 해줌
     */
    public static boolean checkService(Class<?> service) {
        ActivityManager am = (ActivityManager) AppContext.get().getSystemService(Context.ACTIVITY_SERVICE);

        // A service matches when its component class name equals service.getName(). Since Android
        // 8.0 getRunningServices lists only the caller's own services.
        for (ActivityManager.RunningServiceInfo rsi : am.getRunningServices(Integer.MAX_VALUE))
            if (service.getName().equals(rsi.service.getClassName()))
                return true;
        return false;
    }

    /*
    1. 서비스가 동작 중인지 체크하는 메소드
    2. false 값을 줬을 때 핸드폰에서 서비스가 실행중이면 서비스를 중지해주는 메소드
    3. true 값을 줬을 때 서비스를 실행
     */
    public static void checkService(Class<?> service, boolean start) {
        ActivityManager am = (ActivityManager) AppContext.get().getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> processesList = am.getRunningServices(Integer.MAX_VALUE);
        // With start true the service is started whether or not it is already running. With start
        // false it is stopped only if found in the running list, and nothing happens otherwise.
        if (processesList.isEmpty() && start) {
            startService(service);
        } else {
            for (ActivityManager.RunningServiceInfo rsi : processesList) {
                if (service.getName().equals(rsi.service.getClassName()) && !start) {
                    stopService(service);
                    break;
                }
            }

            if (start)
                startService(service);
        }
    }

    public static void startService(Class<?> service) {
        Intent startIntent = new Intent(AppContext.get(), service);
        // From Android 8.0 a service started this way must call startForeground within a short
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            AppContext.get().startForegroundService(startIntent);
        else
            AppContext.get().startService(startIntent);
    }

    public static void stopService(Class<?> service) {
        Intent stopIntent = new Intent(AppContext.get(), service);
        AppContext.get().stopService(stopIntent);
    }

    public static void hideKeyboard(final Activity activity) {
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one. The hide runs 200 ms later and is skipped if the activity has no focused view by
        // then.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
                    InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 200L);
    }

}
