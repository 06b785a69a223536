package online.dravanor.visa.id.utils

import Yd.DebugFlags
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.annotation.StringRes

object AppUtils {

    /** The string, formatted with [args] when there are any, so a lone `%` is kept as is. */
    fun getString(context: Context, @StringRes resId: Int, vararg args: Any?): String =
        if (args.isEmpty()) context.getString(resId) else context.getString(resId, *args)

    fun stringOf(context: Context, @StringRes resId: Int): String = context.getString(resId)

    /** True for null, empty or whitespace-only text. */
    fun isEmpty(text: String?): Boolean = text.isNullOrBlank()

    fun isDebugBuild(): Boolean = DebugFlags.isEnabled()

    /** Whether the promo reminders can run here: they format their durations with android.icu (API 24). */
    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    fun isPromoAllowed(): Boolean = isSupported()

    /** Opens the app's store page, in the web browser when no store app is installed. */
    fun openReviewPage(activity: Activity) {
        val id = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
        } catch (e: ActivityNotFoundException) {
            val page = Uri.parse("https://play.google.com/store/apps/details?id=$id")
            activity.startActivity(Intent(Intent.ACTION_VIEW, page))
        }
    }
}
