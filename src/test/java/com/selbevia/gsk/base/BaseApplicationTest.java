/*
 * Tests BaseApplication through TestApp. They check the start-up order and the AppContext set-up,
 * and the tear-down on terminate. They check that the debug flag comes from the manifest's
 * debuggable flag. They also check the static getters for permissions, name, version, package,
 * launcher class and store link. Package data is changed through Robolectric's package manager
 * shadow.
 */
package com.selbevia.gsk.base;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.selbevia.gsk.util.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BaseApplicationTest {

    @Test
    public void startSetsUpContextThenAppAndTerminateTearsDown() {
        TestApp app = (TestApp) RuntimeEnvironment.getApplication();
        assertSame(app, AppContext.get());
        // initTag runs before initApp, and debug starts false because the test package is not
        // debuggable.
        assertEquals(Arrays.asList("initTag", "initApp"), app.calls);
        assertFalse(BaseApplication.debug);

        app.onTerminate();
        assertEquals(Arrays.asList("initTag", "initApp", "onTerminated"), app.calls);
        try {
            AppContext.get();
            // After onTerminate, AppContext.get throws UnsupportedOperationException.
            fail("AppContext is torn down");
        } catch (UnsupportedOperationException expected) {
        }
        AppContext.initialize(app); // Robolectric terminates the app once more after the test
    }

    @Test
    public void debugFollowsTheManifestFlag() {
        TestApp app = (TestApp) RuntimeEnvironment.getApplication();
        // This sets FLAG_DEBUGGABLE and then calls onCreate again, so debug is recomputed from the
        // flag.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        app.onCreate();
        assertTrue(BaseApplication.debug);
    }

    @Test
    public void appFacts() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName launcher = new ComponentName("com.selbevia.gsk", Screens.MainActivity.class.getName());
        // The activity is registered with a MAIN and LAUNCHER filter so that getLaunchClassName
        // can resolve it.
        shadowOf(pm).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(launcher, filter);

        assertArrayEquals(new String[]{"android.permission.ACCESS_NETWORK_STATE"}, BaseApplication.getPermissions());
        assertEquals("gsk", BaseApplication.getAppName());
        // The version name comes back as a double: "1.2.3" gives 1.2, and an empty name gives 0.
        assertEquals(1.0, BaseApplication.getAppVersionName(), 0);
        shadowOf(pm).getInternalMutablePackageInfo("com.selbevia.gsk").versionName = "1.2.3";
        assertEquals(1.2, BaseApplication.getAppVersionName(), 0);
        shadowOf(pm).getInternalMutablePackageInfo("com.selbevia.gsk").versionName = "";
        assertEquals(0, BaseApplication.getAppVersionName(), 0);
        assertEquals(1.0, BaseApplication.getAppVersionCode(), 0);
        assertEquals("com.selbevia.gsk", BaseApplication.getPackageNames());
        assertEquals(Screens.MainActivity.class.getName(), BaseApplication.getLaunchClassName());
        // The store link is built from the package name.
        assertEquals("https://play.google.com/store/apps/details?id=com.selbevia.gsk", BaseApplication.getMarketUrl());
    }
}
