package com.braintreepayments.api

import java.util.UUID

/**
 * Stand-in for Braintree's payment SDK (card, PayPal and local payments such as BLIK and
 * Przelewy24), which no registry here serves. It takes no money: every payment is declined,
 * unless a test's own call sets [approved].
 */
class BraintreeClient(private val clientToken: String) {

    /** Charges [amount] in [currency] by [method]; answers the transaction id, or throws when declined. */
    fun sale(method: String, amount: String, currency: String): String {
        if (clientToken.isEmpty()) throw InvalidArgumentException("No client token")
        if (!approved) throw PaymentDeclinedException("Payment declined ($method, $amount $currency)")
        return "bt-" + UUID.randomUUID().toString().take(8)
    }

    companion object {
        /** Whether payments go through; only a test sets it. */
        @Volatile
        var approved = false
    }
}

class InvalidArgumentException(message: String) : Exception(message)

class PaymentDeclinedException(message: String) : Exception(message)
