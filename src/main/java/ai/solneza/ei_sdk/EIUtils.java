/*
 * Public entry point of the SDK. The init overloads fill missing arguments with defaults and hand
 * them to InitLauncher.start. start runs an InstallReferrerTask on a new thread. Each logEvent
 * builds a JSON body from the event, the static Config values and the shared DeviceInfo snapshot,
 * posts it, then logs the same event to InitLauncher.analytics. Both logEvent overloads depend on
 * InitLauncher.analytics being set; if it is null, the exception is caught and printed after the
 * post has already gone out.
 */
package ai.solneza.ei_sdk;

import ei.install.Config;
import ei.install.DeviceInfo;
import ei.install.InitLauncher;
import ei.install.InstallReferrerTask;
import ei.install.NetworkHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

public class EIUtils {
    /**
     * Created once per EIUtils instance and reused by every init overload.
     */
    private final InitLauncher launcher;

    public EIUtils(){
        launcher = new InitLauncher();
    }

    public void init(final Context context){
        // Missing ids and URL go in as empty strings, the intent as null and debug as false,
        // matching the fuller overloads below.
        launcher.start(context,null,"","","",false);
    }

    public void init(final Context context, final String appId) {
        launcher.start(context,null,appId,"","",false);
    }

    public void init(final Context context, final String appId, final String firebaseId) {
        launcher.start(context,null,appId,firebaseId,"",false);
    }

    public void init(final Context context, final String appId, final String firebaseId, final String url) {
        launcher.start(context,null,appId,firebaseId,url,false);
    }

    public void init(final Context context, final Intent intent, final String appId, final String firebaseId, final String url) {
        launcher.start(context,intent,appId,firebaseId,url,false);
    }

    public void init(final Context context, final Intent intent, final String appId, final String firebaseId, final String url, final Boolean debug) {
        launcher.start(context,intent,appId,firebaseId,url,debug);
    }

    /**
     * Returns at once. Each call starts its own new thread, so calling twice runs two tasks.
     */
    public void start(final Context context, final String event, final boolean allowTestEvent) {
        // Runs the start task on a background thread
        new Thread(new InstallReferrerTask(context, event, allowTestEvent)).start();
    }

    public void logEvent(final String event, final EIEventPayload payload, final boolean allowTestEvent) {
        try {
            // Creates the shared device snapshot on first use if nothing created it earlier. Its
            // JSON is embedded in the body as a string.
            if (DeviceInfo.instance == null) {
                DeviceInfo.instance = new DeviceInfo();
            }
            final String endpoint = Config.getEndpoint(allowTestEvent);
            JSONObject postData = new JSONObject();
            // Adds the payload as a JSON string, whereas the JSONObject overload nests it as an
            // object.
            postData.put(StringFetcher.getEvent(), payload.getEventPayload());
            postData.put(StringFetcher.getStrApiVersion(), StringFetcher.getApiVersion());
            postData.put(StringFetcher.getDDetails(), DeviceInfo.instance.toJson().toString());
            postData.put(StringFetcher.getEventType(), event);
            postData.put(StringFetcher.getMFIName(), Config.installationId);
            postData.put(StringFetcher.getFirebaseAnalyticsId(), Config.firebaseAnalyticsId);
            postData.put(StringFetcher.getAppOpenUrlKey(), Config.appOpenUrl);
            postData.put(StringFetcher.getCookieKey(), Config.cookieStr);

            // If postJson throws, the analytics calls below are skipped, because the shared catch
            // ends the method.
            NetworkHelper.postJson(endpoint, postData.toString());
            InitLauncher.analytics.logEvent(event,payload.getEventBundle());
            String userid = payload.getUserID();
            // Sets the analytics user only when the payload carries a user ID.
            if(userid != null) InitLauncher.analytics.setUserId(userid);

        } catch (Exception ex) { ex.printStackTrace(); }
    }

    public void logEvent(final String event, final String userid, final JSONObject payload, final boolean allowTestEvent) {
        try {
            if (DeviceInfo.instance == null) {
                DeviceInfo.instance = new DeviceInfo();
            }
            final String endpoint = Config.getEndpoint(allowTestEvent);
            JSONObject postData = new JSONObject();
            // Changes the caller's object: it adds user_id, or removes that key when userid is
            // null, as JSONObject.put does with null.
            payload.put("user_id",userid);
            postData.put(StringFetcher.getEvent(), payload);
            postData.put(StringFetcher.getStrApiVersion(), StringFetcher.getApiVersion());
            postData.put(StringFetcher.getDDetails(), DeviceInfo.instance.toJson().toString());
            postData.put(StringFetcher.getEventType(), event);
            postData.put(StringFetcher.getMFIName(), Config.installationId);
            postData.put(StringFetcher.getFirebaseAnalyticsId(), Config.firebaseAnalyticsId);
            postData.put(StringFetcher.getAppOpenUrlKey(), Config.appOpenUrl);
            postData.put(StringFetcher.getCookieKey(), Config.cookieStr);

            NetworkHelper.postJson(endpoint, postData.toString());


            Bundle bundle = new Bundle();

            // Analytics receives the whole payload serialized into one string parameter, rather
            // than one parameter per field as in the other overload.
            bundle.putString(StringFetcher.getEvent(), payload.toString());
            InitLauncher.analytics.logEvent(event,bundle);

            if(userid != null) InitLauncher.analytics.setUserId(userid);

        } catch (Exception ex) { ex.printStackTrace(); }
    }
}
