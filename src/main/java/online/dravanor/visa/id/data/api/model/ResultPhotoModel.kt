/*
 * Holds a decoded photo-check response and converts it into the domain ResultPhoto. Conversion of
 * the nested validation results, extra services and delivery methods is handed to each element
 * model's own converter, so this class only copies its scalar fields across.
 */
package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable
import online.dravanor.visa.id.domain.models.DeliveryMethod
import online.dravanor.visa.id.domain.models.ExtraService
import online.dravanor.visa.id.domain.models.ResultPhoto
import online.dravanor.visa.id.domain.models.ValidationResult

/**
 * Only canBeForced has a default, so a payload without that key decodes it as false. Under default
 * Json settings, every other key must be present, even the nullable delivery prices; those nulls
 * pass through to the domain model unchanged.
 */
@Serializable
data class ResultPhotoModel(
    val canBeFixed: Boolean,
    val canBeForced: Boolean = false,
    val info: String,
    val isValid: Boolean,
    val photoKey: String,
    val shortPhotoKey: String,
    val price: Double,
    val priceWithDelivery: Double?,
    val priceWithDelivery2: Double?,
    val priceWithDelivery3: Double?,
    val currency: String,
    val canBePrinted: Boolean,
    val status: Int,
    val result: List<ValidationResultModel>,
    val extraServices: List<ExtraServicesModel>,
    val deliveryMethods: List<DeliveryMethodModel>
) {
    /**
     * Maps to the domain model field by field; each nested list is converted element-wise,
     * keeping order and empty lists.
     */
    fun toResultPhoto() = ResultPhoto(
        canBeFixed = canBeFixed,
        info = info,
        canBeForced = canBeForced,
        isValid = isValid,
        photoKey = photoKey,
        shortPhotoKey = shortPhotoKey,
        price = price,
        priceWithDelivery = priceWithDelivery,
        priceWithDelivery2 = priceWithDelivery2,
        priceWithDelivery3 = priceWithDelivery3,
        currency = currency,
        canBePrinted = canBePrinted,
        status = status,
        result = result.map { it.toValidationResult() },
        extraServices = extraServices.map { it.toExtraService() },
        deliveryMethods = deliveryMethods.map { it.toDeliveryMethod() }
    )
}
