/*
 * Base for request descriptions whose getCall builds a Retrofit call, either from the shared
 * Retrofit or from one built for a given base url, with a UTF-8 URL-encoding helper.
 */
package com.selbevia.gsk.http;

import com.selbevia.gsk.util.RetrofitLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Retrofit;

public abstract class RequestBase {
    protected String encoding(String msg) {
        try {
            msg = URLEncoder.encode(msg, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return msg;
    }

    public abstract Call getCall();

    protected Retrofit retrofit() {
        // Throws IllegalStateException until RetrofitLoader.initialize has run.
        return RetrofitLoader.getInstance();
    }

    protected Retrofit retrofit(String url) {
        return RetrofitLoader.getOptions().baseUrl(url).build();
    }
}
