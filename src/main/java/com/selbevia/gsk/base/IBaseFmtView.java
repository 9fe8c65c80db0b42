package com.selbevia.gsk.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;

/**
 * Fragment view contract. Methods such as getContext, getArguments and getFragmentManager match
 * Fragment's own signatures, so a Fragment subclass satisfies them by inheritance.
 */
public interface IBaseFmtView {
    //토스트 메시지 생성
    void showToast(String message);

    //스낵바 생성
    void showSnackBar(String message);

    //프로그레스바 생성
    void showProgress(boolean transparent, String message);

    //프로그레스바 비활성화
    void hideProgress();

    //Activity에 프래그먼트 호출
    void showFragment(BaseFragment targetFragment, String targetFragmentTag);

    //자식프래그먼트에 프래그먼트 호출
    void showChildFragment(int targetViewId, BaseFragment targetFragment, String targetFragmentTag);

    //자식프래그먼트에 프래그먼트 호출
    void replaceChildFragment(int targetViewId, BaseFragment targetFragment, String targetFragmentTag);

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);
    //지정된 메시지로 알럿창생성
    void showAlert(final String message);
    //Apierror 발생 시 알럿창생성
    void onApiErrorAlert(final int code);
    //Network error 발생 시 알럿창생성
    void onNetworkOffAlert();

    boolean isFragmentAlive();

    Context getContext();

    LayoutInflater getLayoutInflater();

    /**
     * Null when the fragment sits directly in an Activity rather than inside another fragment.
     */
    Fragment getParentFragment();

    Bundle getArguments();

    /**
     * May be null before the fragment is attached or after it is detached.
     */
    FragmentActivity getActivity();

    FragmentManager getFragmentManager();

    BaseFragment getMainFragment();

    BaseFragment getNowFragment();

    //호출된 Main 프래그먼트 조회
    BaseFragment getFindFragment(String tag);

    //호출된 Child 프래그먼트 조회
    BaseFragment getFindChildFragment(String tag);

    //Back Stack
    void backStackFragment();

    //Back Stack
    void backStackChildFragment();

}
