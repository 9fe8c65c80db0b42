/*
 * Application base that, on creation, first sets up the shared AppContext and the debug flag, then
 * calls the subclass hooks initTag and initApp in that order. On termination it calls
 * AppContext.terminate, then the subclass hook onTerminated, then the platform. The public static
 * fields are app-wide settings that this class never assigns, apart from debug. The static helpers
 * read this package's metadata through AppContext.get(), so they are meant to run only after
 * onCreate has called initBase.
 */
package com.selbevia.gsk.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.selbevia.gsk.util.AppContext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseApplication extends Application {
    //앱 전체 Tag
    public static String app_tag, http_tag, db_tag;
    //SharedPreferences
    public static String pref_name;
    public static String db_name;
    //Retrofit2 base url
    public static String base_url;
    public static String test_url;
    //API Error
    public static String api_success;
    public static String api_failed;
    public static String api_error;
    public static String api_nomember;
    //디버그 모드
    public static boolean debug;

    public abstract void initTag();

    public abstract void initApp();

    public abstract void onTerminated();

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the subclass hooks so that AppContext and debug are already set when initTag
        // and initApp run.
        initBase();
        initTag();
        initApp();
    }

    @Override
    public void onTerminate() {
        AppContext.terminate();
        onTerminated();
        super.onTerminate();
    }

    private void initBase(){
        AppContext.initialize(getApplicationContext());
        // Cached once per process, so any code can read the static flag without a PackageManager
        // lookup.
        debug = isDebuggable();
    }

    private boolean isDebuggable() {
        boolean debuggable = false;
        PackageManager pm = getApplicationContext().getPackageManager();
        try {
            ApplicationInfo appinfo = pm.getApplicationInfo(getApplicationContext().getPackageName(), 0);
            // Tests the FLAG_DEBUGGABLE bit, which is set when the manifest declares the app
            // debuggable, as debug builds do.
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (PackageManager.NameNotFoundException e) {/*debuggable variable will remain false*/}
        return debuggable;
    }

    public static String[] getPermissions() {
        try {
            // The lookup is for this app's own package, so a NameNotFoundException is rethrown as
            // unchecked. requestedPermissions is null when the manifest requests no permissions.
            return AppContext.get().getPackageManager().getPackageInfo(getPackageNames(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("This should have never happened.", e);
        }
    }

    public static String getAppName() {
        String app_name = "";
        try {
            ApplicationInfo info = AppContext.get().getPackageManager().getApplicationInfo(getPackageNames(), PackageManager.GET_UNINSTALLED_PACKAGES);
            app_name = (String) AppContext.get().getPackageManager().getApplicationLabel(info);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stays "" if the lookup failed.
        return app_name;
    }

    /**
     * Reads the leading major.minor of versionName: "1.5" gives 1.5 and "1.2.3" gives 1.2. Returns 0
     * if the lookup fails or versionName starts with no number.
     */
    public static double getAppVersionName() {
        String version_name = "";
        try {
            version_name = AppContext.get().getPackageManager().getPackageInfo(getPackageNames(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Matcher number = Pattern.compile("\\d+(\\.\\d+)?").matcher(version_name);
        return number.lookingAt() ? Double.parseDouble(number.group()) : 0;
    }

    public static double getAppVersionCode() {
        double version_code = 0;
        try {
            // The int versionCode is widened to double. It stays 0 if the lookup failed.
            version_code = AppContext.get().getPackageManager().getPackageInfo(getPackageNames(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version_code;
    }

    public static String getPackageNames() {
        return AppContext.get().getPackageName();
    }
    
    public static String getLaunchClassName() {
        // Fully qualified class name of the component that the package's launch intent starts.
        return AppContext.get().getPackageManager().getLaunchIntentForPackage(getPackageNames()).getComponent().getClassName();
    }

    public static String getMarketUrl(){
        // Builds the Google Play details link from the package id.
        return "https://play.google.com/store/apps/details?id=" + getPackageNames();
    }
}
