/*
 * Drives gsk's request path against a local MockWebServer. Each test queues canned responses,
 * hands a request object and a Listener to a screen presenter, then reads back which callback
 * fired from the Listener's queue. The server hands out answers in the order they were enqueued,
 * which ties each request to its own answer.
 */
package com.selbevia.gsk.http;

import com.selbevia.gsk.base.BaseApplication;
import com.selbevia.gsk.base.Screens;
import com.selbevia.gsk.base.TestApp;
import com.selbevia.gsk.util.RetrofitLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class RequestTest {
    public static class Info extends ResBase {
    }

    public static class Base extends ResponseBase {
    }

    interface InfoApi {
        @GET("info/{word}")
        Call<Info> get(@Path(value = "word", encoded = true) String word);
    }

    interface BaseApi {
        @GET("base")
        Call<Base> get();
    }

    /** A request built on RequestInfo: its own Retrofit for base_url; a fresh call each time. */
    static class InfoRequest extends RequestInfo {
        @Override
        public Call getCall() {
            // encoded = true makes Retrofit put the value into the path as given, so the path
            // shows exactly what encoding made of "가 b". The test expects %EA%B0%80+b: the UTF-8
            // bytes escaped and the space as a plus.
            return retrofit().create(InfoApi.class).get(encoding("가 b"));
        }
    }

    /** A request built on RequestBase: the shared RetrofitLoader instance. */
    static class BaseRequest extends RequestBase {
        private Call call;

        @Override
        public Call getCall() {
            // The Call is built once and then reused. A Retrofit Call can run only once, so each
            // request needs a new BaseRequest, as the tests make.
            if (call == null) call = retrofit().create(BaseApi.class).get();
            return call;
        }
    }

    /** Puts what each callback got in a queue, as "success:state/msg", "error:code" or "failure:msg". */
    static class Listener<T> implements CompaRESTListener<T> {
        final LinkedBlockingQueue<String> results = new LinkedBlockingQueue<>();

        @Override
        public void onSuccess(T response) {
            // Info and Base extend different classes, so the response is checked against both, and
            // the matching one supplies state and msg.
            ResBase info = response instanceof ResBase ? (ResBase) response : null;
            ResponseBase base = response instanceof ResponseBase ? (ResponseBase) response : null;
            results.add("success:" + (info != null ? info.state + "/" + info.msg : base.state + "/" + base.msg));
        }

        @Override
        public void onError(int errorCode) {
            results.add("error:" + errorCode);
        }

        @Override
        public void onFailure(String msg) {
            results.add("failure:" + msg);
        }

        String next() throws InterruptedException {
            // The blocking queue hands results over from whatever thread the callback runs on. The
            // ten-second bound turns a callback that never comes into a test failure instead of a
            // hang.
            String result = results.poll(10, TimeUnit.SECONDS);
            if (result == null) fail("no callback");
            return result;
        }
    }

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start(0);
        // The loader test checks that the instance built by initialize carries this url and BODY
        // logging, so base_url and debug are set before it.
        BaseApplication.base_url = server.url("/").toString();
        BaseApplication.debug = true;
        RetrofitLoader.initialize();
    }

    @After
    public void tearDown() throws Exception {
        RetrofitLoader.terminate();
        server.shutdown();
    }

    @Test
    public void requestInfoFromFragmentPresenter() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"state\":\"ok\",\"msg\":\"hi\"}"));
        Listener<Info> listener = new Listener<>();
        new Screens.FmtPresenter().request(new InfoRequest(), listener);
        assertEquals("success:ok/hi", listener.next());
        assertEquals("/info/%EA%B0%80+b", server.takeRequest().getPath());
    }

    @Test
    public void requestBaseFromActivityPresenterAndItsErrors() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"state\":\"ok\",\"msg\":\"base\"}"));
        // Three answers for three requests, taken in order: a 200 with JSON, a 500, and a 204 with
        // no body.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("broken"));
        server.enqueue(new MockResponse().setResponseCode(204));
        Listener<Base> listener = new Listener<>();
        Screens.ActPresenter presenter = new Screens.ActPresenter();
        presenter.request(new BaseRequest(), listener);
        assertEquals("success:ok/base", listener.next());
        presenter.request(new BaseRequest(), listener);
        assertEquals("error:500", listener.next());
        // The failed response's body is logged under the tag TestApp put into http_tag, as that
        // tag's last entry.
        assertEquals("broken", ShadowLog.getLogsForTag("gsk-http").get(ShadowLog.getLogsForTag("gsk-http").size() - 1).msg);
        presenter.request(new BaseRequest(), listener);
        // A 204 reaches onError, not onSuccess, although its code is in the 2xx range.
        assertEquals("error:204", listener.next());
    }

    @Test
    public void noServerIsAFailureAndDestroyCancels() throws Exception {
        // Holding the headers back two seconds keeps the call in flight. takeRequest returns once
        // the server has the request, so onDestroy runs while the call still waits, and the cancel
        // reaches the listener as a failure.
        server.enqueue(new MockResponse().setBody("{}").setHeadersDelay(2, TimeUnit.SECONDS));
        Listener<Info> listener = new Listener<>();
        Screens.FmtPresenter presenter = new Screens.FmtPresenter();
        presenter.request(new InfoRequest(), listener);
        server.takeRequest();
        presenter.onDestroy();
        assertTrue(listener.next().startsWith("failure:"));

        // With the server closed the connection is refused, and the callback gets OkHttp's connect
        // error text.
        server.shutdown();
        new Screens.FmtPresenter().request(new InfoRequest(), listener);
        assertTrue(listener.next().startsWith("failure:Failed to connect"));
    }

    @Test
    public void retrofitLoaderKeepsOneInstanceUntilTerminated() {
        assertEquals(BaseApplication.base_url, RetrofitLoader.getInstance().baseUrl().toString());
        assertEquals(HttpLoggingInterceptor.Level.BODY, logLevel());
        // The level is read again each time init builds a client: with debug off, the next client
        // logs at NONE.
        BaseApplication.debug = false;
        assertEquals(HttpLoggingInterceptor.Level.NONE, logLevel());
        assertEquals("http://other.test/", RetrofitLoader.init("http://other.test/").baseUrl().toString());
        // After terminate, getInstance throws IllegalStateException instead of building a new
        // instance.
        RetrofitLoader.terminate();
        try {
            RetrofitLoader.getInstance();
            fail("terminated");
        } catch (IllegalStateException expected) {
        }
    }

    private static HttpLoggingInterceptor.Level logLevel() {
        // Reads the level off the first interceptor of a client built by init, which this relies
        // on being the HttpLoggingInterceptor.
        OkHttpClient client = (OkHttpClient) RetrofitLoader.init("http://other.test/").callFactory();
        return ((HttpLoggingInterceptor) client.interceptors().get(0)).getLevel();
    }
}
