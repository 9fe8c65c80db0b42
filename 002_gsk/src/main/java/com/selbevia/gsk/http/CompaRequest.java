package com.selbevia.gsk.http;

import retrofit2.Call;

public class CompaRequest<T extends RequestInfo, R> {
    private final T requestInfo;

    public CompaRequest(T requestInfo) {
        this.requestInfo = requestInfo;
    }

    protected Call<R> getCall() {
        return requestInfo.getCall();
    }

    /**
     * Enqueues asynchronously; a Retrofit Call can run only once.
     */
    public void requestQueue(CompaRESTCallBack<R> restCallBack) {
        getCall().enqueue(restCallBack);
    }
}
