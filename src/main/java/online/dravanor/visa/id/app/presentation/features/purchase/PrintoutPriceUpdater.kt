/*
 * Updates the printout summary for a selected printout. It records the model, picks a price mode
 * from the fragment, then writes the price, whose form depends on whether a promo is set.
 */
package online.dravanor.visa.id.app.presentation.features.purchase

import online.dravanor.visa.id.app.presentation.features.purchase.additionalprintouts.AdditionalPrintoutModel
import pricing.PriceFormatter
import databinding.PurchaseBinding

class PrintoutPriceUpdater(
    private val binding: PurchaseBinding,
    private val fragment: PurchaseFragmentV2,
) {
    operator fun invoke(printoutModel: AdditionalPrintoutModel?) {
        // A null selection leaves the summary unchanged.
        if (printoutModel == null) return
        binding.printoutSummary.setSelectedPrintoutModel(printoutModel)
        val priceMode = if (fragment.shouldShowDecimalsFor()) {
            PriceFormatter.PriceMode.FORCE_DECIMAL
        } else {
            PriceFormatter.PriceMode.STANDARD
        }
        val formattedPrice = fragment.formatPriceOf(printoutModel.price)
        val price = printoutModel.price
        val currency = fragment.photoDataOf.currency

        // With a promo present, the summary gets the raw price through setPrice and the formatted
        // price through setDecimalPrice. Without a promo, only the formatted price is passed to
        // setPrice.
        if (fragment.promoModelOf != null) {
            binding.printoutSummary.setPrice(price, currency, priceMode)
            binding.printoutSummary.setDecimalPrice(formattedPrice, currency, priceMode)
        } else {
            binding.printoutSummary.setPrice(formattedPrice, currency, priceMode)
        }
    }
}
