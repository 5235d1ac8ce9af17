/*
 * Runnable that reads the Play install referrer, takes its utm_content value, and logs the given
 * event through EIUtils with both referrers and Config.appId as payload. Config.appId should be
 * set by InitLauncher.start beforehand. The thread blocks until the referrer answer arrives. Since
 * that answer is delivered on the main thread, running this task there would hold the main thread
 * for the full ten seconds and then log an empty referrer.
 */
package ei.install;

import ai.solneza.ei_sdk.EIUtils;
import ai.solneza.ei_sdk.StringFetcher;

import android.content.Context;
import android.net.Uri;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class InstallReferrerTask implements Runnable {

    private final Context context;
    private final String event;
    private final boolean allowTestEvent;

    public InstallReferrerTask(Context context, String event, boolean allowTestEvent) {
        this.context = context;
        this.event = event;
        this.allowTestEvent = allowTestEvent;
    }

    /**
     * The client answers on the main thread; this thread waits ten seconds at most.
     */
    @Override
    public void run() {
        try {
            InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
            // A one-element array lets the listener set the value. It stays empty when the service
            // errors, disconnects or does not answer in time.
            String[] referrer = {""};
            CountDownLatch answered = new CountDownLatch(1);
            client.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    try {
                        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) referrer[0] = client.getInstallReferrer().getInstallReferrer();
                    } catch (Exception ex) { ex.printStackTrace(); }
                    // Counted down even when reading the referrer throws, so the waiting thread is
                    // released at once instead of after the timeout.
                    answered.countDown();
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    answered.countDown();
                }
            });
            // The await result is ignored: after a timeout the connection is ended and the event
            // is still logged, with an empty Google referrer.
            answered.await(10, TimeUnit.SECONDS);
            client.endConnection();

            // Prefixing ? lets Uri parse the referrer as a query string; e.g.
            // utm_source=apps.facebook.com&utm_content=abc gives abc, while a referrer without
            // utm_content gives null, sent as empty.
            String metaReferrer = Uri.parse("?" + referrer[0]).getQueryParameter("utm_content");
            JSONObject payload = new JSONObject();
            payload.put(StringFetcher.getAppId(), Config.appId);
            payload.put(StringFetcher.getGoogleReferrer(), referrer[0]);
            payload.put(StringFetcher.getMetaReferrer(), metaReferrer == null ? "" : metaReferrer);
            new EIUtils().logEvent(event, null, payload, allowTestEvent);
        } catch (Exception ex) { ex.printStackTrace(); }
    }
}
