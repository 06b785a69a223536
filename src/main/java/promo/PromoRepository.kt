package promo

import dao.PhotoDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import online.dravanor.visa.id.domain.models.promo.PromoModel
import settings.AppSettings

/** Whether a promo may be offered, from the stored photos and the promo in the settings; starts promos. */
class PromoRepository(private val store: AppSettings, private val photoDao: PhotoDao) {

    /** The before-upload promo: no photo uploaded yet and no promo running. */
    suspend fun isAvailable(): Boolean = !promoRunning() && !withContext(Dispatchers.IO) { photoDao.hasUploadedPhoto() }

    /** The after-upload promo: no promo running. */
    suspend fun isPromoEnabled(): Boolean = !promoRunning()

    /** Whether the user bought any photo. */
    suspend fun isPurchased(): Boolean = withContext(Dispatchers.IO) { photoDao.hasBoughtPhoto() }

    /** Starts a promo now, unless one is running or the values make none; true when it started. */
    suspend fun applyPromo(type: String, durationMinutes: Long, discountPercent: Long): Boolean {
        // A duration of zero or less, a discount outside 1 to 100 percent, or a promo that is
        // still active refuses the start. The stored promo then stays as it was.
        if (durationMinutes <= 0 || discountPercent !in 1..100 || promoRunning()) return false
        // The start time is now, in epoch milliseconds. This replaces any stored promo, expired or
        // not.
        store.setPromo(PromoModel(type, System.currentTimeMillis(), durationMinutes, discountPercent))
        return true
    }

    /**
     * A missing promo, or one whose stored text no longer decodes, counts as not running.
     */
    private fun promoRunning() = store.currentPromo()?.isPromoActive() == true
}
