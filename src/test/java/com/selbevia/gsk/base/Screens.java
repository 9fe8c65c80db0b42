/*
 * Test doubles for BaseActivity and BaseFragment. MainActivity fills a generated container with a
 * Page, and LayoutActivity only inflates a layout. Both presenters append the name of each
 * callback they get to a calls list, which the tests compare in order.
 */
package com.selbevia.gsk.base;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** An app's screens on gsk: activities, a fragment and presenters that record what they get. */
public class Screens {
    public static class ActPresenter extends BaseActPresenter<BaseActivity> {
        public final List<String> calls = new ArrayList<>();

        @Override public void onInitIntent(Bundle savedInstanceState, Intent intent) { calls.add("onInitIntent"); }
        /**
         * This records whether mView was already set when the callback came; the tests expect
         * true.
         */
        @Override public void onViewCreated() { calls.add("onViewCreated:" + (mView != null)); }
        @Override public void onNewIntent(Intent intent) { calls.add("onNewIntent"); }
        @Override public void onStart() { calls.add("onStart"); }
        @Override public void onResume() { calls.add("onResume"); }
        @Override public void onPause() { calls.add("onPause"); }
        @Override public void onStop() { calls.add("onStop"); }
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("onActivityResult:" + requestCode); }
        /**
         * super is called after recording, so the base class's handling still runs; the tests
         * expect mView to be null afterwards.
         */
        @Override public void onDestroy() { calls.add("onDestroy"); super.onDestroy(); }
    }

    public static class MainActivity extends BaseActivity<ActPresenter> {
        @Override protected int inflateLayout() { return 0; }
        @Override protected BaseFragment mainFragment() { return new Page(); }
    }

    public static class LayoutActivity extends BaseActivity<ActPresenter> {
        @Override protected int inflateLayout() { return android.R.layout.simple_list_item_1; }
        /**
         * null means no main fragment, so the inflated layout becomes the content.
         */
        @Override protected BaseFragment mainFragment() { return null; }
    }

    public static class FmtPresenter extends BasePresenter<Page> {
        public final List<String> calls = new ArrayList<>();

        /**
         * This records the "id" argument, or null when the page has no arguments.
         */
        @Override public void onArguments(Bundle savedInstanceState, Bundle arguments) { calls.add("onArguments:" + (arguments == null ? null : arguments.getString("id"))); }
        @Override public void onViewCreated() { calls.add("onViewCreated:" + (mView != null)); }
        @Override public void onViewRefresh() { calls.add("onViewRefresh"); }
        @Override public void onStart() { calls.add("onStart"); }
        @Override public void onResume() { calls.add("onResume"); }
        @Override public void onPause() { calls.add("onPause"); }
        @Override public void onStop() { calls.add("onStop"); }
        @Override public void onDestroy() { calls.add("onDestroy"); super.onDestroy(); }
    }

    public static class Page extends BaseFragment<FmtPresenter> {
        /**
         * A positive layout id gives the page a view, so onViewCreated reaches the presenter and
         * the view can hold child fragments.
         */
        @Override protected int inflateLayout() { return android.R.layout.simple_list_item_2; }
    }
}
