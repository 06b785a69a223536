// Stands in for the Microsoft Clarity session-analytics SDK, which Maven Central does not serve;
// it only records that it was initialised.
package com.microsoft.clarity

import android.app.Activity

object Clarity {

    /** The config of the last [initialize]; null before it. */
    @Volatile
    var config: ClarityConfig? = null
        private set

    val isInitialized: Boolean
        get() = config != null

    fun initialize(activity: Activity, config: ClarityConfig) {
        this.config = config
    }
}
