package online.dravanor.visa.id.app.presentation.features.photos.photoverifcation

import android.os.Bundle
import androidx.navigation.NavArgs
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoAdditionalData
import online.dravanor.visa.id.domain.models.PhotoSource

/**
 * The verification screen's arguments (Safe Args form), as the home (v2Tophotoprocessing), the
 * global toPhotoProcessing and the photo step pass them: the photo's file ([photoPath]) and
 * source, its document type, and where going on pops back to. A saved photo's id (photoId) is
 * carried in [additionalData].
 */
data class PhotoVerificationArgs(
    val photoPath: String,
    val photoSource: PhotoSource,
    val documentType: DocumentType,
    val popUpToDestinationId: Int = 0,
    val photoEditorKey: String = "",
    val isPhotoFix: Boolean = false,
    val isVerificationForced: Boolean = false,
    val photoCount: Int = 0,
    val shortPhotoKey: String = "",
    val countryCode: String = documentType.countryCode,
    val additionalData: PhotoAdditionalData = PhotoAdditionalData(0, null, null, null, null, null)
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): PhotoVerificationArgs {
            bundle.classLoader = PhotoVerificationArgs::class.java.classLoader
            val documentType: DocumentType = bundle.getParcelable("documentType")!!
            return PhotoVerificationArgs(
                bundle.getString("photoPath")!!,
                bundle.getSerializable("photoSource") as PhotoSource,
                documentType,
                bundle.getInt("popUpToDestinationId"),
                bundle.getString("photoEditorKey", ""),
                bundle.getBoolean("isPhotoFix"),
                bundle.getBoolean("isVerificationForced"),
                bundle.getInt("photoCount"),
                bundle.getString("shortPhotoKey", ""),
                bundle.getString("countryCode") ?: documentType.countryCode,
                bundle.getParcelable("additionalData")
                    ?: PhotoAdditionalData(bundle.getLong("photoId"), null, null, null, null, null)
            )
        }
    }
}
