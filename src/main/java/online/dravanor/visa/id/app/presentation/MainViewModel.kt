package online.dravanor.visa.id.app.presentation

import androidx.lifecycle.ViewModel
import online.dravanor.visa.id.domain.models.promo.PromoModel
import settings.AppSettings

/** What the screens of one activity share: the promo that is running now. */
class MainViewModel(private val settings: AppSettings) : ViewModel() {

    /** The stored promo while it lasts, else null. */
    val promo: PromoModel? get() = settings.currentPromo()?.takeIf { it.isPromoActive() }

    /** The user answered the rate-app question: it is recorded in the settings. */
    fun onRateAppAnswered() = settings.setRateAppAnswered(true)
}
