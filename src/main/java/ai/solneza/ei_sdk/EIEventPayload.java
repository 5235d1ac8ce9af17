package ai.solneza.ei_sdk;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Event fields kept twice: as JSON for the server post and as a Bundle for analytics.
 */
public class EIEventPayload {

    private JSONObject payload = new JSONObject();
    private Bundle bundle = new Bundle();
    private String userid = null;

    /**
     * Every setter writes the same key to both copies so they stay aligned.
     */
    public void updateID(String id) {
        payload.put("EVENT_ID", id);
        bundle.putString("EVENT_ID",id);
    }

    public void updateCurrency(String currency) {
        payload.put("CURRENCY", currency);
        bundle.putString("CURRENCY",currency);
    }

    public void updateEmail(String mail) {
        payload.put("EMAIL", mail);
        bundle.putString("EMAIL",mail);
    }

    public void updatePhone(String num) {
        payload.put("PHONE", num);
        bundle.putString("PHONE",num);
    }

    public void updateEmailHash(String mailhash) {
        payload.put("HASHED_EMAIL", mailhash);
        bundle.putString("HASHED_EMAIL",mailhash);
    }

    public void updatePhoneHash(String phonehash) {
        payload.put("HASHED_PHONE", phonehash);
        bundle.putString("HASHED_PHONE",phonehash);
    }

    /**
     * The id is also kept apart so logEvent can set the analytics user id.
     */
    public void updateUserID(String userid) {
        payload.put("USER_ID", userid);
        bundle.putString("USER_ID",userid);
        this.userid = userid;
    }

    public void updateValue(String value) {
        payload.put("VALUE", value);
        bundle.putString("VALUE",value);
    }

    /**
     * Overwrites all eight keys at once, in both copies.
     */
    public void createPayload(String id,String currency,String mail,String num,String mailhash,String phonehash,String userid,String value) {
        payload.put("EVENT_ID", id);
        payload.put("CURRENCY", currency);
        payload.put("EMAIL", mail);
        payload.put("PHONE", num);
        payload.put("HASHED_EMAIL", mailhash);
        payload.put("HASHED_PHONE", phonehash);
        payload.put("USER_ID", userid);
        payload.put("VALUE", value);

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
     * Returns the live bundle, so later updates change what the caller holds.
     */
    public Bundle getEventBundle() {
        return bundle;
    }

    public String getUserID(){
        return userid;
    }
}
