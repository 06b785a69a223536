package messages

import android.app.Activity
import android.content.Context
import android.widget.Toast

object Shower {

    /** Shows [toast], unless [context] is an activity that is already finishing. */
    fun show(toast: Toast, context: Context) {
        // A toast shown from a finishing activity is dropped.
        if (context is Activity && context.isFinishing) return
        toast.show()
    }
}
