/*
 * Tests BaseFragment with Screens.Page and its recording presenter. They cover lifecycle
 * forwarding and messages sent through the host activity. They also cover fragment switching in
 * both the activity's manager and the child manager, including which changes the back stack
 * undoes.
 */
package com.selbevia.gsk.base;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BaseFragmentTest {

    private static Screens.Page page(String id) {
        // Each page carries an "id" argument, which FmtPresenter records in onArguments.
        Screens.Page page = new Screens.Page();
        Bundle args = new Bundle();
        args.putString("id", id);
        page.setArguments(args);
        return page;
    }

    @Test
    public void presenterFollowsTheFragment() {
        ActivityController<Screens.MainActivity> controller = Robolectric.buildActivity(Screens.MainActivity.class).setup();
        Screens.MainActivity activity = controller.get();
        Screens.Page page = page("a");
        // Replacing the main fragment runs the new page through its whole creation path.
        activity.replaceFragment(activity.getMainViewId(), page, "a");
        Screens.FmtPresenter presenter = page.mPresenter;
        assertSame(page, presenter.mView);

        FragmentManager fm = activity.getSupportFragmentManager();
        // Together, the hide and the show add exactly one onViewRefresh to the record.
        fm.beginTransaction().hide(page).commitNow();
        fm.beginTransaction().show(page).commitNow();
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("onArguments:a", "onViewCreated:true", "onStart", "onResume",
                "onViewRefresh", "onPause", "onStop", "onDestroy"), presenter.calls);
        // After onDestroy, the presenter no longer holds the fragment.
        assertNull(presenter.mView);
    }

    @Test
    public void messagesGoToTheHost() {
        Screens.MainActivity activity = Robolectric.setupActivity(Screens.MainActivity.class);
        BaseFragment page = activity.getMainFragment();
        page.showToast("from fragment");
        assertEquals("from fragment", ShadowToast.getTextOfLatestToast());
        page.showAlert("fragment alert");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fragment alert", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        page.showProgress(true, "wait");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Progress started from the fragment shows a dialog in the host, and hideProgress closes
        // it at once.
        assertTrue(progress.isShowing());
        page.hideProgress();
        assertFalse(progress.isShowing());
    }

    @Test
    public void fragmentsShownAndPoppedThroughTheirManagers() {
        ActivityController<Screens.MainActivity> controller = Robolectric.buildActivity(Screens.MainActivity.class).setup();
        Screens.MainActivity activity = controller.get();
        BaseFragment main = activity.getMainFragment();
        assertTrue(main.isFragmentAlive());
        assertSame(main, main.getMainFragment());
        // Before any switch, the main fragment is the one in its own container.
        assertSame(main, main.getNowFragment());

        Screens.Page next = page("next");
        main.showFragment(next, "next");
        assertSame(next, main.getFindFragment("next"));
        // showFragment executes its transaction at once, so the new page is in the container right
        // away.
        assertSame(next, main.getNowFragment());
        next.backStackFragment();
        // The pop is only scheduled; executing pending transactions makes it visible.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertSame(main, main.getNowFragment());
        assertNull(main.getFindFragment("next"));

        // Giving the main fragment's root view this id lets it serve as the child container.
        int container = android.R.id.content + 1;
        main.getView().setId(container);
        Screens.Page child = page("child");
        main.showChildFragment(container, child, "child");
        assertSame(child, main.getFindChildFragment("child"));
        main.backStackChildFragment();
        main.getChildFragmentManager().executePendingTransactions();
        assertNull(main.getFindChildFragment("child"));

        Screens.Page replaced = page("replaced");
        main.replaceChildFragment(container, replaced, "replaced");
        assertSame(replaced, main.getFindChildFragment("replaced"));
        main.backStackChildFragment(); // no back stack entry: it stays
        main.getChildFragmentManager().executePendingTransactions();
        assertSame(replaced, main.getFindChildFragment("replaced"));

        activity.finish();
        // Once the activity is finishing, isFragmentAlive reports false.
        assertFalse(main.isFragmentAlive());
    }
}
