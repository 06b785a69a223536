/*
 * Packs the delivery form's results into the bundle for the action towards checkout V2.
 */
package online.dravanor.visa.id.app.presentation.features.delivery

import android.os.Bundle
import androidx.navigation.NavDirections
import online.dravanor.visa.id.domain.models.AddressModel
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.promo.PromoModel
import online.dravanor.visa.id.presentation.R

/** The delivery form's action (Safe Args form): on to checkout V2 with the address. */
object DeliveryFormV2FragmentDirections {

    private class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

    /**
     * reference, address and promo may be null; the putters then store null under their key, so
     * the key is present but holds no value.
     */
    fun actionDeliveryFormFragmentToNext(
        photoData: PhotoData,
        documentType: DocumentType,
        isShipment: Boolean,
        photoCount: Int,
        reference: String?,
        address: AddressModel?,
        promo: PromoModel?,
    ): NavDirections = Action(R.id.actionDeliveryFormFragmentToNext, Bundle().apply {
        putParcelable("photoData", photoData)
        putParcelable("documentType", documentType)
        putBoolean("isShipment", isShipment)
        putInt("photoCount", photoCount)
        putString("reference", reference)
        putParcelable("address", address)
        // Stored as promoModel, not promo, which is the key this app's argument classes read the
        // promo from.
        putParcelable("promoModel", promo)
    })
}
