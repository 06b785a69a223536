/*
 * Stores reminder and promo flags in the app-private "reminders" preferences file. Each setter
 * writes one boolean key.
 */
package preferences

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Flags of the reminder and promo notifications, kept in SharedPreferences. */
class ReminderPreferences(context: Context) {

    private val prefs = context.getSharedPreferences("reminders", Context.MODE_PRIVATE)

    suspend fun setPromoActivated(activated: Boolean) = put("promo_activated", activated)

    suspend fun setPromoDisplayed(displayed: Boolean) = put("promo_displayed", displayed)

    suspend fun setReminderEnabled(enabled: Boolean) = put("reminder_enabled", enabled)

    suspend fun setAfterPurchasePromoShown(shown: Boolean) = put("after_purchase_promo_shown", shown)

    suspend fun setEnabled(enabled: Boolean) = put("enabled", enabled)

    /**
     * Writes on the IO dispatcher with commit, which blocks until the value is saved, so each
     * setter returns only afterwards; commit's success flag is dropped and Unit is returned.
     */
    private suspend fun put(key: String, value: Boolean) = withContext(Dispatchers.IO) {
        prefs.edit().putBoolean(key, value).commit()
        Unit
    }
}
