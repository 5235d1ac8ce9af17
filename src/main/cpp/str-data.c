/* StringFetcher's key names and endpoints; the build sets EI_SERVER, the server's base URL. */
#include <jni.h>

#define STRING(name, value) \
    JNIEXPORT jstring JNICALL Java_ai_solneza_ei_1sdk_StringFetcher_##name(JNIEnv *env, jclass cls) { \
        return (*env)->NewStringUTF(env, value); \
    }

STRING(getAdId, "ad_id")
STRING(getDId, "device_id")
STRING(getAVersion, "app_version")
STRING(getAndVersion, "android_version")
STRING(getGoogleReferrer, "google_referrer")
STRING(getMetaReferrer, "meta_referrer")
STRING(getEvent, "event")
STRING(getDDetails, "device_details")
STRING(getStrApiVersion, "api_version")
STRING(getApiVersion, "1")
STRING(getEventType, "event_type")
STRING(getMFIName, "installation_id")
STRING(getAppId, "app_id")
STRING(getFirebaseId, "firebase_id")
STRING(getFirebaseAnalyticsId, "firebase_analytics_id")
STRING(getAppOpenUrlKey, "app_open_url")
STRING(getCookieKey, "cookie")
STRING(getDataEndpoint, EI_SERVER "/events")
STRING(getTestDataEndpoint, EI_SERVER "/test/events")
STRING(getDeeplinkDataUrl, EI_SERVER "/deeplink")
