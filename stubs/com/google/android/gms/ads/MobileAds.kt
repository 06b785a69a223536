// Stands in for the mobile ads SDK, which Maven Central does not serve: starting it only reports
// back on the main thread.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

object MobileAds {

    fun initialize(context: Context, onInitialized: () -> Unit) {
        Handler(Looper.getMainLooper()).post(onInitialized)
    }
}
