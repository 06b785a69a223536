package com.google.android.gms.wallet

import android.content.Intent
import java.util.UUID

/**
 * Stand-in for Google Pay (play-services-wallet), which no registry here serves. Its payment sheet
 * is cancelled unless a test's own call sets [approved]; card recognition is not available.
 */
object Wallet {

    /** Whether the payment sheet pays; only a test sets it. */
    @Volatile
    var approved = false

    /** The Google Pay token of a payment of [amount] in [currency], or null when the user cancelled. */
    fun pay(amount: String, currency: String): String? = if (approved) "gp-" + UUID.randomUUID().toString().take(8) else null

    /** The card-recognition screen needs Google Play services, which this machine lacks. */
    fun paymentCardRecognitionIntent(): Intent = throw UnsupportedOperationException("Card recognition is not available")
}

/** A card read by the card-recognition screen: its number and expiry date. */
class PaymentCardRecognitionResult(val pan: String, val creditCardExpirationDate: CreditCardExpirationDate?) {

    class CreditCardExpirationDate(val month: Int, val year: Int)

    companion object {
        @JvmStatic
        fun getFromIntent(intent: Intent): PaymentCardRecognitionResult? = intent.getStringExtra("pan")?.let {
            PaymentCardRecognitionResult(it, intent.getIntExtra("month", 0).takeIf { m -> m > 0 }
                ?.let { m -> CreditCardExpirationDate(m, intent.getIntExtra("year", 0)) })
        }
    }
}

/** What the Google Pay sheet answers for a payment: its token, or nothing when the answer carries none. */
class PaymentData(val token: String) {

    companion object {
        @JvmStatic
        fun getFromIntent(intent: Intent): PaymentData? = intent.getStringExtra("paymentToken")?.let { PaymentData(it) }
    }
}
