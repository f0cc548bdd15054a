package com.lorrolor.lorrolor.googlepay

import android.app.Activity
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Builds the Google Pay API (version 2) requests for the checkout screens. Card details are
 * tokenized by Stripe as the payment gateway, so the token handed back is a Stripe token object
 * whose "id" the checkout submits to the server, which makes the charge.
 */
object PaymentsUtil {

    /**
     * ENVIRONMENT_TEST returns test cards and tokens only; ENVIRONMENT_PRODUCTION charges real
     * cards and needs a registered merchant.
     */
    val PAYMENTS_ENVIRONMENT = WalletConstants.ENVIRONMENT_TEST

    /**
     * The Stripe account's publishable key, used by Google Pay to create the Stripe token and by
     * the card form to tokenize a typed card.
     */
    const val STRIPE_PUBLISHABLE_KEY = "pk_test_standin"
    private const val STRIPE_API_VERSION = "2018-10-31"

    private const val CURRENCY_CODE = "USD"
    private const val COUNTRY_CODE = "US"

    private val SUPPORTED_NETWORKS = listOf("AMEX", "DISCOVER", "JCB", "MASTERCARD", "VISA")
    private val SUPPORTED_METHODS = listOf("PAN_ONLY", "CRYPTOGRAM_3DS")

    private val baseRequest = JSONObject().apply {
        put("apiVersion", 2)
        put("apiVersionMinor", 0)
    }

    /**
     * The token comes back as a Stripe token object in JSON, e.g. {"id": "tok_...", ...}.
     */
    private fun gatewayTokenizationSpecification(): JSONObject {
        return JSONObject().apply {
            put("type", "PAYMENT_GATEWAY")
            put("parameters", JSONObject().apply {
                put("gateway", "stripe")
                put("stripe:version", STRIPE_API_VERSION)
                put("stripe:publishableKey", STRIPE_PUBLISHABLE_KEY)
            })
        }
    }

    /**
     * The card method used for the readiness check. The billing address, in its minimal format,
     * carries the card holder's name.
     */
    private fun baseCardPaymentMethod(): JSONObject {
        return JSONObject().apply {
            val parameters = JSONObject().apply {
                put("allowedAuthMethods", JSONArray(SUPPORTED_METHODS))
                put("allowedCardNetworks", JSONArray(SUPPORTED_NETWORKS))
                put("billingAddressRequired", true)
                put("billingAddressParameters", JSONObject().apply {
                    put("format", "MIN")
                })
            }
            put("type", "CARD")
            put("parameters", parameters)
        }
    }

    private fun cardPaymentMethod(): JSONObject {
        return baseCardPaymentMethod().apply {
            put("tokenizationSpecification", gatewayTokenizationSpecification())
        }
    }

    /**
     * The client must be created with an Activity so the payment sheet can be shown over it.
     */
    fun createPaymentsClient(activity: Activity): PaymentsClient {
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(PAYMENTS_ENVIRONMENT)
            .build()
        return Wallet.getPaymentsClient(activity, walletOptions)
    }

    /**
     * Asks whether the device can pay with one of the supported cards. Null if the JSON cannot be
     * built.
     */
    fun isReadyToPayRequest(): JSONObject? {
        return try {
            JSONObject(baseRequest.toString()).apply {
                put("allowedPaymentMethods", JSONArray().put(baseCardPaymentMethod()))
            }
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * A final price in US dollars, with the e-mail address requested at the top level of the
     * result. Null if the JSON cannot be built.
     *
     * @param price the total as a decimal string, e.g. "4.99"
     */
    fun getPaymentDataRequest(price: String): JSONObject? {
        return try {
            JSONObject(baseRequest.toString()).apply {
                put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod()))
                put("transactionInfo", JSONObject().apply {
                    put("totalPrice", price)
                    put("totalPriceStatus", "FINAL")
                    put("countryCode", COUNTRY_CODE)
                    put("currencyCode", CURRENCY_CODE)
                })
                put("emailRequired", true)
            }
        } catch (e: JSONException) {
            null
        }
    }
}

/**
 * Turns an amount in micros into a price with two decimals, e.g. 4990000 gives "4.99".
 */
fun microsToString(micros: Long): String {
    return BigDecimal(micros)
        .divide(BigDecimal(1000000))
        .setScale(2, RoundingMode.HALF_EVEN)
        .toString()
}
