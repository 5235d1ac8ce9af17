/*
 * Stores the caller's IDs and flags in Config and creates a random installation ID on first run,
 * keeping it in the ei_sdk preferences. It then picks the URL the app was opened with. Only when
 * there is one does a worker thread send that URL, the app, Firebase and installation IDs to
 * StringFetcher's deep-link URL. The answer's cookie goes into Config.cookieStr and the whole
 * answer goes to EIEventEmitter.emit. Failures there are only printed.
 */
package ei.install;

import ai.solneza.ei_sdk.EIEventEmitter;
import ai.solneza.ei_sdk.StringFetcher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;

import java.util.UUID;

public class InitLauncher {

    public static FirebaseAnalytics analytics;

    /**
     * When a URL opened the app, its deep-link data is fetched on a new thread.
     */
    public void start(Context context, Intent intent, String appId, String firebaseId, String url, boolean debug) {
        // The application context, not a passed Activity, goes into the static field, so no
        // Activity is held for the life of the process.
        Config.context = context.getApplicationContext();
        Config.appId = appId;
        Config.debug = debug;
        analytics = FirebaseAnalytics.getInstance(context);
        Config.firebaseAnalyticsId = firebaseId;
        SharedPreferences preferences = context.getSharedPreferences("ei_sdk", Context.MODE_PRIVATE);
        Config.installationId = preferences.getString("installation_id", null);
        // Only a first start on an install finds no stored ID; later starts reuse it, so it stays
        // fixed until the app's data is cleared.
        if (Config.installationId == null) {
            Config.installationId = UUID.randomUUID().toString();
            preferences.edit().putString("installation_id", Config.installationId).apply();
        }
        Config.appOpenUrl = intent != null && intent.getData() != null ? intent.getData().toString() : url;
        // With a null or empty URL nothing is posted, so cookieStr keeps its old value and the
        // listener is not called.
        if (TextUtils.isEmpty(Config.appOpenUrl)) return;

        new Thread(() -> {
            try {
                JSONObject request = new JSONObject();
                request.put(StringFetcher.getAppId(), appId);
                request.put(StringFetcher.getFirebaseId(), firebaseId);
                request.put(StringFetcher.getMFIName(), Config.installationId);
                request.put(StringFetcher.getAppOpenUrlKey(), Config.appOpenUrl);
                JSONObject data = new JSONObject(NetworkHelper.postJson(StringFetcher.getDeeplinkDataUrl(), request.toString()));
                // The null fallback leaves cookieStr null when the answer has no cookie key.
                Config.cookieStr = data.optString(StringFetcher.getCookieKey(), null);
                EIEventEmitter.emit(data);
            } catch (Exception ex) { ex.printStackTrace(); }
        }).start();
    }
}
