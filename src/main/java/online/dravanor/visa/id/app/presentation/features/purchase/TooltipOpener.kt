/*
 * Three-argument callback that passes the feature, view and integer unchanged to the purchase
 * fragment's openTooltip.
 */
package online.dravanor.visa.id.app.presentation.features.purchase

import android.view.View
import online.dravanor.visa.id.domain.models.PurchaseFeature

class TooltipOpener(
    private val fragment: PurchaseFragmentV2,
) : (PurchaseFeature, View, Int) -> Unit {
    override fun invoke(feature: PurchaseFeature, view: View, value: Int) {
        fragment.openTooltip(feature, view, value)
    }
}
