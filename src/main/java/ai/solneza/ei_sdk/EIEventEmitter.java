/*
 * Keeps one process-wide listener in a static field and forwards each emitted JSON object to it;
 * objects emitted while no listener is set are dropped.
 */
package ai.solneza.ei_sdk;

import org.json.JSONObject;

public class EIEventEmitter {

    private static EIDeepLinkListener listener;

    private EIEventEmitter() {}

    public static void setListener(EIDeepLinkListener listener) {
        EIEventEmitter.listener = listener;
    }

    public static void emit(JSONObject object) {
        if (listener != null) listener.onEIDeepLink(object);
    }
}
