package analytics

/** The screens' name for the app's analytics (gaps.md cluster 8): the same class as AnalyticsTracker. */
typealias Analytics = AnalyticsTracker
