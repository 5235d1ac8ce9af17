/*
 * Robolectric tests that drive EIUtils against a local EventServer on port 8080. They check what
 * it posts and what the FirebaseAnalytics log shows. received() waits for each post while idling
 * the main looper, because some SDK callbacks, such as the install referrer's, are delivered
 * there. analytics() reads the analytics log lines.
 */
package ai.solneza.ei_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

import stubs.EventServer;
import stubs.PlayStore;

@RunWith(RobolectricTestRunner.class)
public class EIUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final EIUtils sdk = new EIUtils();
    /**
     * Built for each test instance and stopped after each test, so every test binds port 8080
     * anew; the constructor throws if the port is taken.
     */
    private final EventServer server = new EventServer(8080);

    public EIUtilsTest() throws Exception {}

    @After
    public void stopServer() {
        server.stop();
    }

    /** The next post, which must be to path; the main looper idles while it waits. */
    private JSONObject received(String path) throws Exception {
        String post = null;
        // At most 500 polls of 20 ms, about ten seconds, each preceded by idling the main looper
        // so queued main-thread callbacks can run.
        for (int i = 0; i < 500 && post == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            post = server.received.poll(20, TimeUnit.MILLISECONDS);
        }
        // On timeout post is null and this line throws NullPointerException; a post to another
        // path fails the assertion with the post as message.
        assertTrue(post, post.startsWith(path + " {"));
        // e.g. "/events {\"a\":1}" drops "/events" and the space, leaving the JSON body.
        return new JSONObject(post.substring(path.length() + 1));
    }

    private static String analytics() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").toString();
    }

    @Test
    public void initDeliversDeepLinkDataAndLaterPostsCarryIt() throws Exception {
        JSONObject[] delivered = new JSONObject[1];
        EIEventEmitter.setListener(object -> delivered[0] = object);
        String url = "app://open?product=42&campaign=spring";
        sdk.init(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), "app-1", "firebase-1", "");

        JSONObject request = received("/deeplink");
        // The listener is called on InitLauncher's worker thread after the post is answered, so
        // the test waits up to ten more seconds for it.
        for (int i = 0; i < 500 && delivered[0] == null; i++) Thread.sleep(20);
        assertEquals("42", delivered[0].getString("product"));

        sdk.logEvent(EIEvents.login, new EIEventPayload(), false);
        JSONObject post = received("/events");
        // The cookie the server generated for the deep link must come back in later event posts,
        // together with the open URL and the IDs given to init.
        assertEquals(delivered[0].getString("cookie"), post.getString("cookie"));
        assertEquals(url, post.getString("app_open_url"));
        assertEquals(request.getString("installation_id"), post.getString("installation_id"));
        assertEquals("firebase-1", post.getString("firebase_analytics_id"));
    }

    @Test
    public void startPostsTheInstallReferrer() throws Exception {
        // Installed before init and start so the referrer client finds a service to bind;
        // meta_referrer must come out as the utm_content value, abc.
        PlayStore.install("utm_source=apps.facebook.com&utm_content=abc");
        sdk.init(context, "app-1");
        sdk.start(context, EIEvents.app_open, false);

        JSONObject event = received("/events").getJSONObject("event");
        assertEquals("utm_source=apps.facebook.com&utm_content=abc", event.getString("google_referrer"));
        assertEquals("abc", event.getString("meta_referrer"));
    }

    @Test
    public void logEventPostsPayloadAndLogsItToAnalytics() throws Exception {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        sdk.init(context, "app-1", "firebase-1");
        EIEventPayload payload = new EIEventPayload();
        payload.updateCurrency("EUR");
        payload.updateUserID("user-7");
        sdk.logEvent(EIEvents.purchase, payload, true);

        // Passing true for allowTestEvent sends the post to /test/events instead of /events.
        JSONObject post = received("/test/events");
        assertEquals("PURCHASE", post.getString("event_type"));
        JSONObject event = new JSONObject(post.getString("event"));
        assertEquals("EUR", event.getString("CURRENCY"));
        JSONObject device = new JSONObject(post.getString("device_details"));
        assertEquals("device-1", device.getString("device_id"));
        assertTrue(analytics().contains("logEvent PURCHASE"));
        assertTrue(analytics().contains("setUserId user-7"));
    }

    @Test
    public void logEventWithJsonNestsPayloadWithUserId() throws Exception {
        sdk.init(context, "app-1");
        JSONObject payload = new JSONObject().put("level", 3);
        sdk.logEvent(EIEvents.level_up, "user-8", payload, false);

        JSONObject event = received("/events").getJSONObject("event");
        assertEquals(3, event.getInt("level"));
        assertEquals("user-8", event.getString("user_id"));
        assertTrue(analytics().contains("setUserId user-8"));

        // A failed post skips analytics, and nothing is thrown.
        server.stop();
        sdk.logEvent(EIEvents.level_up, "user-9", payload, false);
        assertFalse(analytics().contains("user-9"));
    }
}
