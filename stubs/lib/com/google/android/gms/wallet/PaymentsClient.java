// Stand-in for the Google Pay API (com.google.android.gms.wallet), not the real library.
// Written for this app from its own calls; only the members the app uses are here.
// No payment service is reached: the client answers unpaid (see PaymentsClient).
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Answers unpaid: {@link #isReadyToPay} completes with false and {@link #loadPaymentData} fails
 * with an ApiException (status API_NOT_CONNECTED), since no payment service is reachable.
 *
 * <p>Tests only: setting {@link #testPaymentDataJson} to a PaymentData JSON makes the client
 * answer paid (isReadyToPay true, loadPaymentData completing with that JSON). Nothing in the
 * stand-in sets it.
 */
public class PaymentsClient {

    /** Test hook, null (unpaid) by default; see the class comment. Only test code may set it. */
    public static volatile String testPaymentDataJson = null;

    private final int environment;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        if (request == null) throw new NullPointerException("request");
        return Tasks.forResult(testPaymentDataJson != null);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        if (request == null) throw new NullPointerException("request");
        String paid = testPaymentDataJson;
        if (paid != null) return Tasks.forResult(PaymentData.fromJson(paid));
        String where = environment == WalletConstants.ENVIRONMENT_TEST ? "test" : "production";
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED,
                "no payment service in this build (" + where + " environment): no payment data")));
    }
}
