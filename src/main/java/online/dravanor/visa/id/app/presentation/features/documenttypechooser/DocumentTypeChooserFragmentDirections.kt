package online.dravanor.visa.id.app.presentation.features.documenttypechooser

import android.os.Bundle
import androidx.navigation.NavDirections
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.PhotoSource
import online.dravanor.visa.id.domain.models.SharePhotoModel
import online.dravanor.visa.id.presentation.R

/** The home's actions (Safe Args form). */
object DocumentTypeChooserFragmentDirections {

    private class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

    fun v2Tocountrypicker(documentType: DocumentType): NavDirections =
        Action(R.id.v2Tocountrypicker, Bundle().apply { putParcelable("documentType", documentType) })

    fun v2Tochoice(documentTypes: Array<DocumentType>): NavDirections =
        Action(R.id.v2Tochoice, Bundle().apply { putParcelableArray("documentTypes", documentTypes) })

    fun v2Toeditor(
        documentType: DocumentType,
        photoData: PhotoData,
        selectOtherDocument: Boolean,
        sharePhoto: Boolean
    ): NavDirections = Action(R.id.v2Toeditor, Bundle().apply {
        putParcelable("documentType", documentType)
        putParcelable("photoData", photoData)
        putBoolean("selectOtherDocument", selectOtherDocument)
        putBoolean("sharePhoto", sharePhoto)
    })

    fun v2Tophotoprocessing(
        photoPath: String,
        photoSource: PhotoSource,
        popUpToDestinationId: Int,
        documentType: DocumentType,
        photoEditorKey: String,
        isPhotoFix: Boolean,
        photoId: Long
    ): NavDirections = Action(R.id.v2Tophotoprocessing, Bundle().apply {
        putString("photoPath", photoPath)
        putSerializable("photoSource", photoSource)
        putInt("popUpToDestinationId", popUpToDestinationId)
        putParcelable("documentType", documentType)
        putString("photoEditorKey", photoEditorKey)
        putBoolean("isPhotoFix", isPhotoFix)
        putLong("photoId", photoId)
    })

    fun v2Toshare(
        sharePhotoModel: SharePhotoModel,
        photoData: PhotoData,
        documentType: DocumentType,
        shareOption: Int,
        fromChooser: Boolean
    ): NavDirections = Action(R.id.v2Toshare, Bundle().apply {
        putParcelable("sharePhotoModel", sharePhotoModel)
        putParcelable("photoData", photoData)
        putParcelable("documentType", documentType)
        putInt("shareOption", shareOption)
        putBoolean("fromChooser", fromChooser)
    })
}
