/*
 * Builds the navigation directions for the three ways out of the verification screen. Each
 * function packs its arguments into a new Bundle under fixed keys and pairs that Bundle with an
 * action id in the private Action class. The keys are the only link to the destination screens, so
 * a key renamed here must also be renamed where the destination reads it.
 */
package online.dravanor.visa.id.app.presentation.features.photos.photoverifcation

import android.os.Bundle
import androidx.navigation.NavDirections
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.SharePhotoModel
import online.dravanor.visa.id.domain.models.promo.PromoModel
import online.dravanor.visa.id.presentation.R

/** The verification screen's actions (Safe Args form): the purchase, the editor and the verified photo. */
object PhotoVerificationDirections {

    /**
     * Holds the id and Bundle exactly as given. Every call builds its own Bundle, so no two
     * directions share argument state.
     */
    private class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

    fun actionToPhotoPurchase(
        photoData: PhotoData,
        sharePhotoModel: SharePhotoModel,
        documentType: DocumentType,
        promoModel: PromoModel?,
        countryCode: String
    ): NavDirections = Action(R.id.actionToPhotoPurchase, Bundle().apply {
        putParcelable("photoData", photoData)
        putParcelable("sharePhotoModel", sharePhotoModel)
        putParcelable("documentType", documentType)
        // promoModel may be null, and the null is stored under the key as it is.
        putParcelable("promoModel", promoModel)
        putString("countryCode", countryCode)
    })

    fun actionToPhotoEditor(
        documentType: DocumentType,
        photoData: PhotoData,
        selectOtherDocument: Boolean,
        sharePhoto: Boolean,
        photoKey: String
    ): NavDirections = Action(R.id.actionToPhotoEditor, Bundle().apply {
        putParcelable("documentType", documentType)
        putParcelable("photoData", photoData)
        putBoolean("selectOtherDocument", selectOtherDocument)
        putBoolean("sharePhoto", sharePhoto)
        // photoKey goes in as a plain String. Unlike the purchase action, this one passes no promo
        // or share model.
        putString("photoKey", photoKey)
    })

    fun actionToVerifiedPhoto(documentType: DocumentType, countryCode: String, isPassportFix: Boolean): NavDirections =
        Action(R.id.actionToVerifiedPhoto, Bundle().apply {
            putParcelable("documentType", documentType)
            putString("countryCode", countryCode)
            // This direction carries only the document, the country and the isPassportFix flag,
            // with no PhotoData.
            putBoolean("isPassportFix", isPassportFix)
        })
}
