package online.dravanor.visa.id.utils

import android.content.Context
import android.view.Gravity
import android.widget.Toast

object ToastFactory {

    /** A long toast with [text], in the middle of the screen when [centered]. */
    fun create(context: Context, text: String, centered: Boolean): Toast {
        // Always long. This only builds the toast; the caller must call show().
        val toast = Toast.makeText(context, text, Toast.LENGTH_LONG)
        if (centered) toast.setGravity(Gravity.CENTER, 0, 0)
        return toast
    }
}
