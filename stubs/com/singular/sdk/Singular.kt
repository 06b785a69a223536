// Stands in for the Singular attribution SDK (com.singular.sdk), which Maven Central does not
// serve; it only records that it was initialised.
package com.singular.sdk

import android.content.Context

object Singular {

    /** The config of the last [init]; null before it. */
    @Volatile
    var config: SingularConfig? = null
        private set

    val isInitialized: Boolean
        get() = config != null

    fun init(context: Context, config: SingularConfig) {
        this.config = config
    }
}
