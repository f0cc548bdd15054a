/*
 * Sends a referral account's payee, contact and website details, along with the user's id and
 * token, to the add-or-update endpoint, and turns the JSON reply into an ApiResponse holding a
 * ReferralAddUpdateResponse. The constructor queues every form field before the call runs.
 * processResponse is then handed the reply text and decodes it with Gson.
 */
package com.lorrolor.lorrolor.util.async.api;

import com.lorrolor.lorrolor.referral.model.ReferralAddUpdateResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/*
    Referral Account Add or Update
 */
public class AsyncReferralAccountAddUpdateRequest extends AsyncApiCall<ReferralAddUpdateResponse> {

    private static final String TAG = "AsyncReferralAccount";
    /**
     * The TypeToken subclass keeps the full generic type ApiResponse<ReferralAddUpdateResponse>,
     * which a plain class literal would lose to erasure. Gson needs it to fill the nested payload
     * with the right class.
     */
    private static final Type API_RESPONSE_TYPE = new TypeToken<ApiResponse<ReferralAddUpdateResponse>>() {}.getType();

    public AsyncReferralAccountAddUpdateRequest(String username, String usertoken,
                                                String payeeName, String payeeAddr1, String payeeAddr2, String payeeCity, String payeeState, String payeeZip, String payeePhone,
                                                String paypal, String taxclass,
                                                String contactName, String contactAddr1, String contactAddr2, String contactCity, String contactState, String contactZip, String contactPhone, String contactEmail,
                                                String websiteName, String websiteUrl, String websiteDesc,
                                                String referral, String comments,
                                                OnApiResponseListener<ReferralAddUpdateResponse> onApiResponseListener) {

        super(ApiConstants.REFERRAL_ADD_UPDATE_ENDPOINT_URL, onApiResponseListener);

        // No argument is checked here. Each one is handed to addFormInput under the field name the
        // server expects, after the client id inputs.
        addClientIdToForm();

        addFormInput("userid", username);
        addFormInput("usertoken", usertoken);

        addFormInput("payee_name", payeeName);
        addFormInput("payee_addr1", payeeAddr1);
        addFormInput("payee_addr2", payeeAddr2);
        addFormInput("payee_city", payeeCity);
        addFormInput("payee_state", payeeState);
        addFormInput("payee_zip", payeeZip);
        addFormInput("payee_phone", payeePhone);
        addFormInput("paypal", paypal);
        addFormInput("taxclass", taxclass);

        addFormInput("contact_name", contactName);
        addFormInput("contact_addr1", contactAddr1);
        addFormInput("contact_addr2", contactAddr2);
        addFormInput("contact_city", contactCity);
        addFormInput("contact_state", contactState);
        addFormInput("contact_zip", contactZip);
        addFormInput("contact_phone", contactPhone);
        addFormInput("contact_email", contactEmail);

        addFormInput("website_name", websiteName);
        addFormInput("website_url", websiteUrl);
        addFormInput("website_desc", websiteDesc);

        addFormInput("referral", referral);
        addFormInput("comments", comments);

    }

    @Override
    protected ApiResponse<ReferralAddUpdateResponse> processResponse(int responseCode, String responseString) {
        // The result depends only on the body text. Malformed JSON makes Gson throw
        // JsonSyntaxException, and a null body yields null.
        Gson gson = new Gson();
        return gson.fromJson(responseString, API_RESPONSE_TYPE);
    }
}
