/*
 * Runs gsk's device, process and resource helpers inside Robolectric. It feeds fake connectivity
 * states through the connectivity broadcast and records what a registered listener hears. It
 * drives service start and stop against the shadow ActivityManager's list of running services, and
 * checks sizes and scales on a fixed 420dpi screen of 400×600 dp. Work posted to the main looper
 * runs only when a test idles it, so each step that expects a result idles first.
 */
package com.selbevia.gsk.util;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selbevia.gsk.base.Screens;
import com.selbevia.gsk.base.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class UtilTest {
    /**
     * A minimal service, there so a ComponentName can point at a real Service class.
     */
    public static class TestService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void network(int type, boolean connected) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type means no active network at all; otherwise the network has that type and
        // is connected or not. The broadcast is what gsk's receiver reacts to, and idling delivers
        // it before the caller asserts.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void networkListenersHearChanges() {
        // Set before the listener is added, so the first change it hears starts from mobile.
        network(ConnectivityManager.TYPE_MOBILE, true);
        final List<String> heard = new ArrayList<>();
        NetworkStatusReceiver.NetworkStatusListener listener = new NetworkStatusReceiver.NetworkStatusListener() {
            @Override
            public void onNetworkStatusChangeReceived(boolean isAvail, int beforeStatus, int status) {
                heard.add(isAvail + ":" + beforeStatus + ">" + status);
            }
        };
        AppContext.addNetworkStatusListener(listener);
        network(ConnectivityManager.TYPE_WIFI, true);
        assertEquals(ConnectivityManager.TYPE_WIFI, UtilDeviceInfo.getNetworkType());
        network(ConnectivityManager.TYPE_WIFI, true);
        network(-1, false);
        assertFalse(UtilDeviceInfo.isNetWorkEnable());
        network(ConnectivityManager.TYPE_WIFI, false);
        assertEquals(-1, UtilDeviceInfo.getNetworkType());
        network(ConnectivityManager.TYPE_MOBILE, true);
        assertTrue(UtilDeviceInfo.isNetWorkEnable());
        AppContext.removeNetworkStatusListener(listener);
        network(ConnectivityManager.TYPE_WIFI, true);
        // Only real status changes are heard, with -1 for no connected network. Mobile(0)→wifi(1)
        // gives true:0>1, and the repeated wifi is silent. Losing the network gives false:1>-1, a
        // disconnected wifi stays -1 and is silent, and mobile again gives true:-1>0. The last
        // wifi comes after removal and is not heard.
        assertEquals(Arrays.asList("true:0>1", "false:1>-1", "true:-1>0"), heard);
    }

    @Test
    public void servicesAndKeyboard() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(app, TestService.class);
        // checkService with one argument reports whether the ActivityManager lists the service as
        // running, so it is false while that list is empty.
        assertFalse(UtilProcess.checkService(TestService.class));
        UtilProcess.checkService(TestService.class, true);
        assertEquals(name, shadowOf(app).getNextStartedService().getComponent());
        UtilProcess.checkService(TestService.class, false); // not running: nothing to stop
        assertNull(shadowOf(app).getNextStoppedService());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = name;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Collections.singletonList(running));
        assertTrue(UtilProcess.checkService(TestService.class));
        UtilProcess.checkService(TestService.class, false);
        assertEquals(name, shadowOf(app).getNextStoppedService().getComponent());
        UtilProcess.checkService(TestService.class, true); // started whether running or not
        assertEquals(name, shadowOf(app).getNextStartedService().getComponent());

        Screens.MainActivity activity = Robolectric.setupActivity(Screens.MainActivity.class);
        EditText edit = new EditText(activity);
        activity.addContentView(edit, new ViewGroup.LayoutParams(100, 100));
        shadowOf(activity).setCurrentFocus(edit);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit, 0);
        // The hide is not immediate: the keyboard is still up right after the call and gone once
        // 200 ms of main-looper time has passed.
        UtilProcess.hideKeyboard(activity);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    /**
     * 420dpi gives a density of 2.625, so the screen is 1050×1575 px; the numbers below follow
     * from that.
     */
    @Test
    @Config(qualifiers = "w400dp-h600dp-420dpi")
    public void resourcesAndScaling() {
        assertEquals("OK", UtilResource.getString(android.R.string.ok));
        assertArrayEquals(new String[]{"Home", "Work", "Other", "Custom"}, UtilResource.getStringArr(android.R.array.emailAddressTypes));
        assertEquals(0xff000000, UtilResource.getColor(android.R.color.black));
        assertNotNull(UtilResource.getDrawable(android.R.drawable.ic_delete));

        // 10 dp is 26.25 px, which the int form gives as 26. 30 px is 11.43 dp, given as 11, and
        // 42 px is exactly 16 dp.
        assertEquals(26, UtilResource.dpToPx(10));
        assertEquals(26.25f, UtilResource.dpToPx(10f), 0.001f);
        assertEquals(11, UtilResource.pxToDp(30));
        assertEquals(16f, UtilResource.pxToDp(42f), 0.001f);
        // At font scale 1.5, 10 sp measures 15 dp.
        RuntimeEnvironment.setFontScale(1.5f);
        assertEquals(15f, UtilResource.spToDp(10f), 0.001f);

        // Scale is given in percent: 150 sets scaleX and scaleY to 1.5.
        View view = UtilResource.setLayoutScale(new View(RuntimeEnvironment.getApplication()), 150);
        assertEquals(1.5f, view.getScaleX(), 0);
        assertEquals(1.5f, view.getScaleY(), 0);
        // 50 percent of the screen: 1050 px wide and 1575 px tall give 525 and 787 in the layout
        // params.
        UtilResource.setLayoutDisplayScale(view, 50);
        assertEquals(1050 / 2, view.getLayoutParams().width);
        assertEquals(1575 / 2, view.getLayoutParams().height);

        ViewGroup.MarginLayoutParams[] params = {new LinearLayout.LayoutParams(1, 1), new RelativeLayout.LayoutParams(1, 1),
                new FrameLayout.LayoutParams(1, 1), new ConstraintLayout.LayoutParams(1, 1), new ViewGroup.MarginLayoutParams(1, 1)};
        for (ViewGroup.MarginLayoutParams lp : params) {
            TextView text = new TextView(RuntimeEnvironment.getApplication());
            text.setPadding(10, 10, 10, 15);
            text.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 20);
            lp.setMargins(10, 10, 10, 10);
            text.setLayoutParams(lp);
            // Padding of 15 times 1.5 is 22.5 and comes out as 22, and 20 px text becomes 30 px.
            // The class name is the assertion message, so a failing layout type is named.
            UtilResource.setViewScale(text, 150);
            assertEquals(22, text.getPaddingBottom());
            assertEquals(30f, text.getTextSize(), 0);
            // Only the four layouts it knows get their margins scaled.
            assertEquals(lp.getClass().getName(), lp.getClass() == ViewGroup.MarginLayoutParams.class ? 10 : 15, lp.leftMargin);
        }
    }

    @Test
    public void backKeyTwiceWithinTwoSecondsAndAlertFinishes() throws Exception {
        Screens.MainActivity activity = Robolectric.setupActivity(Screens.MainActivity.class);
        UtilBackKey backKey = new UtilBackKey(activity);
        // The first press only warns with a toast and returns false; a second press soon after
        // returns true.
        assertFalse(backKey.onBackPressed());
        assertEquals("한번 더 누르면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(backKey.onBackPressed());
        // Real time passes beyond the two-second window, so the next press starts over and returns
        // false.
        Thread.sleep(2100);
        assertFalse(backKey.onBackPressed());

        backKey.alert();
        idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("종료 하시겠습니까?", shadowOf(alert).getMessage().toString());
        // Confirming the dialog finishes the activity, and the click takes effect only after the
        // looper idles.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void glideComesUpWithGlideConfig() throws Exception {
        // Glide's annotation processor generates GeneratedAppGlideModuleImpl around the app's
        // module. The type of its field shows that module is GlideConfig, and Glide.get then
        // builds the singleton through it.
        assertEquals(GlideConfig.class, Class.forName("com.bumptech.glide.GeneratedAppGlideModuleImpl")
                .getDeclaredField("appGlideModule").getType());
        assertNotNull(Glide.get(RuntimeEnvironment.getApplication()));
    }
}
