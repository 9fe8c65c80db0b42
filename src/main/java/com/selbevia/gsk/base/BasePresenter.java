package com.selbevia.gsk.base;

import android.content.Intent;
import android.os.Bundle;

import com.selbevia.gsk.http.CompaRESTCallBack;
import com.selbevia.gsk.http.CompaRESTListener;
import com.selbevia.gsk.http.CompaRequest;
import com.selbevia.gsk.http.RequestBase;
import com.selbevia.gsk.http.RequestInfo;
import com.selbevia.gsk.http.ResBase;
import com.selbevia.gsk.http.ResponseBase;

import retrofit2.Call;

/**
 * Presenter bound to one BaseFragment. It keeps only the most recent REST call.
 * Fragment counterpart of BaseActPresenter. It is bound to a BaseFragment and forwards the same
 * lifecycle events.
 */
public abstract class BasePresenter<T extends BaseFragment> {
    protected T mView;
    protected Call mCall;

    public abstract void onViewCreated();

    public void onHiddenChanged(boolean hidden) {
        // Refreshes each time the fragment is shown again, not when it is hidden.
        if (!hidden) onViewRefresh();
    }

    public void setView(T view) {
        mView = view;
    }

    //onCreateView(View)
    public void onViewCreated(T view) {
        // mView is set before onViewCreated() so subclasses can use it there.
        mView = view;
        onViewCreated();
    }

    public void onViewRefresh(){
        //ex) Fragment 새로고침 시 : 데이터 조회 (비동기)
    }
    //onArguments(Bundle Argument)
    public void onArguments(Bundle savedInstanceState, Bundle arguments){
        //ex) Fragment 생성 시 : Argument 전달받기
        //ex) Fragment 생성 시 : Argument 이용하여 데이터 조회 (동기)
    }

    public void onNewIntent(final Intent intent) {
    }

    public void onStart() {
        //ex) 블루투스 서비스 여부 등 실시간 체크 동작
    }

    public void onResume() {
        //ex) onResume 시 브로드캐스팅 리스너 등 동작
    }

    public void onPause() {
        //ex) 리스너 Off
    }

    public void onStop() {
        //ex) 실시간 서비스 여부 등 실시간 체크 삭제
    }

    /**
     * Cancels the tracked call and releases the view. mView is null afterwards.
     */
    public void onDestroy() {
        // Only the call stored by the latest request() is cancelled. Earlier calls are no longer
        // held.
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }

        if (mView != null) {
            mView = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){

    }

    public <Request extends RequestBase, Response extends ResponseBase>
    void request(Request requestInfo, CompaRESTListener<Response> listener) {
        // Each request overwrites mCall, so only the latest call is cancelled on destroy.
        mCall = new CompaRequest<Request, Response>(requestInfo).

                requestQueue(
                        new CompaRESTCallBack<>(listener)
                );
    }

    //REST API 호출 시 Presenter 호출
    public <Request extends RequestInfo, Response extends ResBase> void request(Request requestInfo, CompaRESTListener<Response> listener) {
        // Each request overwrites mCall, replacing the previous call.
        mCall = new CompaRequest<Request, Response>(requestInfo).requestQueue(new CompaRESTCallBack<>(listener));
    }

}
