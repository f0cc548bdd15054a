// Stand-in for the Stripe Android SDK's client (com.stripe.android.Stripe), not the real library.
// Written for this app: a billing service is not rebuilt here, so card payment answers unpaid.
package com.stripe.android

import android.content.Context
import com.stripe.android.model.Card
import com.stripe.android.model.Token

/** Makes no token: every card is refused through the callback's onError. */
class Stripe(context: Context, publishableKey: String) {
    fun createToken(card: Card, callback: ApiResultCallback<Token>) {
        callback.onError(IllegalStateException("Card payments are not available"))
    }
}
