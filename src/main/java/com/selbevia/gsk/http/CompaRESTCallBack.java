/*
 * Routes a Retrofit response to a CompaRESTListener. A successful response with a body reaches
 * onSuccess, any other response reaches onError with its HTTP code, and a transport failure
 * reaches onFailure with the exception message. Each path also logs through DlogHttp.
 */
package com.selbevia.gsk.http;

import com.selbevia.gsk.log.DlogHttp;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompaRESTCallBack<T> implements Callback {

    private CompaRESTListener<T> mListener;

    public CompaRESTCallBack(CompaRESTListener<T> listener) {
        mListener = listener;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A 2xx response with a null body, such as a 204, is reported through onError with that
        // 2xx code.
        if (response.isSuccessful() && response.body() != null) {
            mListener.onSuccess((T) response.body());
            DlogHttp.v(response.body().toString());
        } else {
            try {
                // A 2xx with no body has no error body either.
                if (response.errorBody() != null) DlogHttp.e(response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
            mListener.onError(response.code());
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // A null throwable produces no listener call at all.
        if (t != null) {
            mListener.onFailure(t.getMessage());
            DlogHttp.e(t.getMessage());
        }
    }
}
