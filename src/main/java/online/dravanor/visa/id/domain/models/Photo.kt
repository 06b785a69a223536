/*
 * Turns a stored Photo row into the PhotoData value used further on, copying its keys, prices,
 * file paths and flags. The conversion expects a photo that has already been processed, because it
 * throws when the key or the needed file paths are null. Fields such as originalPhotoPath,
 * documentTypeId, fromCamera, bought and downloadedFree are not carried over.
 */
package online.dravanor.visa.id.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The !! casts throw NullPointerException if photoKey or freeImageFilePath is null, so call this
 * only on photos that have both set.
 */
fun Photo.toPhotoData(): PhotoData{
  // Prices narrow from Double to Float, and the nullable ones stay null. The processed path falls
  // back to the preview path when it is null or empty: processed "" with preview "p.jpg" gives
  // "p.jpg", and both null throws.
  return PhotoData(
    photoKey = this.photoKey!!,
    shortPhotoKey = this.shortPhotoKey,
    price = this.price.toFloat(),
    priceWithDelivery = this.priceWithDelivery?.toFloat(),
    priceWithDelivery2 = this.priceWithDelivery2?.toFloat(),
    priceWithDelivery3 = this.priceWithDelivery3?.toFloat(),
    currency = this.currency,
    id = this.id,
    freeImageFilePath = this.freeImageFilePath!!,
    processedImageFilePath = (if (!this.processedImageFilePath.isNullOrEmpty()) this.processedImageFilePath else this.previewImageFilePath)!!,
    rulersImageFilePath = this.rulersImageFilePath,
    processedSinglePrintImageFilePath = this.processedSinglePrintImageFilePath,
    canBePrinted = this.canBePrinted,
    seed = this.seed,
    highQualityFreePhotos = this.highQualityFreePhotos,
    highQualityPremiumPhotos = this.highQualityPremiumPhotos,
    canBeFixed = this.canBeFixed,
    sharedPhoto = this.sharedPhoto,
    takenPhotoDate = this.takenPhotoDate,
    printoutOnly = this.printoutOnly,
    canBeForced = this.canBeForced,
    singlePrintout = this.singlePrintout,
    purchasedDate = this.purchasedDate
  )
}

/**
 * A photo the user took or picked, as the `photos` table keeps it.
 */
@Parcelize
data class Photo(
    val id: Long = 0,
    val originalPhotoPath: String,
    val previewImageFilePath: String? = null,
    val processedImageFilePath: String? = null,
    val freeImageFilePath: String? = null,
    val processedSinglePrintImageFilePath: String? = null,
    val rulersImageFilePath: String? = null,
    val documentTypeId: String,
    val price: Double,
    val priceWithDelivery: Double? = null,
    val priceWithDelivery2: Double? = null,
    val priceWithDelivery3: Double? = null,
    val currency: String,
    val photoKey: String? = null,
    val shortPhotoKey: String? = null,
    val fromCamera: Boolean = false,
    val canBeFixed: Boolean = false,
    val bought: Boolean = false,
    val downloadedFree: Boolean = false,
    val canBePrinted: Boolean = false,
    val seed: String = "",
    val highQualityFreePhotos: Boolean = false,
    val highQualityPremiumPhotos: Boolean = false,
    val sharedPhoto: Boolean = false,
    val takenPhotoDate: Long = -1,
    val printoutOnly: Boolean = false,
    val canBeForced: Boolean = false,
    val singlePrintout: Boolean = false,
    val purchasedDate: Long? = null
) : Parcelable
