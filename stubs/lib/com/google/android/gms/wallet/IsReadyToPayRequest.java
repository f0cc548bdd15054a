// Stand-in for the Google Pay API (com.google.android.gms.wallet), not the real library.
// Written for this app from its own calls; only the members the app uses are here.
// No payment service is reached: the client answers unpaid (see PaymentsClient).
package com.google.android.gms.wallet;

import org.json.JSONException;
import org.json.JSONObject;

/** An isReadyToPay request, given as JSON. */
public final class IsReadyToPayRequest {

    private final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    /** Parses the request; malformed JSON throws IllegalArgumentException. */
    public static IsReadyToPayRequest fromJson(String json) {
        try {
            new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            throw new IllegalArgumentException("IsReadyToPayRequest is not a JSON object", e);
        }
        return new IsReadyToPayRequest(json);
    }

    public String toJson() {
        return json;
    }
}
