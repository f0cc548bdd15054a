package com.lorrolor.lorrolor.util.async.api;

import android.util.Log;

import com.lorrolor.lorrolor.pricing.PromoCode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * An API call representing validation of promo codes
 */
public class AsyncPromoCodeCall extends AsyncApiCall<PromoCode> {

    private static final Type API_RESPONSE_TYPE =
            new TypeToken<ApiResponse<PromoCode>>(){}.getType();

    /**
     * Creates an API call object ready for use. This call includes the client id inputs.
     *
     * @param username userid of the user for whom the call is being made
     * @param userToken user token for the user for whom the call is being made
     * @param responseListener a {@link OnApiResponseListener} that acts as the PromoCode
     *                         callback method.
     */
    public AsyncPromoCodeCall(
            String username,
            String userToken,
            String promoCode,
            String serviceId,
            String period,
            OnApiResponseListener<PromoCode> responseListener) {

        // promoCode, serviceId and period are sent exactly as given, with no checks here.
        super(ApiConstants.PROMO_CODE_ENDPOINT_URL, responseListener);

        Log.d("AsyncPromoCode", "Making promo code call");

        addClientIdToForm();

        addFormInput("userid", username);
        addFormInput("usertoken", userToken);
        addFormInput("promocode", promoCode);
        addFormInput("serviceid", serviceId);
        addFormInput("period", period);
    }

    /**
     * responseCode is ignored. A null or empty body gives null, and malformed JSON throws
     * JsonSyntaxException.
     */
    @Override
    protected ApiResponse<PromoCode> processResponse(int responseCode, String responseString) {
        Log.d("AsyncPromoCode", "Processing response");
        Gson gson = new Gson();

        return gson.fromJson(responseString, API_RESPONSE_TYPE);
    }
}
