// Stand-in for the Google Pay API (com.google.android.gms.wallet), not the real library.
// Written for this app from its own calls; only the members the app uses are here.
// No payment service is reached: the client answers unpaid (see PaymentsClient).
package com.google.android.gms.wallet;

import android.content.Intent;
import org.json.JSONException;
import org.json.JSONObject;

/** The payer's payment data, as JSON. */
public final class PaymentData {

    static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    /** Parses payment data; malformed JSON throws IllegalArgumentException. */
    public static PaymentData fromJson(String json) {
        try {
            new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            throw new IllegalArgumentException("PaymentData is not a JSON object", e);
        }
        return new PaymentData(json);
    }

    /** The payment data in a result Intent of {@link AutoResolveHelper}, or null. */
    public static PaymentData getFromIntent(Intent data) {
        String json = data == null ? null : data.getStringExtra(EXTRA_PAYMENT_DATA);
        return json == null ? null : new PaymentData(json);
    }

    public String toJson() {
        return json;
    }

    void putInto(Intent data) {
        data.putExtra(EXTRA_PAYMENT_DATA, json);
    }
}
