package online.dravanor.visa.id.app.presentation.features.documenttype.productdetails

import android.os.Bundle
import androidx.core.os.BundleCompat
import online.dravanor.visa.id.domain.models.DocumentType

/**
 * The product pages' navigation arguments: the document type under "documentType". The other
 * three pages name it by their own aliases; two of them read it through [value].
 */
data class DocumentProductDetailsFragmentArgs(val documentType: DocumentType) {

    fun value(): DocumentType = documentType

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DocumentProductDetailsFragmentArgs =
            DocumentProductDetailsFragmentArgs(BundleCompat.getParcelable(bundle, "documentType", DocumentType::class.java)!!)
    }
}
