/*
 * Builds the purchase screen's navigation directions. Most functions put their arguments into a
 * fresh Bundle under the keys their destinations read and wrap it, with an action id, in the
 * private Action class. goToVerifiedPhoto instead returns the GoToVerifiedPhoto builder, whose
 * Bundle can still be extended after creation. The product popup action is only passed on to
 * ProductPopupDirections.
 */
package online.dravanor.visa.id.app.presentation.features.purchase

import android.os.Bundle
import androidx.navigation.NavDirections
import online.dravanor.visa.id.app.presentation.features.purchase.productpopup.ProductPopupDialogMode
import online.dravanor.visa.id.domain.models.AddressModel
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.promo.PromoModel
import online.dravanor.visa.id.presentation.R
import popup.ProductPopupDirections

/** The purchase screen's actions (Safe Args form), with the argument names their screens read. */
object PurchaseFragmentV2Directions {

    private class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

    /** To the verified photo; [setPurchaseCompleted] marks that a purchase was just made. */
    class GoToVerifiedPhoto(private val bundle: Bundle) : NavDirections {
        /**
         * Writes into the held Bundle and returns the same builder, so calls can be chained. If it
         * is never called, the Bundle simply has no purchaseCompleted key.
         */
        fun setPurchaseCompleted(completed: Boolean): GoToVerifiedPhoto = apply { bundle.putBoolean("purchaseCompleted", completed) }
        override val actionId: Int = R.id.goToVerifiedPhoto
        /**
         * A getter over the same Bundle, so a setPurchaseCompleted call made after creation still
         * appears, as long as it comes before navigating.
         */
        override val arguments: Bundle get() = bundle
    }

    fun actionGlobalProductPopup(mode: ProductPopupDialogMode) = ProductPopupDirections.actionGlobalProductPopup(mode)

    fun actionPurchaseFragmentToCheckout(
        photoData: PhotoData,
        documentType: DocumentType,
        isShipment: Boolean,
        photoCount: Int,
        reference: String?,
        address: AddressModel?,
        promo: PromoModel?
    ): NavDirections = Action(R.id.actionPurchaseFragmentToCheckout, Bundle().apply {
        putParcelable("photoData", photoData)
        putParcelable("documentType", documentType)
        putBoolean("isShipment", isShipment)
        putInt("photoCount", photoCount)
        // reference, address and promo may be null, and each null is stored under its key.
        putString("reference", reference)
        putParcelable("address", address)
        // The promo is stored under "promoModel" here but under "promo" in the printout checkout
        // below. Each key has to match what its own destination reads.
        putParcelable("promoModel", promo)
    })

    fun actionPurchaseFragmentToPrintoutCheckout(
        photoData: PhotoData,
        documentType: DocumentType,
        photoCount: Int,
        photoKey: String?,
        promo: PromoModel?
    ): NavDirections = Action(R.id.actionPurchaseFragmentToPrintoutCheckout, Bundle().apply {
        putParcelable("photoData", photoData)
        putParcelable("documentType", documentType)
        putInt("photoCount", photoCount)
        // photoKey may be null here, unlike the non-null key the verification screen passes to the
        // editor.
        putString("photoKey", photoKey)
        putParcelable("promo", promo)
    })

    fun actionPurchaseFragmentToDetailCriteria(photoId: Int): NavDirections =
        Action(R.id.actionPurchaseFragmentToDetailCriteria, Bundle().apply { putInt("photoId", photoId) })

    fun actionPurchaseFragmentToExitOffer(photoData: PhotoData, documentType: DocumentType): NavDirections =
        Action(R.id.actionPurchaseFragmentToExitOffer, Bundle().apply {
            putParcelable("photoData", photoData)
            putParcelable("documentType", documentType)
        })

    fun actionPurchaseFragmentToShareDialog(requestKey: String): NavDirections =
        Action(R.id.actionPurchaseFragmentToShareDialog, Bundle().apply { putString("requestKey", requestKey) })

    fun goToVerifiedPhoto(
        documentType: DocumentType,
        photoData: PhotoData,
        isForceRate: Boolean,
        showRatePopupOnBack: Boolean
    ) = GoToVerifiedPhoto(Bundle().apply {
        putParcelable("documentType", documentType)
        putParcelable("photoData", photoData)
        putBoolean("isForceRate", isForceRate)
        // Both rate flags are required here; purchaseCompleted is added afterwards through the
        // builder.
        putBoolean("showRatePopupOnBack", showRatePopupOnBack)
    })
}
