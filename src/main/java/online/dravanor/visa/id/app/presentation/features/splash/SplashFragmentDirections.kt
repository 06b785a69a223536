/*
 * Builds the NavDirections for each way out of the splash. Every action pairs a navigation action
 * id with a Bundle of arguments under fixed keys, and the target screens must read them under the
 * same keys. The three toDefault overloads lead to the same destination and differ only in the
 * extras they add.
 */
package online.dravanor.visa.id.app.presentation.features.splash

import android.os.Bundle
import androidx.navigation.NavDirections
import online.dravanor.visa.id.domain.models.DownloadDocumentData
import online.dravanor.visa.id.presentation.R

/**
 * The splash destination's actions (Safe Args form): the home, a web page, the download
 * (onboarding) flow and the home opened from a link.
 */
object SplashFragmentDirections {

    /**
     * One private NavDirections type serves every action; it only holds the id and the Bundle it
     * is given.
     */
    private class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

    fun toDefault(fromSplash: Boolean = false): NavDirections =
        Action(R.id.toDefault, Bundle().apply { putBoolean("fromSplash", fromSplash) })

    /** Home with the review notification that opened the app. */
    fun toDefault(reviewNotification: SplashStartParams.ReviewNotificationParams): NavDirections =
        Action(R.id.toDefault, Bundle().apply {
            putBoolean("fromSplash", true)
            putParcelable("notificationType", reviewNotification.reviewNotificationType)
            putString("notificationId", reviewNotification.reviewNotificationPhotoKey)
        })

    /**
     * Here fromSplash is always true, while deep and deepLink are passed on as given, so deepLink
     * may be null.
     */
    fun toDefault(deep: Boolean, deepLink: String?): NavDirections =
        Action(R.id.toDefault, Bundle().apply {
            putBoolean("fromSplash", true)
            putBoolean("deep", deep)
            putString("deepLink", deepLink)
        })

    fun toWeb(url: String?, fromSplash: Boolean): NavDirections =
        Action(R.id.toWeb, Bundle().apply {
            putString("url", url)
            putBoolean("fromSplash", fromSplash)
        })

    fun toDownload(documentData: DownloadDocumentData?): NavDirections =
        Action(R.id.toDownload, Bundle().apply { putParcelable("documentData", documentData) })

    fun toMain(link: String): NavDirections =
        Action(R.id.toMain, Bundle().apply {
            putBoolean("fromSplash", true)
            putString("deepLink", link)
        })
}
