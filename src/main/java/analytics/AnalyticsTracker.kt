/*
 * Records analytics events and errors in memory and in the log, and exposes them for reading. Each
 * Event subclass fixes a name and turns its parameter pairs into a map. track appends the event
 * under a lock, logs it at info level and, for any promo-shown event, flips promoFlow to true.
 * Errors go through trackError as a private error event logged at error level. logEvent, logError
 * and report are aliases of these two.
 */
package analytics

import android.util.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The app's own analytics. Every tracked event and error is kept, in order, in [events] and
 * written to the log; no analytics SDK is behind it.
 */
class AnalyticsTracker {

    /** An analytics event: a name and its parameters. */
    abstract class Event(val name: String, vararg params: Pair<String, Any?>) {
        /**
         * toMap keeps the last value when a key repeats, and a null value stays in the map.
         */
        val params: Map<String, Any?> = params.toMap()

        class OpenReview : Event("open_review")
        class PermissionDenied(permission: String) :
            Event("permission_denied", "permission" to permission)
        class PermissionGranted(permission: String) :
            Event("permission_granted", "permission" to permission)
        class PromoNotification(type: String) : Event("promo_notification_opened", "type" to type)
        class ReviewDigitalOpened(photoKey: String) :
            Event("review_digital_opened", "photo_key" to photoKey)
        class ReviewPaperOpened(photoKey: String) :
            Event("review_paper_opened", "photo_key" to photoKey)
        /**
         * Open so that the companion's PromoShownEvent can extend it and still count as a shown
         * promo in track.
         */
        open class PromoShownEvent(promoType: String) :
            Event("promo_shown", "promo_type" to promoType)
        class FiveStarRating : Event("five_star_rating")
        class NpsRating(stars: Int) : Event("nps_rating", "stars" to stars)
        class LinkExpired(link: String) : Event("link_expired", "link" to link)
        class PhotoStatusChanged(status: String?) :
            Event("photo_status_changed", "status" to status)
        class PaymentFailed(reason: String) : Event("payment_failed", "reason" to reason)
        class LikeClicked : Event("rate_app_like")
        class DontLikeClicked : Event("rate_app_dont_like")

        /**
         * This is the info log line, for example "nps_rating {stars=5}".
         */
        override fun toString(): String = "$name $params"
    }

    /** Events of the document chooser, the share flow and the promo reminders. */
    object AnalyticsCompanion {
        class DocumentSelected(id: String, name: String) :
            Event("document_selected", "document_id" to id, "document_name" to name)
        class PopularDocumentSelected(id: String, name: String) :
            Event("popular_document_selected", "document_id" to id, "document_name" to name)
        class PrinterSource(source: String) : Event("printer_source", "source" to source)
        class PromoShownEvent(promoType: String) : Event.PromoShownEvent(promoType)
        class ShareEvent : Event("share")
        class UnpaidPhotoOpened : Event("unpaid_photo_opened")
    }

    /**
     * Keeps the throwable's class name and its message, which may be null.
     */
    private class ErrorEvent(error: Throwable) :
        Event("error", "type" to error.javaClass.name, "message" to error.message)

    /**
     * Every read and write of this list synchronizes on the list itself.
     */
    private val tracked = mutableListOf<Event>()
    /**
     * Once set to true it never goes back to false within this tracker.
     */
    private val promoShown = MutableStateFlow(false)

    /** Everything tracked so far, oldest first. */
    val events: List<Event>
        get() = synchronized(tracked) { tracked.toList() }

    /** Turns true once a promo has been shown: a [Event.PromoShownEvent] was tracked. */
    val promoFlow: Flow<Boolean> = promoShown.asStateFlow()

    fun track(event: Event) {
        synchronized(tracked) { tracked += event }
        Log.i(TAG, event.toString())
        // The check is by type, so AnalyticsCompanion.PromoShownEvent also sets the flag.
        if (event is Event.PromoShownEvent) promoShown.value = true
    }

    fun logEvent(event: Event) = track(event)

    fun trackError(error: Throwable) {
        // Errors never touch promoFlow, because ErrorEvent is not a PromoShownEvent.
        synchronized(tracked) { tracked += ErrorEvent(error) }
        Log.e(TAG, "error", error)
    }

    /**
     * This and report only narrow the argument to Exception; both behave as trackError.
     */
    fun logError(error: Exception) = trackError(error)

    fun report(error: Exception) = trackError(error)

    private companion object {
        const val TAG = "AnalyticsTracker"
    }
}
