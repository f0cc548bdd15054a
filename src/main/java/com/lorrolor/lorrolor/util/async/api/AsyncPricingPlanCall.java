package com.lorrolor.lorrolor.util.async.api;

import com.lorrolor.lorrolor.pricing.PricingPlans;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * An API call representing retrieval of the pricing plans
 */
public class AsyncPricingPlanCall extends AsyncApiCall<PricingPlans> {

    /**
     * This keeps the generic ApiResponse<PricingPlans> type at runtime for Gson.
     */
    private static final Type API_RESPONSE_TYPE =
            new TypeToken<ApiResponse<PricingPlans>>(){}.getType();

    /**
     * Creates an API call object ready for use. This call includes the client id inputs.
     *
     * @param username userid of the user for whom the call is being made
     * @param userToken user token for the user for whom the call is being made
     * @param responseListener a {@link OnApiResponseListener} that acts as the PricingPlans
     *                         callback method.
     */
    public AsyncPricingPlanCall(
            String username,
            String userToken,
            OnApiResponseListener<PricingPlans> responseListener) {

        super(ApiConstants.GET_PRICING_PLANS_ENDPOINT_URL, responseListener);

        // The client id inputs are added before the user fields.
        addClientIdToForm();

        addFormInput("userid", username);
        addFormInput("usertoken", userToken);

    }

    /**
     * This method processes the HTTPURLConnection results. It will be given the code passed from an HTTPURLConnection
     * as well as that connection's response string. From there the response should be processed and returned as
     * a custom {@link ApiResponse} object of this AsyncApiCall's generic type.
     *
     * @param responseCode the code returned from a HTTPURLConnection
     * @param responseString the string returned from a HTTPURLConnection.
     *
     * @return a custom {@link ApiResponse} object of this AsyncApiCall's generic type.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected ApiResponse<PricingPlans> processResponse(int responseCode, String responseString) {
        // responseCode is not consulted, so every body is parsed as ApiResponse<PricingPlans>.
        Gson gson = new Gson();

        // A null or empty response yields null, and malformed JSON throws JsonSyntaxException.
        return gson.fromJson(responseString, API_RESPONSE_TYPE);
    }
}
