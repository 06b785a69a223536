package online.dravanor.visa.id.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The photo as the purchase, payment and share screens receive it (a navigation argument).
 */
@Parcelize
data class PhotoData(
    val photoKey: String,
    val shortPhotoKey: String?,
    val price: Float,
    val priceWithDelivery: Float?,
    val priceWithDelivery2: Float?,
    val priceWithDelivery3: Float?,
    val currency: String,
    val id: Long,
    val freeImageFilePath: String,
    val processedImageFilePath: String,
    val rulersImageFilePath: String?,
    val processedSinglePrintImageFilePath: String?,
    val canBePrinted: Boolean,
    val seed: String,
    val highQualityFreePhotos: Boolean,
    val highQualityPremiumPhotos: Boolean,
    val canBeFixed: Boolean,
    val sharedPhoto: Boolean,
    val takenPhotoDate: Long,
    val printoutOnly: Boolean,
    val canBeForced: Boolean,
    val singlePrintout: Boolean,
    val purchasedDate: Long? = null,
    val previewUrl: String? = null,
    val isDigital: Boolean = true,
    /** The paid order's id, as checkout V3 hands the photo on. */
    val email: String? = null,
    val isExpress: Boolean = false,
) : Parcelable {
    val photoId: Long get() = id

    /** Whether the bought photo is the high-quality one. */
    val premiumImage: Boolean get() = highQualityPremiumPhotos
}
