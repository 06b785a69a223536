package online.dravanor.visa.id.app.presentation.features.documenttype.productdetails

import android.os.Bundle
import androidx.core.os.BundleCompat
import online.dravanor.visa.id.domain.models.DocumentType

/** The page's navigation arguments: the document type under "documentType". */
data class PhotoVerificationArgs(val documentType: DocumentType) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotoVerificationArgs =
            PhotoVerificationArgs(BundleCompat.getParcelable(bundle, "documentType", DocumentType::class.java)!!)
    }
}
