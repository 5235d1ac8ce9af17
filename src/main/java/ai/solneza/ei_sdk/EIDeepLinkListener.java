/*
 * Callback interface that receives a deep-link JSON object passed on by EIEventEmitter.
 */
package ai.solneza.ei_sdk;

import org.json.JSONObject;

public interface EIDeepLinkListener {

    void onEIDeepLink(JSONObject object);

}
