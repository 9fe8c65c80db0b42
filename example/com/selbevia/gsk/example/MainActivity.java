/*
 * The example's only activity: its presenter sets the title, it inflates no layout of its own, and
 * its main fragment is an EchoFragment.
 */
package com.selbevia.gsk.example;

import com.selbevia.gsk.base.BaseActPresenter;
import com.selbevia.gsk.base.BaseActivity;
import com.selbevia.gsk.base.BaseFragment;

/** The one screen: its main fragment is the echo fragment. */
public class MainActivity extends BaseActivity<MainActivity.Presenter> {
    public static class Presenter extends BaseActPresenter<MainActivity> {
        @Override
        public void onViewCreated() {
            mView.setTitle("gsk example");
        }
    }

    @Override
    protected int inflateLayout() {
        // 0 means no layout resource; as BaseActivityTest shows for the same setup, the main
        // fragment then goes into a generated container.
        return 0;
    }

    @Override
    protected BaseFragment mainFragment() {
        return new EchoFragment();
    }
}
