/*
 * Collects one event's fields twice, under the same upper-case keys: once in a JSON object and
 * once in an Android Bundle, so the same data can be sent as a JSON string and as analytics
 * parameters. Each update method writes one key to both stores, and createPayload writes all eight
 * keys at once. The user ID is also kept in its own field so logEvent can read it back and set it
 * on the analytics user.
 */
package ai.solneza.ei_sdk;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class EIEventPayload {

    /**
     * Both stores start empty. Repeating an update call overwrites that key in each store.
     */
    private JSONObject payload = new JSONObject();
    private Bundle bundle = new Bundle();
    /**
     * Stays null until updateUserID or createPayload runs, so logEvent sets no analytics user ID
     * by default.
     */
    private String userid = null;

    public void updateID(String id) {
        // With a null value, JSONObject.put removes the key, while Bundle.putString below stores a
        // null entry, so the two stores can differ in which keys they hold.
        try { payload.put("EVENT_ID", id); } catch (JSONException ex) { ex.printStackTrace(); }
        bundle.putString("EVENT_ID",id);
    }

    public void updateCurrency(String currency) {
        try { payload.put("CURRENCY", currency); } catch (JSONException ex) { ex.printStackTrace(); }
        bundle.putString("CURRENCY",currency);
    }

    public void updateEmail(String mail) {
        try { payload.put("EMAIL", mail); } catch (JSONException ex) { ex.printStackTrace(); }
        bundle.putString("EMAIL",mail);
    }

    public void updatePhone(String num) {
        try { payload.put("PHONE", num); } catch (JSONException ex) { ex.printStackTrace(); }
        bundle.putString("PHONE",num);
    }

    public void updateEmailHash(String mailhash) {
        try { payload.put("HASHED_EMAIL", mailhash); } catch (JSONException ex) { ex.printStackTrace(); }
        bundle.putString("HASHED_EMAIL",mailhash);
    }

    public void updatePhoneHash(String phonehash) {
        try { payload.put("HASHED_PHONE", phonehash); } catch (JSONException ex) { ex.printStackTrace(); }
        bundle.putString("HASHED_PHONE",phonehash);
    }

    public void updateUserID(String userid) {
        try { payload.put("USER_ID", userid); } catch (JSONException ex) { ex.printStackTrace(); }
        bundle.putString("USER_ID",userid);
        this.userid = userid;
    }

    public void updateValue(String value) {
        try { payload.put("VALUE", value); } catch (JSONException ex) { ex.printStackTrace(); }
        bundle.putString("VALUE",value);
    }

    public void createPayload(String id,String currency,String mail,String num,String mailhash,String phonehash,String userid,String value) {
        // All eight JSON puts share one try, so a failure part way skips the remaining JSON keys.
        // The bundle writes after the catch still run for all eight keys.
        try {
            payload.put("EVENT_ID", id);
            payload.put("CURRENCY", currency);
            payload.put("EMAIL", mail);
            payload.put("PHONE", num);
            payload.put("HASHED_EMAIL", mailhash);
            payload.put("HASHED_PHONE", phonehash);
            payload.put("USER_ID", userid);
            payload.put("VALUE", value);
        } catch (JSONException ex) { ex.printStackTrace(); }

        bundle.putString("EVENT_ID", id);
        bundle.putString("CURRENCY", currency);
        bundle.putString("EMAIL", mail);
        bundle.putString("PHONE", num);
        bundle.putString("HASHED_EMAIL", mailhash);
        bundle.putString("HASHED_PHONE", phonehash);
        bundle.putString("USER_ID", userid);
        bundle.putString("VALUE", value);

        this.userid = userid;
    }

    public String getEventPayload() {
        return payload.toString();
    }

    /**
     * Returns the live Bundle rather than a copy, so later update calls change what a caller
     * already holds.
     */
    public Bundle getEventBundle() {
        return bundle;
    }

    public String getUserID(){
        return userid;
    }
}
