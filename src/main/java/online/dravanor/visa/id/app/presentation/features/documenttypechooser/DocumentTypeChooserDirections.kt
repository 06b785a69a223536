package online.dravanor.visa.id.app.presentation.features.documenttypechooser

import android.os.Bundle
import androidx.navigation.NavDirections
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.PhotoSource
import online.dravanor.visa.id.domain.models.SharePhotoModel
import online.dravanor.visa.id.presentation.R

/**
 * Global actions of the main graph into the home's flows (Safe Args form): a saved photo's
 * screen, its purchase, a document's product page and the photo processing.
 */
object DocumentTypeChooserDirections {

    private class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

    fun toDocumentTypeChooser(
        documentType: DocumentType,
        photoData: PhotoData,
        makeAfterPaid: Boolean,
        sharedPhoto: Boolean
    ): NavDirections = Action(R.id.toDocumentTypeChooser, Bundle().apply {
        putParcelable("documentType", documentType)
        putParcelable("photoData", photoData)
        putBoolean("makeAfterPaid", makeAfterPaid)
        putBoolean("sharedPhoto", sharedPhoto)
    })

    fun toDocumentTypeChooserNew(
        sharePhotoModel: SharePhotoModel,
        photoData: PhotoData,
        documentType: DocumentType,
        isPremium: Boolean,
        isLinkIntent: Boolean,
        isFromCreateNew: Boolean = false
    ): NavDirections = Action(R.id.toDocumentTypeChooserNew, Bundle().apply {
        putParcelable("sharePhotoModel", sharePhotoModel)
        putParcelable("photoData", photoData)
        putParcelable("documentType", documentType)
        putBoolean("isPremium", isPremium)
        putBoolean("isLinkIntent", isLinkIntent)
        putBoolean("isFromCreateNew", isFromCreateNew)
    })

    fun toDocumentTypeChooserOpen(documentType: DocumentType): NavDirections =
        Action(R.id.toDocumentTypeChooserOpen, Bundle().apply { putParcelable("documentType", documentType) })

    /** A document's product page (the onboarding's choice, a link's document). */
    fun actionDocumentType(documentType: DocumentType): NavDirections =
        Action(R.id.actionDocumentType, Bundle().apply { putParcelable("documentType", documentType) })

    fun actionToDocument(documentType: DocumentType): NavDirections =
        Action(R.id.actionToDocument, Bundle().apply { putParcelable("documentType", documentType) })

    fun toPhotoProcessing(
        photoPath: String,
        photoSource: PhotoSource,
        popUpToDestinationId: Int,
        documentType: DocumentType,
        photoEditorKey: String,
        isPhotoFix: Boolean,
        photoId: Long,
        singlePrintout: Boolean = false
    ): NavDirections = Action(R.id.toPhotoProcessing, Bundle().apply {
        putString("photoPath", photoPath)
        putSerializable("photoSource", photoSource)
        putInt("popUpToDestinationId", popUpToDestinationId)
        putParcelable("documentType", documentType)
        putString("photoEditorKey", photoEditorKey)
        putBoolean("isPhotoFix", isPhotoFix)
        putLong("photoId", photoId)
        putBoolean("singlePrintout", singlePrintout)
    })
}
