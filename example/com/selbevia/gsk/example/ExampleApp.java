/*
 * When the app starts, it sets its log tags, reads the server base URL from a system property and
 * starts RetrofitLoader; on termination it stops RetrofitLoader.
 */
package com.selbevia.gsk.example;

import com.selbevia.gsk.base.BaseApplication;
import com.selbevia.gsk.util.RetrofitLoader;

/** The example app: its server's address comes from the setting gsk.example.base_url. */
public class ExampleApp extends BaseApplication {
    @Override
    public void initTag() {
        app_tag = "example";
        http_tag = "example-http";
    }

    @Override
    public void initApp() {
        // The property has to be set before the app is created; when it is missing, base_url
        // becomes null.
        base_url = System.getProperty("gsk.example.base_url");
        RetrofitLoader.initialize();
    }

    @Override
    public void onTerminated() {
        RetrofitLoader.terminate();
    }
}
