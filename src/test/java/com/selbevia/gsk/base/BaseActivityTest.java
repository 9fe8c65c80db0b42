/*
 * Robolectric tests of BaseActivity through the Screens activities. They cover the generated
 * container for a main fragment, layout-only activities, presenter lifecycle forwarding, and the
 * listeners for new intents and Back. They also cover the toast, snackbar, progress and alert
 * helpers. After each helper that shows a dialog or snackbar, the tests idle the main looper
 * before inspecting what it shows.
 */
package com.selbevia.gsk.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BaseActivityTest {

    private static void idle() {
        // This runs everything queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainFragmentFillsGeneratedContainer() {
        Screens.MainActivity activity = Robolectric.setupActivity(Screens.MainActivity.class);
        // With inflateLayout returning 0 and a main fragment given, the activity builds its own
        // container with a generated, non-zero id.
        assertNotEquals(0, activity.getMainViewId());
        View frame = activity.findViewById(activity.getMainViewId());
        assertTrue(frame instanceof LinearLayout);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, frame.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, frame.getLayoutParams().height);

        BaseFragment main = activity.getMainFragment();
        assertTrue(main instanceof Screens.Page);
        // The main fragment is found both by class and by class name, so its tag is the class
        // name.
        assertSame(main, activity.getFindFragment(Screens.Page.class));
        assertSame(main, activity.getFindFragment(Screens.Page.class.getName()));
        // The fragment's view sits directly inside the generated LinearLayout.
        assertSame(frame, main.getView().getParent());

        Screens.Page other = new Screens.Page();
        // replaceFragment takes a container id and a tag, and the new fragment is then found by
        // that tag.
        activity.replaceFragment(activity.getMainViewId(), other, "other");
        assertSame(other, activity.getFindFragment("other"));
    }

    @Test
    public void withoutMainFragmentTheLayoutIsTheContent() {
        Screens.LayoutActivity activity = Robolectric.setupActivity(Screens.LayoutActivity.class);
        // A null main fragment leaves the id at 0, and the inflated layout becomes the content, so
        // its text1 TextView is found.
        assertEquals(0, activity.getMainViewId());
        assertTrue(activity.findViewById(android.R.id.text1) instanceof TextView);
    }

    @Test
    public void presenterGetsEveryLifecycleCall() {
        ActivityController<Screens.MainActivity> controller = Robolectric.buildActivity(Screens.MainActivity.class).setup();
        Screens.ActPresenter presenter = controller.get().mPresenter;
        controller.newIntent(new Intent());
        // This is called directly to check that the request code, 7, is forwarded.
        controller.get().onActivityResult(7, 0, null);
        controller.pause().stop().destroy();
        // The intent is handled before the view is created, and onViewCreated already sees mView
        // set. After onDestroy, the presenter's mView is null.
        assertEquals(Arrays.asList("onInitIntent", "onViewCreated:true", "onStart", "onResume",
                "onNewIntent", "onActivityResult:7", "onPause", "onStop", "onDestroy"),
                presenter.calls);
        assertEquals(null, presenter.mView);
    }

    @Test
    public void listenersTakeOverNewIntentAndBackKey() {
        ActivityController<Screens.MainActivity> controller = Robolectric.buildActivity(Screens.MainActivity.class).setup();
        Screens.MainActivity activity = controller.get();
        final List<String> heard = new ArrayList<>();
        activity.setOnNewIntentListener(new BaseActivity.OnNewIntentListener() {
            @Override
            public void onNewIntent(Bundle bundle) {
                heard.add("intent:" + bundle.getString("k"));
            }
        });
        activity.setOnKeyBackPressedListener(new BaseActivity.OnKeyBackPressedListener() {
            @Override
            public void onBack() {
                heard.add("back");
            }
        });
        // Passing null keeps the listener set just above, so Back still reaches it.
        activity.setOnKeyBackPressedListener(null); // ignored: the listener stays

        controller.newIntent(new Intent().putExtra("k", "v"));
        activity.onBackPressed();
        assertEquals(Arrays.asList("intent:v", "back"), heard);
        // With listeners set, the new intent goes to the listener instead of the presenter, and
        // Back does not finish the activity.
        assertFalse(activity.mPresenter.calls.contains("onNewIntent"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void toastSnackBarAndProgress() {
        Screens.MainActivity activity = Robolectric.setupActivity(Screens.MainActivity.class);
        activity.showToast("one");
        android.widget.Toast first = ShadowToast.getLatestToast();
        activity.showToast("two");
        // The activity reuses one Toast: the second message changes the text of the same instance.
        assertSame(first, ShadowToast.getLatestToast());
        assertEquals("two", ShadowToast.getTextOfLatestToast());

        final List<String> clicks = new ArrayList<>();
        activity.showSnackBar("plain");
        idle();
        activity.showSnackBar("with action", "undo", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("undo");
            }
        });
        idle();
        View content = activity.findViewById(android.R.id.content);
        // Only the latest snackbar is checked; its text and action views are found under
        // android.R.id.content.
        TextView text = content.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("with action", text.getText().toString());
        // Clicking the action runs its listener exactly once.
        content.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals(Arrays.asList("undo"), clicks);

        activity.showProgress(false, "loading");
        idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        // hideProgress closes the dialog at once, without idling the looper.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        activity.hideProgress();
        assertFalse(progress.isShowing());
    }

    @Test
    public void alertsAndNetworkOffAlertFinishes() {
        Screens.MainActivity activity = Robolectric.setupActivity(Screens.MainActivity.class);
        activity.showAlert("hello");
        idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("hello", shadowOf(alert).getMessage().toString());
        // showAlert puts the message in a dialog whose positive button text is checked here.
        assertEquals("확인", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        activity.onApiErrorAlert(500);
        idle();
        // The API error alert's message contains the error code.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("500"));
        // The 2 dialogs are the plain alert and the API error alert; with a network available,
        // onNetworkOffAlert adds none.
        assertEquals(2, ShadowAlertDialog.getShownDialogs().size()); // online: no network alert
        activity.onNetworkOffAlert();
        assertEquals(2, ShadowAlertDialog.getShownDialogs().size());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, onApiErrorAlert shows two dialogs, taking the count from 2 to 4;
        // the first new one, index 2, is the network alert.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.onApiErrorAlert(404);
        idle();
        assertEquals(4, ShadowAlertDialog.getShownDialogs().size());
        AlertDialog offline = (AlertDialog) ShadowAlertDialog.getShownDialogs().get(2);
        assertEquals("네트워크 상태를 확인해주세요.", shadowOf(offline).getMessage().toString());
        // The network alert's negative button finishes the activity.
        offline.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
