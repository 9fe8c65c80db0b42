package com.selbevia.gsk.base;

import android.content.Intent;
import android.os.Bundle;

import com.selbevia.gsk.http.CompaRESTCallBack;
import com.selbevia.gsk.http.CompaRESTListener;
import com.selbevia.gsk.http.CompaRequest;
import com.selbevia.gsk.http.RequestBase;
import com.selbevia.gsk.http.ResponseBase;

import retrofit2.Call;

/**
 * Fragment counterpart of BaseActPresenter. It is bound to a BaseFragment and forwards the same
 * lifecycle events.
 */
public abstract class BasePresenter<T extends BaseFragment> {
    protected Call mCall = null;

    protected T mView = null;

    public void onHiddenChanged(boolean hidden){
        // The view is refreshed only when the fragment becomes visible, not when it is hidden.
        if(!hidden){
            onViewRefresh();
        }
    }

    public void setView(T view) {
        mView = view;
    }

    public abstract void onViewCreated();
    public void onViewRefresh(){}

    public void onArguments(Bundle fragmentsavedInstanceState, final Bundle argument) {
    }

    public void onNewIntent(final Intent intent) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * Cancels the tracked call and releases the view. mView is null afterwards.
     */
    public void onDestroy() {
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }

        if (mView != null) {
            mView = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public <Request extends RequestBase, Response extends ResponseBase>
    void request(Request requestInfo, CompaRESTListener<Response> listener) {
        new CompaRequest<>(requestInfo).

                requestQueue(
                        new CompaRESTCallBack<>(listener)
                );
        // Each request overwrites mCall, so only the latest call is cancelled on destroy.
        mCall = requestInfo.getCall();
    }
}
