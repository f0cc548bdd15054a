// Stand-in for the Stripe Android SDK (com.stripe.android.model.Token), not the real library.
package com.stripe.android.model

/** A Stripe token; its id is what the app submits. */
class Token(val id: String)
