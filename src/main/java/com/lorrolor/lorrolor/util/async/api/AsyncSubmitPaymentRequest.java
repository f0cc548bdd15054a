/*
 * Posts a payment to the payment endpoint. It sends the user's credentials and client id, the
 * buyer's name and email, and the service being bought with its amount. It also sends a Stripe
 * token and the subscription, price, promo, trial and period settings, all as form fields. The
 * reply is parsed into an ApiResponse with no payload.
 */
package com.lorrolor.lorrolor.util.async.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AsyncSubmitPaymentRequest extends AsyncApiCall<Void>{
    static final String TAG = "AsyncSubmitPayment";

    private static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<Void>>(){}.getType();

    /**
     * Static because it is called inside the super(...) argument, before the instance exists.
     */
    private static String getEndPointUrl(){
        return ApiConstants.SUBMIT_PAYMENT_ENDPOINT_URL;
    }


    /**
     * Every argument is added without a null check, unlike the optional fields of the change
     * request. The server keys are the snake_case strings below, so stripeToken goes out as
     * stripe_token and trialMonths as trial_months.
     */
    public AsyncSubmitPaymentRequest(String userId, String userToken, String name, String email, String service_name, String serviceid,
                                     String amount, String stripeToken, String subscription, String price_api_id,  String promo_api_id,
                                     String trialMonths, String period, OnApiResponseListener<Void> listener){
        super(getEndPointUrl(), listener);

        addClientIdToForm();
        addFormInput("userid", userId);
        addFormInput("usertoken", userToken);
        addFormInput("name",  name );
        addFormInput("email",  email );
        addFormInput("service_name",  service_name );

        addFormInput("serviceid",  serviceid );
        addFormInput("amount",  amount );
        addFormInput("stripe_token",  stripeToken );
        addFormInput("subscription", subscription );

        addFormInput("price_api_id",  price_api_id );
        addFormInput("promo_api_id",  promo_api_id );
        addFormInput("trial_months",  trialMonths );
        addFormInput("period", period );
    }

    @Override
    protected ApiResponse<Void> processResponse(int statusCode, String responseBody) {
        return new Gson().fromJson(responseBody, API_RESPONSE_TYPE);
    }

}
