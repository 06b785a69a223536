package online.dravanor.visa.id.app.presentation

import androidx.lifecycle.ViewModel
import online.dravanor.visa.id.domain.models.promo.PromoModel
import preferences.PayPalStore

/** What the screens of one activity share: the promo that is running now. */
class MainViewModel(private val settings: PayPalStore) : ViewModel() {

    /** The stored promo while it lasts, else null. */
    val promo: PromoModel? get() = settings.currentPromo()?.takeIf { it.isPromoActive() }
}
