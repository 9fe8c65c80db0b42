/*
 * Receives the three outcomes CompaRESTCallBack reports: parsed body, HTTP error code and failure
 * message.
 */
package com.selbevia.gsk.http;

public interface CompaRESTListener<T> {
    void onSuccess(T response);

    void onError(int errorCode);

    void onFailure(String msg);
}
