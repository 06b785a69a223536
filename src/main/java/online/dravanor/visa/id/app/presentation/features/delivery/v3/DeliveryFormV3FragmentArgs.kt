/*
 * Reads the delivery form V3's arguments back out of a navigation bundle.
 */
package online.dravanor.visa.id.app.presentation.features.delivery.v3

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.promo.PromoModel
import online.dravanor.visa.id.domain.models.upselling.ExtraServiceUpload

/** The delivery form V3's arguments (Safe Args form); the promo is kept under "promoModel". */
class DeliveryFormV3FragmentArgs(
    val documentType: DocumentType,
    val photoData: PhotoData,
    val promo: PromoModel,
    val extraServices: Array<ExtraServiceUpload>,
    val booleanArgument: Boolean,
    val intArgument: Int,
) : NavArgs {
    companion object {
        /**
         * documentType, photoData and promoModel must be present, or the !! throws
         * NullPointerException. The Parcelable array is cast element by element into an
         * ExtraServiceUpload array, and an absent array gives an empty one; booleanArgument and
         * intArgument fall back to false and 0 when absent.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = DeliveryFormV3FragmentArgs(
            BundleCompat.getParcelable(bundle, "documentType", DocumentType::class.java)!!,
            BundleCompat.getParcelable(bundle, "photoData", PhotoData::class.java)!!,
            BundleCompat.getParcelable(bundle, "promoModel", PromoModel::class.java)!!,
            BundleCompat.getParcelableArray(bundle, "extraServices", ExtraServiceUpload::class.java)
                ?.map { it as ExtraServiceUpload }?.toTypedArray() ?: emptyArray(),
            bundle.getBoolean("booleanArgument"),
            bundle.getInt("intArgument"),
        )
    }
}
