/*
 * Collects one photo's outcome: validity, fix, force and print flags, a base price with up to
 * three optional delivery prices in one currency, validation results, extra services and delivery
 * methods.
 */
package online.dravanor.visa.id.domain.models

data class ResultPhoto(
    val canBeFixed: Boolean,
    val canBeForced: Boolean,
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
    val result: List<ValidationResult>,
    val extraServices: List<ExtraService>,
    val deliveryMethods: List<DeliveryMethod>,
)
