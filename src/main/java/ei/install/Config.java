/*
 * Static process-wide settings that InitLauncher.start fills and the other classes read;
 * getEndpoint picks StringFetcher's test or non-test data endpoint by its flag.
 */
package ei.install;

import ai.solneza.ei_sdk.StringFetcher;

import android.content.Context;

public class Config {

    public static String installationId;
    public static String firebaseAnalyticsId;
    public static String appOpenUrl;
    public static String cookieStr;
    public static String appId;
    public static Context context;
    public static boolean debug;

    public static String getEndpoint(boolean allowTestEvent) {
        return allowTestEvent ? StringFetcher.getTestDataEndpoint() : StringFetcher.getDataEndpoint();
    }
}
