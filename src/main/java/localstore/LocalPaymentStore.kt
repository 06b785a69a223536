package localstore

import android.content.Context

/** The local payment (BLIK, Przelewy24) whose bank page is open, if any. */
class LocalPaymentStore(context: Context) {
    private val prefs = context.getSharedPreferences("local_payment", Context.MODE_PRIVATE)

    /**
     * A null method removes the entry; apply writes to disk in the background.
     */
    fun setPending(method: String?) = prefs.edit().putString(KEY, method).apply()

    private companion object {
        const val KEY = "pending"
    }
}
