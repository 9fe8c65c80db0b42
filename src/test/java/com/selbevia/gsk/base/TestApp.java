/*
 * Application the Robolectric tests run under: records each hook BaseApplication calls into calls,
 * and sets http_tag to the log tag RequestTest reads.
 */
package com.selbevia.gsk.base;

import java.util.ArrayList;
import java.util.List;

/** The app's part that BaseApplication leaves open, as an app using gsk gives it. */
public class TestApp extends BaseApplication {
    public final List<String> calls = new ArrayList<>();

    @Override
    public void initTag() {
        calls.add("initTag");
        http_tag = "gsk-http";
    }

    @Override
    public void initApp() {
        calls.add("initApp");
    }

    @Override
    public void onTerminated() {
        calls.add("onTerminated");
    }
}
