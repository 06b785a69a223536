package browser

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object UrlLauncher {

    /** Opens [url] in the browser; nothing happens when no app can show it. */
    fun open(context: Context, url: String) {
        // Only ActivityNotFoundException is swallowed. Any other failure reaches the caller.
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
        }
    }
}
