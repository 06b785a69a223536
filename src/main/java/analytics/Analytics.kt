package analytics

/** The screens' name for the app's analytics: the same class as AnalyticsTracker. */
typealias Analytics = AnalyticsTracker
