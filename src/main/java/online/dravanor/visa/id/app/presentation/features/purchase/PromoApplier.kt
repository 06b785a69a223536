/*
 * Applies a promo to the purchase screen. It stores the promo in the fragment's arguments,
 * switches the printout and promo summaries to show the discount, sets the badge percentage,
 * refreshes the buy button label and finally passes the promo to the view model. A null promo
 * changes nothing.
 */
package online.dravanor.visa.id.app.presentation.features.purchase

import online.dravanor.visa.id.domain.models.promo.PromoModel
import pricing.PriceFormatter
import databinding.PurchaseBinding

class PromoApplier(
    private val promo: PromoModel?,
    private val fragment: PurchaseFragmentV2,
    private val binding: PurchaseBinding,
) {
    operator fun invoke() {
        if (promo != null) {
            // Stored under the "promoModel" key in the argument bundle, so later reads of the
            // fragment's arguments see the promo.
            fragment.requireArguments().putParcelable("promoModel", promo)

            val priceMode = if (fragment.shouldShowDecimalsFor()) {
                PriceFormatter.PriceMode.FORCE_DECIMAL
            } else {
                PriceFormatter.PriceMode.STANDARD
            }

            // The printout's decimal price is set only when a printout is already selected in the
            // view model.
            fragment.viewModel.selectedPrintout?.let { printoutModel ->
                val formattedPrice = fragment.formatPriceOf(printoutModel.price)
                binding.printoutSummary.setDecimalPrice(
                    formattedPrice,
                    fragment.photoDataOf.currency,
                    priceMode
                )
            }

            binding.promoSummary.showDiscount()
            binding.printoutSummary.showDiscount()
            // The discount percent is truncated to an Int for the badge, so 15.9 shows as 15.
            binding.promoBadge.setPromo(promo.promoDiscountPercent.toInt())
            // The promo summary shows finalPriceOf(true). The button label is refreshed before the
            // view model receives the promo, so all screen updates come first.
            binding.promoSummary.setDecimalPrice(
                fragment.run { finalPriceOf(true) },
                fragment.photoDataOf.currency,
                priceMode
            )
            fragment.refreshBuyButtonLabel()
            fragment.viewModel.applyPromo(promo)
        }
    }
}
