// Stand-in for the Stripe Android SDK's card input view (com.stripe.android.view), not the real
// library. Written for this app, which uses it as a view type in layouts and bindings and reads
// its card.
package com.stripe.android.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.stripe.android.model.Card

/** A plain LinearLayout with no card fields: nothing is collected or sent. */
class CardInputWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** The card typed in; always null, since this stand-in has no fields to type one into. */
    val card: Card?
        get() = null
}
