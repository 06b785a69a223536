/*
 * Holds the outcome of a photo check in one value: validity flags, keys, prices, issues, image
 * paths and ordering options. Both companion factories build it from a ResultPhoto, one with no
 * images and one with image paths resolved through ImageFileManager, and toPhotoData then turns it
 * into a PhotoData. equals and hashCode are written by hand over the same subset of fields.
 */
package online.dravanor.visa.id.domain.models

import storage.ImageFileManager

data class PhotoVerificationResult(
    val canBeFixed: Boolean,
    val canBeForced: Boolean,
    val isValid: Boolean,
    val photoKey: String,
    val shortPhotoKey: String,
    val price: Double,
    val priceWithDelivery: Double?,
    val priceWithDelivery2: Double?,
    val priceWithDelivery3: Double?,
    val currency: String,
    val result: List<PhotoVerificationIssue>,
    val image: String,
    val freeImage: String,
    val premiumImage: String,
    val rulersImage: String?,
    val singlePrintoutImage: String?,
    val canBePrinted: Boolean,
    val extraService: List<ExtraService>,
    val deliveryMethods: List<DeliveryMethod>,
) {

    companion object {
        /**
         * Takes no image model, so all five image fields become empty strings, including the
         * nullable rulers and printout fields, which are therefore never null when built here.
         * Each ValidationResult in the result list is mapped to a PhotoVerificationIssue.
         */
        fun fromResultPhotoModelAndImage(resultPhotoModel: ResultPhoto): PhotoVerificationResult {
            return PhotoVerificationResult(
                resultPhotoModel.canBeFixed,
                resultPhotoModel.canBeForced,
                resultPhotoModel.isValid,
                resultPhotoModel.photoKey,
                resultPhotoModel.shortPhotoKey,
                resultPhotoModel.price,
                resultPhotoModel.priceWithDelivery,
                resultPhotoModel.priceWithDelivery2,
                resultPhotoModel.priceWithDelivery3,
                resultPhotoModel.currency,
                resultPhotoModel.result.map(PhotoVerificationIssue.Companion::fromValidationResultModel),
                "",
                "",
                "",
                "",
                "",
                resultPhotoModel.canBePrinted,
                resultPhotoModel.extraServices,
                resultPhotoModel.deliveryMethods
            )
        }

        fun fromApisModels(
            resultPhotoModel: ResultPhoto,
            freePhotoModel: ResultImage,
            premiumPhotoModel: ResultImage,
            rulersPhotoModel: ResultImage?,
            singlePrintoutPhotoModel: ResultImage?,
            imageFileManager: ImageFileManager
        ): PhotoVerificationResult {
            // ImageFileManager.getImagePath turns each image model's image into a path. image and
            // premiumImage both come from the premium model, so they hold the same path. The
            // rulers and single printout paths stay null when their model is null.
            return PhotoVerificationResult(
                resultPhotoModel.canBeFixed,
                resultPhotoModel.canBeForced,
                resultPhotoModel.isValid,
                resultPhotoModel.photoKey,
                resultPhotoModel.shortPhotoKey,
                resultPhotoModel.price,
                resultPhotoModel.priceWithDelivery,
                resultPhotoModel.priceWithDelivery2,
                resultPhotoModel.priceWithDelivery3,
                resultPhotoModel.currency,
                resultPhotoModel.result.map(PhotoVerificationIssue.Companion::fromValidationResultModel),
                imageFileManager.getImagePath(premiumPhotoModel.image),
                imageFileManager.getImagePath(freePhotoModel.image),
                imageFileManager.getImagePath(premiumPhotoModel.image),
                rulersPhotoModel?.let { imageFileManager.getImagePath(it.image) },
                singlePrintoutPhotoModel?.let { imageFileManager.getImagePath(it.image) },
                resultPhotoModel.canBePrinted,
                resultPhotoModel.extraServices,
                resultPhotoModel.deliveryMethods
            )
        }
    }

    // Equality ignores rulersImage, extraService and deliveryMethods.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhotoVerificationResult) return false
        // Compares fields one by one and returns at the first difference; result compares the
        // issue lists element by element through PhotoVerificationIssue's data-class equals.
        if (canBeFixed != other.canBeFixed) return false
        if (isValid != other.isValid) return false
        if (photoKey != other.photoKey) return false
        if (shortPhotoKey != other.shortPhotoKey) return false
        if (price != other.price) return false
        if (priceWithDelivery != other.priceWithDelivery) return false
        if (priceWithDelivery2 != other.priceWithDelivery2) return false
        if (priceWithDelivery3 != other.priceWithDelivery3) return false
        if (currency != other.currency) return false
        if (result != other.result) return false
        if (image != other.image) return false
        if (freeImage != other.freeImage) return false
        if (singlePrintoutImage != other.singlePrintoutImage) return false
        if (premiumImage != other.premiumImage) return false
        if (canBePrinted != other.canBePrinted) return false
        return canBeForced == other.canBeForced
    }

    override fun hashCode(): Int {
        // Combines exactly the fields that equals checks, using 31 as the multiplier and 0 for
        // nulls, so equal results always produce the same hash; any field added to equals needs
        // the same change here. Example: with canBeFixed true (hash 1231) and isValid false (hash
        // 1237), the second step gives 1231 * 31 + 1237 = 39398.
        var hash = canBeFixed.hashCode()
        hash = hash * 31 + isValid.hashCode()
        hash = hash * 31 + photoKey.hashCode()
        hash = hash * 31 + shortPhotoKey.hashCode()
        hash = hash * 31 + price.hashCode()
        hash = hash * 31 + (priceWithDelivery?.hashCode() ?: 0)
        hash = hash * 31 + (priceWithDelivery2?.hashCode() ?: 0)
        hash = hash * 31 + (priceWithDelivery3?.hashCode() ?: 0)
        hash = hash * 31 + currency.hashCode()
        hash = hash * 31 + result.hashCode()
        hash = hash * 31 + image.hashCode()
        hash = hash * 31 + freeImage.hashCode()
        hash = hash * 31 + (singlePrintoutImage?.hashCode() ?: 0)
        hash = hash * 31 + premiumImage.hashCode()
        hash = hash * 31 + canBePrinted.hashCode()
        hash = hash * 31 + canBeForced.hashCode()
        return hash
    }

    fun toPhotoData(
        paymentExpirationSeconds: Long,
        seed: String,
        isDMRequired: Boolean
    ): PhotoData {
        // Prices are narrowed from Double to Float, so PhotoData may hold a slightly rounded
        // amount. The literal true, false and 0L arguments are fixed and don't depend on this
        // result. rulersImage is passed on here even though equality ignores it.
        return PhotoData(
            photoKey,
            shortPhotoKey,
            price.toFloat(),
            priceWithDelivery?.toFloat(),
            priceWithDelivery2?.toFloat(),
            priceWithDelivery3?.toFloat(),
            currency,
            paymentExpirationSeconds,
            freeImage,
            premiumImage,
            rulersImage,
            singlePrintoutImage,
            canBePrinted,
            seed,
            true,
            true,
            isValid,
            false,
            0L,
            false,
            canBeForced,
            isDMRequired
        )
    }
}
