/*
 * Groups the screen and purchase events, each a fixed name with its parameters, that screens pass
 * to AnalyticsTracker.
 */
package analytics

import analytics.AnalyticsTracker.Event

/** The screens' events, tracked through [AnalyticsTracker]. */
object AnalyticsEvent {

    /**
     * ScreenAnalytics fills the screen in with the fragment's screen name.
     */
    class ScreenOpened(screen: String) : Event("screen_opened", "screen" to screen)

    class PurchaseStarted(screen: String, price: String, currency: String) :
        Event("purchase_started", "screen" to screen, "price" to price, "currency" to currency)

    /**
     * Events of the purchase screen; of these, only ProductFeatureClicked carries a parameter.
     */
    object Purchase {
        class ChildAgeInfoShown : Event("purchase_child_age_info_shown")
        class ChildAgeConfirmed : Event("purchase_child_age_confirmed")
        class ChildAgeTooltipOpened : Event("purchase_child_age_tooltip_opened")
        class PhotoTapped : Event("purchase_photo_tapped")
        class ProductFeatureClicked(feature: String) : Event("purchase_product_feature_clicked", "feature" to feature)
    }
}
