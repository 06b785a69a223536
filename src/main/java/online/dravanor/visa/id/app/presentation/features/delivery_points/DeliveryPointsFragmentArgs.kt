package online.dravanor.visa.id.app.presentation.features.delivery_points

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import online.dravanor.visa.id.domain.models.DeliveryPoint
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoData

/** The delivery-point picker's arguments (Safe Args form): the point chosen so far and where it is asked from. */
data class DeliveryPointsFragmentArgs(
    val photoData: PhotoData,
    val documentType: DocumentType,
    val deliveryPoint: DeliveryPoint,
    val sourceTag: String,
    val index: Int,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = DeliveryPointsFragmentArgs(
            BundleCompat.getParcelable(bundle, "photoData", PhotoData::class.java)!!,
            BundleCompat.getParcelable(bundle, "documentType", DocumentType::class.java)!!,
            BundleCompat.getParcelable(bundle, "deliveryPoint", DeliveryPoint::class.java)!!,
            bundle.getString("sourceTag").orEmpty(),
            bundle.getInt("index"),
        )
    }
}
