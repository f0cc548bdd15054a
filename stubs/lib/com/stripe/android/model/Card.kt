// Stand-in for the Stripe Android SDK (com.stripe.android.model.Card), not the real library.
package com.stripe.android.model

/** A card as typed into the card widget. */
class Card
