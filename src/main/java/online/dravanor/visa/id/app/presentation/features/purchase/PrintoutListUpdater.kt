/*
 * Holds a list of printout models and submits it to the purchase fragment's printout adapter when
 * run. Nothing happens while that adapter is null.
 */
package online.dravanor.visa.id.app.presentation.features.purchase

import online.dravanor.visa.id.app.presentation.features.purchase.additionalprintouts.AdditionalPrintoutModel

class PrintoutListUpdater(
    private val fragment: PurchaseFragmentV2,
    private val list: List<AdditionalPrintoutModel>,
) {
    fun run() {
        fragment.printoutAdapter?.submitList(list)
    }
}
