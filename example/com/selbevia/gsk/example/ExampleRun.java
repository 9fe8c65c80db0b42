/*
 * The run starts an echo server stub and publishes its URL in the system property that ExampleApp
 * reads. It then launches MainActivity and sends a message through the echo fragment. The answer
 * arrives on another thread and is posted to the main looper. So the run idles that looper in a
 * loop until the fragment no longer shows the "Sending" text, printing the screen after each step.
 */
package com.selbevia.gsk.example;

import android.os.Looper;

import com.selbevia.gsk.stubs.EchoServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the example app under Robolectric against the echo server and prints what the screen
 * shows after each step. Not a test: run it with mvn -B test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleRun {
    private static EchoServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = EchoServer.start();
        // ExampleApp.initApp reads this property, so it has to be set before the app is created
        // for the test.
        System.setProperty("gsk.example.base_url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        EchoFragment fragment = (EchoFragment) activity.getMainFragment();
        System.out.println("[start] " + activity.getTitle() + " / " + fragment.getClass().getSimpleName()
                + " shows: " + fragment.shown());

        fragment.send("hello gsk");
        System.out.println("[request sent] fragment shows: " + fragment.shown());

        // The loop runs at most 200 rounds of 50 ms, about 10 seconds. Each round idles the main
        // looper so that a Runnable posted by the presenter can run. If no answer arrives, the
        // loop ends and prints whatever is shown.
        for (int i = 0; i < 200 && fragment.shown().startsWith("Sending"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("[answer shown] fragment shows: " + fragment.shown()
                + " / toast: " + ShadowToast.getTextOfLatestToast());
    }
}
