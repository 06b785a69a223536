package printout

import online.dravanor.visa.id.app.presentation.features.purchase.additionalprintouts.AdditionalPrintoutModel

/** Told when a printout count is chosen on a product card, and when the card's layout changes. */
interface PrintoutSelectionListener {
    /**
     * Receives the model of the chosen count.
     */
    fun onPrintoutSelected(printoutModel: AdditionalPrintoutModel)

    /**
     * Does nothing by default, so onExpandToggled has no effect unless this is overridden.
     */
    fun onLayoutChanged() {}

    /** The card's feature list was expanded or collapsed. */
    fun onExpandToggled() = onLayoutChanged()
}
