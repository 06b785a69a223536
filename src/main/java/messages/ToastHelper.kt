package messages

import android.content.Context
import online.dravanor.visa.id.utils.ToastFactory

object ToastHelper {

    /** Shows [text] in a toast, short for [length] 0 and long otherwise, centred when [centered]. */
    fun show(context: Context, text: String, length: Int, centered: Boolean) {
        // Length becomes Toast's duration, where LENGTH_SHORT is 0 and LENGTH_LONG is 1.
        ToastFactory.create(context, text, centered).apply { duration = length }.show()
    }
}
