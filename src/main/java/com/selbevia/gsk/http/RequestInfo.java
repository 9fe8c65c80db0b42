/*
 * Base for request classes that each supply a Retrofit Call, with helpers for UTF-8 URL encoding
 * and for getting a Retrofit instance from RetrofitLoader.
 */
package com.selbevia.gsk.http;

import com.selbevia.gsk.base.BaseApplication;
import com.selbevia.gsk.util.RetrofitLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Retrofit;

public abstract class RequestInfo extends RequestBase {

    public abstract Call getCall();

    /**
     * Form-encodes with UTF-8, so "a b&c" becomes "a+b%26c". On an encoding error the input is
     * returned unchanged.
     */
    protected String encoding(String str) {
        try {
            str = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    protected Retrofit retrofit() {
        return RetrofitLoader.init(BaseApplication.base_url);
    }

    protected Retrofit retrofit(String url) {
        return RetrofitLoader.init(url);
    }
}
