package com.fenvivia.androidapi.services

import android.app.Activity
import java.util.UUID

/** Asked by the service for a new token when its token expired. */
fun interface TokenProvider {
    fun getNewToken()
}

interface FenviviaServiceCallback {
    fun onSuccess()
    fun onFailure()
}

/**
 * Stand-in for the FenviVia payment SDK (com.fenvivia.androidapi), which no registry serves.
 * Setup succeeds with any token; it takes no money: every payment is declined, unless a test's
 * own call sets [approved].
 */
class FenviViaService private constructor() {

    private var token: String? = null

    fun setup(token: String, tokenProvider: TokenProvider, currency: String, activity: Activity, callback: FenviviaServiceCallback) {
        this.token = token
        if (token.isEmpty()) callback.onFailure() else callback.onSuccess()
    }

    /** Charges [amount] in [currency] by [method]; answers the transaction id, or null when declined. */
    fun pay(method: String, amount: String, currency: String): String? =
        if (approved && token != null) "fv-" + UUID.randomUUID().toString().take(8) else null

    companion object {
        private val instance = FenviViaService()

        @JvmStatic
        fun getInstance(): FenviViaService = instance

        /** Whether payments go through; only a test sets it. */
        @Volatile
        var approved = false
    }
}
