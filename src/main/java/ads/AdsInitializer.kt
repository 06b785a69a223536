/*
 * Starts the ad SDK with the application context and suspends the caller until the SDK reports
 * that it is ready.
 */
package ads

import android.app.Activity
import com.google.android.gms.ads.MobileAds
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Starts the ad SDK once; later calls return at once. */
object AdsInitializer {

    @Volatile
    private var initialized = false

    suspend fun initialize(activity: Activity) {
        if (initialized) return
        suspendCancellableCoroutine { continuation ->
            MobileAds.initialize(activity.applicationContext) {
                initialized = true
                // The callback can arrive after the caller was cancelled, and resuming a cancelled
                // continuation is not allowed, so the resume is skipped then.
                if (continuation.isActive) continuation.resume(Unit)
            }
        }
    }
}
