/*
 * Base presenter that an activity creates and drives through its lifecycle callbacks. setView
 * links it to the activity, and request starts a network call through CompaRequest and keeps the
 * returned Call. onDestroy cancels that call and drops the view reference.
 */
package com.selbevia.gsk.base;

import android.content.Intent;
import android.os.Bundle;

import com.selbevia.gsk.http.CompaRESTCallBack;
import com.selbevia.gsk.http.CompaRESTListener;
import com.selbevia.gsk.http.CompaRequest;
import com.selbevia.gsk.http.RequestBase;
import com.selbevia.gsk.http.ResponseBase;

import retrofit2.Call;

public abstract class BaseActPresenter<T extends BaseActivity> {
    protected Call mCall = null;

    protected T mView = null;

    public void setView(T view) {
        mView = view;
    }

    public abstract void onViewCreated();
    public void onViewRefresh(){}

    public void onInitIntent(final Bundle savedInstanceState,
                             final Intent intent) {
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
        // Each request overwrites mCall, so onDestroy cancels only the most recent call, while
        // earlier ones keep running and report to their listeners.
        mCall = new CompaRequest<Request, Response>(requestInfo).

                requestQueue(
                        new CompaRESTCallBack<>(listener)
                );
    }
}
