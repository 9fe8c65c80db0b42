/*
 * Ties a support Fragment to a presenter. onCreate builds the presenter from the subclass's first
 * type argument. Each later lifecycle callback is forwarded to it after the framework's own
 * handling, except onDestroy, which tells the presenter first. Messages, progress and alerts go to
 * the host activity, which must implement IBaseActView. Fragment switching uses the host's manager
 * for sibling fragments and the child manager for nested ones. When no presenter was built, all
 * forwarding is skipped.
 */
package com.selbevia.gsk.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Fragment counterpart of BaseActivity. The first type argument must be the presenter class;
 * onCreate instantiates it reflectively through its no-argument constructor. The host activity
 * must be an IBaseActView: messages and the main fragment are asked of it.
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements IBaseFmtView {
    /**
     * This stays null when the concrete class is not directly parameterized or the presenter
     * cannot be created; every use checks for that.
     */
    protected T mPresenter = null;

    // Only a positive resource id is inflated. Otherwise the fragment has no view.
    protected abstract int inflateLayout();

    private IBaseActView host() {
        // This throws ClassCastException when the host does not implement IBaseActView, and it
        // returns null while the fragment is not attached.
        return (IBaseActView) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // This reads the concrete class's direct superclass. For Page extends
            // BaseFragment<FmtPresenter>, that is BaseFragment<FmtPresenter> and argument 0 is
            // FmtPresenter. A subclass of Page would see plain Page, which is not a
            // ParameterizedType, and would get no presenter.
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // newInstance needs an accessible no-argument constructor and a concrete class;
                // any failure is caught and printed, leaving mPresenter null.
                mPresenter = (T) ((Class) ((ParameterizedType) type).getActualTypeArguments()[0]).newInstance();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (mPresenter != null) {
            // Arguments reach the presenter before any view exists; BaseFragmentTest sees
            // "onArguments:a" as the first recorded call.
            mPresenter.onArguments(savedInstanceState, getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflateLayout is called twice here, so it has to return the same id on both calls.
        if (inflateLayout() > 0) {
            return inflater.inflate(inflateLayout(), container, false);
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mPresenter != null) {
            // Passing this fragment gives the presenter its view: the tests find mView set to the
            // page, and the presenter's no-argument onViewCreated already sees it.
            mPresenter.onViewCreated(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mPresenter != null) {
            // In BaseFragmentTest, a hide followed by a show yields one onViewRefresh, so the
            // presenter turns this flag into its own callback.
            mPresenter.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is told before super.onDestroy; afterwards the tests find its mView
        // cleared.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showToast(String message) {
        host().showToast(message);
    }

    @Override
    public void showSnackBar(String message) {
        host().showSnackBar(message);
    }

    @Override
    public void showProgress(boolean transparent, String message) {
        host().showProgress(transparent, message);
    }

    @Override
    public void hideProgress() {
        host().hideProgress();
    }

    @Override
    public void showAlert(String message) {
        host().showAlert(message);
    }

    @Override
    public void onApiErrorAlert(int code) {
        host().onApiErrorAlert(code);
    }

    @Override
    public void onNetworkOffAlert() {
        host().onNetworkOffAlert();
    }

    /**
     * Replaces this fragment in its container of the activity, on the back stack.
     */
    @Override
    public void showFragment(BaseFragment targetFragment, String targetFragmentTag) {
        FragmentManager fm = host().getSupportFragmentManager();
        // getId() is this fragment's container, so the target takes this fragment's place there.
        // The back stack entry is what lets backStackFragment bring this fragment back.
        fm.beginTransaction()
                .replace(getId(), targetFragment, targetFragmentTag)
                .addToBackStack(targetFragmentTag)
                .commit();
        // Running the commit at once means getFindFragment and getNowFragment see the target as
        // soon as this method returns, which the tests rely on.
        fm.executePendingTransactions();
    }

    @Override
    public void showChildFragment(int targetViewId, BaseFragment targetFragment, String targetFragmentTag) {
        FragmentManager fm = getChildFragmentManager();
        // The target is added on top of whatever is in targetViewId, and targetViewId has to be a
        // view inside this fragment's layout.
        fm.beginTransaction()
                .add(targetViewId, targetFragment, targetFragmentTag)
                .addToBackStack(targetFragmentTag)
                .commit();
        fm.executePendingTransactions();
    }

    @Override
    public void replaceChildFragment(int targetViewId, BaseFragment targetFragment, String targetFragmentTag) {
        FragmentManager fm = getChildFragmentManager();
        // Unlike showChildFragment, this adds no back stack entry, so backStackChildFragment
        // cannot undo it.
        fm.beginTransaction()
                .replace(targetViewId, targetFragment, targetFragmentTag)
                .commit();
        fm.executePendingTransactions();
    }

    @Override
    public BaseFragment getMainFragment() {
        return host().getMainFragment();
    }

    @Override
    public BaseFragment getFindFragment(String tag) {
        return host().getFindFragment(tag);
    }

    @Override
    public BaseFragment getFindChildFragment(String tag) {
        // This returns null when no child has the tag, and it throws ClassCastException if the
        // fragment found is not a BaseFragment.
        return (BaseFragment) getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The fragment now in the container that this fragment was put in.
     */
    @Override
    public BaseFragment getNowFragment() {
        // After showFragment, this returns the target rather than this fragment.
        return (BaseFragment) getFragmentManager().findFragmentById(getId());
    }

    @Override
    public void backStackFragment() {
        // popBackStack only schedules the pop; the tests call executePendingTransactions before
        // checking the result.
        host().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void backStackChildFragment() {
        getChildFragmentManager().popBackStack();
    }

    @Override
    public boolean isFragmentAlive() {
        // host() is checked for null before isActivityAlive is asked; after the activity finishes,
        // the tests see false.
        return isAdded() && !isRemoving() && host() != null && host().isActivityAlive();
    }
}
