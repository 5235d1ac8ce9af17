/*
 * Builds a JSON object holding the device's ANDROID_ID, the app's versionName and the Android
 * release, under keys taken from StringFetcher.
 */
package ei.install;

import ai.solneza.ei_sdk.StringFetcher;

import android.os.Build;
import android.provider.Settings;

import org.json.JSONObject;

public class DeviceInfo {

    public static DeviceInfo instance;

    public JSONObject toJson() throws Exception {
        JSONObject json = new JSONObject();
        // Needs Config.context set by InitLauncher.start first; while it is null this line throws
        // a NullPointerException.
        json.put(StringFetcher.getDId(), Settings.Secure.getString(Config.context.getContentResolver(), Settings.Secure.ANDROID_ID));
        json.put(StringFetcher.getAVersion(), Config.context.getPackageManager().getPackageInfo(Config.context.getPackageName(), 0).versionName);
        json.put(StringFetcher.getAndVersion(), Build.VERSION.RELEASE);
        return json;
    }
}
