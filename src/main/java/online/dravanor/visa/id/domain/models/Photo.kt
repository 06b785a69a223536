package online.dravanor.visa.id.domain.models

/**
 * Throws NullPointerException when photoKey or freeImageFilePath is null, or when both
 * processedImageFilePath and previewImageFilePath are null. Prices are converted to Float, and an
 * absent delivery price stays null.
 */
fun Photo.toPhotoData(): PhotoData{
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
