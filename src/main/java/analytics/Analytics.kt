package analytics

/** The screens' analytics events, through [AnalyticsTracker]. */
class Analytics(private val tracker: AnalyticsTracker) {
    fun logEvent(event: AnalyticsTracker.Event) = tracker.track(event)
}
