package promo

import android.content.Context

/**
 * State of the promo reminders, kept in SharedPreferences: whether the app is paused, that is out
 * of the foreground, as MainActivity reports it.
 */
class PromoStateStore(context: Context) {

    /**
     * This uses its own file, apart from the app settings, so reset and clear remove only reminder
     * state.
     */
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * apply saves in memory at once and on disk later, without blocking the caller.
     */
    fun pause() = prefs.edit().putBoolean(KEY_PAUSED, true).apply()

    fun resume() = prefs.edit().putBoolean(KEY_PAUSED, false).apply()

    /** Removes all stored promo reminder state. */
    fun reset() = prefs.edit().clear().apply()

    fun clear() = reset()

    private companion object {
        const val PREFS_NAME = "promo_state"
        const val KEY_PAUSED = "paused"
    }
}
