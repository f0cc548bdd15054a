// Stand-in for the Google Pay API (com.google.android.gms.wallet), not the real library.
// Written for this app from its own calls; only the members the app uses are here.
// No payment service is reached: the client answers unpaid (see PaymentsClient).
package com.google.android.gms.wallet;

/** The environments a {@link PaymentsClient} can be made for. */
public final class WalletConstants {
    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int ENVIRONMENT_TEST = 2;

    private WalletConstants() {
    }
}
