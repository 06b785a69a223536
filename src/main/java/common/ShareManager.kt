/*
 * Builds an ACTION_SEND intent for one image with optional text, and starts it inside the system
 * chooser, whose title comes from a string resource.
 */
package common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.stringResource

/** Hands a photo to another app through Android's share sheet. */
class ShareManager {

    fun share(activity: Activity, image: Uri, text: String?) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, image)
            text?.let { putExtra(Intent.EXTRA_TEXT, it) }
            // The read grant lets the receiving app open the content URI, which it could not read
            // otherwise.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(Intent.createChooser(send, activity.stringResource(R.string.share_chooser_title)))
    }
}
