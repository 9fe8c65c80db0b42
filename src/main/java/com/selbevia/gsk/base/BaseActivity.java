/*
 * Base activity that builds its content either from a single main fragment inside a LinearLayout
 * with a generated id, or from a layout resource, and then creates its presenter by reflection
 * from the subclass's first generic type argument. onCreate runs a fixed order: content, presenter
 * creation, presenter onInitIntent, viewFindById, setView, viewSetting, then viewInitData, which
 * calls the presenter's onViewCreated. Lifecycle, new-intent and activity-result callbacks are
 * forwarded to the presenter when one exists. It also offers fragment replacement and lookup by
 * tag, plus shared helpers for toast, snackbar, progress dialog and alerts.
 */
package com.selbevia.gsk.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selbevia.gsk.util.UtilAlert;
import com.selbevia.gsk.util.UtilDeviceInfo;
import com.selbevia.gsk.util.UtilViewIdGenerator;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseActivity<T extends BaseActPresenter> extends AppCompatActivity implements IBaseActView {

    /**
     * Set through setOnKeyBackPressedListener, and when present its onBack replaces the default
     * back handling entirely.
     */
    public interface OnKeyBackPressedListener {
        void onBack();
    }

    /**
     * When set, it receives the extras of each non-null new intent in place of the presenter.
     */
    public interface OnNewIntentListener {
        void onNewIntent(Bundle bundle);
    }

    private Toast   mToast;
    private ProgressDialog mProgressDialog;
    protected T mPresenter = null;
    private Snackbar mSnackBar;

    /**
     * Container view id generated in onCreate for the main fragment; it stays 0 when the activity
     * uses inflateLayout instead.
     */
    private int mainFrame;
    /**
     * Tag of the main fragment, equal to its class name and used by getMainFragment; it stays null
     * in the layout-resource case.
     */
    private String mainFragmentName;

    private OnNewIntentListener onNewIntentListener;
    private OnKeyBackPressedListener onKeyBackPressedListener;

    public int getMainViewId() {
        return mainFrame;
    }

    public void baseActivityCallBack(Object ... objects){
    }

    /**
     * Layout resource id used only when mainFragment returns null; a value of 0 or less leaves the
     * content view unset.
     */
    protected abstract int      inflateLayout();
    /**
     * Returning non-null makes the activity host this fragment as its whole content and skip
     * inflateLayout.
     */
    protected abstract BaseFragment mainFragment();

    public void setOnKeyBackPressedListener(OnKeyBackPressedListener listener){
        // A null listener is ignored, so once a listener is set it cannot be cleared through this
        // method.
        if(listener != null)
            onKeyBackPressedListener = listener;
    }

    public void setOnNewIntentListener(OnNewIntentListener listener){
        onNewIntentListener = listener;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The listener takes precedence, so the presenter gets the intent only when no listener is
        // set or the intent is null, and in the latter case it receives null.
        if(onNewIntentListener != null && intent != null) {
            onNewIntentListener.onNewIntent(intent.getExtras());
        } else {
            if (mPresenter != null) {
                mPresenter.onNewIntent(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the presenter is created further below, so the base implementation
        // finds mPresenter null; subclasses can override it to read the intent first.
        initIntentData(savedInstanceState);
        if(mainFragment() != null) {
            // A generated id gives the container a unique id for the fragment transaction without
            // a layout file.
            mainFrame = UtilViewIdGenerator.generateViewId();
            LinearLayout layout = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(params);
            layout.setId(mainFrame);

            setContentView(layout);
            mainFragmentName = mainFragment().getClass().getName();
            // replaceFragment executes the transaction immediately, so the main fragment is
            // attached before the presenter and views are set up.
            replaceFragment(mainFrame, mainFragment());
        }
        else {
            if (inflateLayout() > 0) {
                setContentView(inflateLayout());
            }
        }
        // Instantiate the presenter from the generic type argument of the subclass
        try {
            // For Foo extends BaseActivity<FooPresenter>, the generic superclass is
            // BaseActivity<FooPresenter> and types[0] is FooPresenter, built through its
            // no-argument constructor. Only the direct superclass is inspected, so a subclass of
            // Foo sees a plain class there and gets no presenter.
            if(getClass().getGenericSuperclass() != null &&
                    getClass().getGenericSuperclass() instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
                if(parameterizedType != null) {
                    Type[] types = parameterizedType.getActualTypeArguments();
                    if(types != null && types.length > 0) {
                        Class presenterClass = (Class) types[0];
                        if (presenterClass != null) {
                            mPresenter = (T) presenterClass.newInstance();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any reflection failure, such as a presenter class without a public no-argument
            // constructor, leaves mPresenter null, and every presenter call in this class is
            // null-guarded.
            ex.printStackTrace();
        }

        if (mPresenter != null) {
            // onInitIntent runs before setView, so the presenter's mView is still null during it.
            mPresenter.onInitIntent(savedInstanceState, getIntent());
        }

        viewFindById();
        if (mPresenter != null) {
            mPresenter.setView(this);
        }
        // setView comes before viewSetting and viewInitData, so the presenter can reach the
        // activity from onViewCreated.
        viewSetting();
        viewInitData();
    }

    protected void initIntentData(final Bundle savedInstanceState) {
        if (mPresenter != null) {
            mPresenter.onInitIntent(savedInstanceState, getIntent());
        }
    }

    protected void viewSetting() {
    }

    protected void viewFindById() {
    }

    protected void viewInitData() {
        if (mPresenter != null) {
            mPresenter.onViewCreated();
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
        // The presenter is torn down first, cancelling its pending call and dropping its view
        // reference, before the activity itself is destroyed.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed here.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Custom method for manager fragment
     */

    public <T extends BaseFragment> void replaceFragment(int id, T fragment){
        // The class name becomes the tag, which is what getFindFragment(Class) looks up.
        replaceFragment(id, fragment, fragment.getClass().getName());
    }

    public void replaceFragment(int id, BaseFragment fragment, String tag){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(id, fragment, tag);
        ft.commit();
        // Executing pending transactions right away lets callers find the fragment by its tag as
        // soon as this returns.
        fm.executePendingTransactions();
    }

    public <T extends BaseFragment> T getFindFragment(Class<T> fragmentClass){
        // Returns null when no fragment was added with this class name as its tag.
        return (T)getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    public BaseFragment getFindFragment(String tag){
        return (BaseFragment)getSupportFragmentManager().findFragmentByTag(tag);
    }


    public BaseFragment getMainFragment(){
        return getFindFragment(mainFragmentName);
    }

    /************************************
     *
     *  Toast
     *
     */
    public void showToast(final String msg){
        // A single Toast is reused, so a new message replaces the text of the one on screen
        // instead of queuing behind it.
        if(mToast == null){
            mToast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
            mToast.show();
        } else {
            mToast.setText(msg);
            mToast.show();
        }
    }


    public void showSnackBar(final String msg) {
        // The Snackbar is created once against the window's content view and reused, with new
        // text, for later messages.
        if(mSnackBar == null){
            mSnackBar = Snackbar.make(getWindow()
                    .getDecorView().findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT);
            mSnackBar.show();
        } else {
            mSnackBar.setText(msg);
            mSnackBar.show();
        }

    }

    public void showSnackBar(final String msg, final String action, View.OnClickListener listener) {
        if(mSnackBar == null){
            mSnackBar = Snackbar
                    .make(getWindow().getDecorView().findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT);
            // The action is set on both paths, so the reused Snackbar always carries the action
            // passed in this call.
            mSnackBar.setAction(action, listener);
            mSnackBar.show();
        } else {
            mSnackBar.setText(msg);
            mSnackBar.setAction(action, listener);
            mSnackBar.show();
        }

    }

    /************************************
     *
     *  Progress Dialog
     *
     */
    public void showProgress(final boolean isCancelAble, final String msg) {
        if (isActivityAlive()) {
            // If the dialog is already showing, only its cancelable flag and message are updated
            // and no second dialog opens.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.setCancelable(isCancelAble);
                mProgressDialog.setMessage(msg);
                return;
            }

            // hideProgress nulls the field, so a new dialog is created after each hide.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(BaseActivity.this);
            }
            mProgressDialog.setCancelable(isCancelAble);
            mProgressDialog.setMessage(msg);

            if (mProgressDialog != null && !mProgressDialog.isShowing() && isActivityAlive()) {
                mProgressDialog.show();
            }
        }
    }

    public void showAlert(String msg){
        if(isActivityAlive()) {
            UtilAlert.AlertShow(this, false, "알림",
                    msg,
                    null,
                    "확인",
                    null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
        }
    }

    public void onApiErrorAlert(int errorCode){
        // There is no return here, so when the network is down the network alert and this error
        // alert are both shown.
        if(!UtilDeviceInfo.isNetWorkEnable()){
            onNetworkOffAlert();
        }
        if(isActivityAlive()) {
            UtilAlert.AlertShow(this, false, "알림",
                    "에러코드 : " + errorCode + "\n에러가 발생 하였습니다.",
                    null,
                    "확인",
                    null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
        }
    }

    public void onNetworkOffAlert(){
        if(isActivityAlive() && !UtilDeviceInfo.isNetWorkEnable()){
            // Shown only while the network is still off; the first listener finishes the activity
            // and the second does nothing.
            UtilAlert.AlertShow(this,false,"알림",
                    "네트워크 상태를 확인해주세요.",
                    "앱 종료",
                    "확인",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });

        }
    }


    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing() && isActivityAlive()) {
            // Nothing is dismissed while the activity is finishing, so in that case the dialog
            // stays and is dismissed in onDestroy instead.
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        if(onKeyBackPressedListener != null){
            onKeyBackPressedListener.onBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Guards the dialog and alert helpers so they do not show or dismiss anything on a finishing
     * or destroyed activity.
     */
    public boolean isActivityAlive() {

        boolean alive = false;

        // isDestroyed() is only available from API 17
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            alive = !isFinishing() && !isDestroyed();
        } else {
            alive = !isFinishing();
        }

        return alive;
    }
}
