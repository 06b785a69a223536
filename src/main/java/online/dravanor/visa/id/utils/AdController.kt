package online.dravanor.visa.id.utils

import android.app.Activity
import com.google.android.gms.ads.InterstitialAd
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Loads and shows the interstitial ad (the ad SDK). */
class AdController {

    /** The loaded ad, or null when none could be loaded. */
    suspend fun loadAd(activity: Activity): InterstitialAd? = suspendCancellableCoroutine { continuation ->
        InterstitialAd.load(activity, AD_UNIT) { ad -> if (continuation.isActive) continuation.resume(ad) }
    }

    /** Shows [ad] and returns once the user has closed it. */
    suspend fun showAd(activity: Activity, ad: InterstitialAd) = suspendCancellableCoroutine { continuation ->
        ad.show(activity) { if (continuation.isActive) continuation.resume(Unit) }
    }

    /**
     * AD_UNIT names the ad unit every load asks for. Both suspend functions resume only while the
     * coroutine is active, so a callback arriving after cancellation, or a second one, is dropped.
     */
    private companion object {
        const val AD_UNIT = "purchase_free_photo"
    }
}
