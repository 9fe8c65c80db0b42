package com.selbevia.gsk.base;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * Host Activity contract. Methods such as startActivity and getSupportFragmentManager match
 * FragmentActivity's own signatures, so an Activity satisfies them by inheritance.
 */
public interface IBaseActView {
    //프래그먼트 조회
    BaseFragment getFindFragment(String tag);

    BaseFragment getMainFragment();

    //토스트 메시지 생성
    void showToast(String message);

    //스낵바 생성
    void showSnackBar(String message);

    /**
     * Snackbar with an action button. onClick runs when the action is tapped.
     */
    void showSnackBar(String message, String actionText, View.OnClickListener onClick);

    //프로그레스바 생성
    void showProgress(boolean transparent, String message);

    //프로그레스바 비활성화
    void hideProgress();

    //Back Stack
    void onBackPressed();

    //화면 호출
    void replaceFragment(int targetViewId, BaseFragment targetFragment, String targetFragmentTag);

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);
    //지정된 메시지로 알럿창생성
    void showAlert(final String message);
    //Apierror 발생 시 알럿창생성
    void onApiErrorAlert(final int code);
    //Network error 발생 시 알럿창생성
    void onNetworkOffAlert();

    boolean isActivityAlive();

    FragmentManager getSupportFragmentManager();

}
