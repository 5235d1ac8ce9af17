/*
 * Supplies every body key name, endpoint and version string through native methods backed by the
 * str-data library. The static initializer loads that library the first time the class is used.
 */
package ai.solneza.ei_sdk;

public abstract class StringFetcher {

    static {
        // If the library cannot load, this throws an Error that logEvent's catch of Exception does
        // not handle, and every later use of this class fails.
        System.loadLibrary("str-data");
    }

    public static native String getAdId();
    public static native String getDId();

    public static native String getAVersion();

    public static native String getAndVersion();

    public static native String getGoogleReferrer();
    public static native String getMetaReferrer();

    public static native String getEvent();
    public static native String getDDetails();
    public static native String getStrApiVersion();
    public static native String getEventType();
    public static native String getTestDataEndpoint();
    public static native String getDataEndpoint();
    public static native String getApiVersion();
    public static native String getMFIName();
    public static native String getAppId();
    public static native String getFirebaseId();
    public static native String getFirebaseAnalyticsId();
    public static native String getAppOpenUrlKey();
    public static native String getDeeplinkDataUrl();
    public static native String getCookieKey();

}
