/*
 * Runs a sample Activity that sets the SDK up as an app would: a deep-link listener, init with the
 * launch intent in debug mode, the app_open start event, and a purchase logged from a worker
 * thread. The test asserts nothing. It ends when the deep link has arrived and four
 * FirebaseAnalytics log lines exist, or after 1000 rounds of at least 20 ms, about twenty seconds.
 */
package ai.solneza.ei_sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.BindException;

import stubs.EventServer;
import stubs.PlayStore;

/**
 * An app's part, against the EventServer on port 8080, started here when none runs.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {

    /**
     * volatile because the listener sets it on InitLauncher's worker thread while the test thread
     * polls it.
     */
    static volatile boolean deepLinked;

    public static class MainActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            EIEventEmitter.setListener(object -> {
                System.out.println("Deep link: " + object);
                deepLinked = true;
            });
            EIUtils sdk = new EIUtils();
            sdk.init(this, getIntent(), "example-app", "example-firebase-id", "", true);
            sdk.start(this, EIEvents.app_open, false);
            EIEventPayload payload = new EIEventPayload();
            payload.createPayload("order-1", "EUR", null, null, null, null, "user-1", "4.99");
            // logEvent posts over the network, which Android forbids on the main thread, so it
            // runs on its own thread.
            new Thread(() -> sdk.logEvent(EIEvents.purchase, payload, false)).start();
        }
    }

    @Test
    public void run() throws Exception {
        EventServer server = null;
        // A BindException means another server already holds port 8080, and the example posts to
        // that one instead.
        try {
            server = new EventServer(8080);
        } catch (BindException ex) { }
        PlayStore.install("utm_source=apps.facebook.com&utm_content=example");
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://open?product=42"))).setup();
        for (int i = 0; i < 1000 && !(deepLinked && ShadowLog.getLogsForTag("FirebaseAnalytics").size() == 4); i++) {
            // Idling lets main-thread work such as the install referrer callback run between
            // checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // server is null when another process owned the port; that server is left running.
        if (server != null) server.stop();
    }
}
