// Stands in for the mobile ads SDK's full-screen ad, which Maven Central does not serve: the ad
// loads at once, and showing it closes it again; no ad content is fetched or drawn.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

class InterstitialAd private constructor(val adUnitId: String) {

    /** Shows the ad over [activity]; [onDismissed] runs when it is closed. */
    fun show(activity: Activity, onDismissed: () -> Unit) {
        Log.i("InterstitialAd", "shown and closed: $adUnitId")
        Handler(Looper.getMainLooper()).post(onDismissed)
    }

    companion object {
        /** Loads an ad for [adUnitId] and hands it to [onLoaded] on the main thread. */
        fun load(context: Context, adUnitId: String, onLoaded: (InterstitialAd?) -> Unit) {
            // Always hands over an ad, never null; a real ad load can fail.
            Handler(Looper.getMainLooper()).post { onLoaded(InterstitialAd(adUnitId)) }
        }
    }
}
