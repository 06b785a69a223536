// Stands in for the user-consent SDK, which Maven Central does not serve: the consent status is a
// setting (SharedPreferences "ump", key "consent_status"), REQUIRED until something else is stored.
package com.google.android.ump

import android.content.Context

object UserMessagingPlatform {

    fun getConsentInformation(context: Context): ConsentInformation = ConsentInformation(context.applicationContext)
}

class ConsentInformation(context: Context) {

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    private val prefs = context.getSharedPreferences("ump", Context.MODE_PRIVATE)

    /**
     * Unset gives REQUIRED; the real SDK starts at UNKNOWN.
     */
    fun getConsentStatus(): Int = prefs.getInt("consent_status", ConsentStatus.REQUIRED)

    /** Forgets the stored status. */
    fun reset() {
        prefs.edit().remove("consent_status").apply()
    }
}
