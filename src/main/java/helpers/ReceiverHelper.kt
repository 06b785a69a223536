package helpers

import analytics.AnalyticsTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** What a broadcast receiver needs from the app (Koin). */
class ReceiverHelper : KoinComponent {
    /**
     * Resolved from Koin on first read, so the receiver needs no constructor arguments.
     */
    val analytics: AnalyticsTracker by inject()
}
