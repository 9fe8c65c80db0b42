package com.selbevia.gsk.http;

import retrofit2.Call;

/**
 * Wraps one request description and sends its Retrofit call; R is the body type handed to the
 * callback.
 */
public class CompaRequest<T extends RequestBase, R> {
    private final T requestInfo;//RequestBase를 상속한 요청 정보

    public CompaRequest(T requestInfoParam) {
        requestInfo = requestInfoParam;
    }

    protected Call<R> getCall() {
        return requestInfo.getCall();
    }

    /**
     * Sends asynchronously; a Retrofit Call runs only once, so each getCall result must be a fresh
     * call. Returns the call that was sent.
     */
    public Call<R> requestQueue(CompaRESTCallBack<R> callback) {
        Call<R> call = getCall();
        call.enqueue(callback);
        return call;
    }
}
