/*
 * Handles a star-rating intent on the IntentService worker thread. It reads the photo id, star
 * count and photo key, logs the rating to analytics, sends it through NpsRepository, and cancels
 * notification 999.
 */
package online.dravanor.visa.id.app.presentation.features.nps

import analytics.AnalyticsTracker
import android.app.IntentService
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import repository.NpsRepository

class NpsService : IntentService("NpsService") {

    companion object

    /**
     * Both dependencies are resolved from Koin with get() when the service is constructed.
     */
    private val analyticsTracker: AnalyticsTracker = get()
    val npsRepository: NpsRepository = get()

    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            // getInt returns 0 for a missing key, so photoId and stars are null only when extras
            // is null, while photoKey is also null when the key is missing.
            val photoId = intent.extras?.getInt("photo_id")
            val stars = intent.extras?.getInt("stars")
            val photoKey = intent.extras?.getString("photoKey")
            if (photoId != null && stars != null && photoKey != null) {
                // A five-star rating logs FiveStarRating in addition to the NpsRating event below.
                if (stars == 5) {
                    analyticsTracker.logEvent(AnalyticsTracker.Event.FiveStarRating())
                }
                analyticsTracker.logEvent(AnalyticsTracker.Event.NpsRating(stars));

                // The post runs in a new IO scope, and onHandleIntent returns without waiting for
                // it.
                CoroutineScope(Dispatchers.IO).launch {
                    npsRepository.postNps(photoId, photoKey, stars)
                }
                (applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
                    999
                )
            }
        }
    }



}
