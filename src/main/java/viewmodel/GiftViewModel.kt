package viewmodel

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import online.dravanor.visa.id.domain.utils.DomainUtils

/** The gift screen: the gift's value (remote config giftValue); a visit to the website counts as a share. */
class GiftViewModel(private val config: DomainUtils, private val tracker: AnalyticsTracker) : ViewModel() {

    /**
     * The value is read from the config on each call, never kept in the view model.
     */
    fun getGiftValue(): String = config.config.giftValue

    fun onWebsiteOpened() = tracker.track(AnalyticsTracker.AnalyticsCompanion.ShareEvent())
}
