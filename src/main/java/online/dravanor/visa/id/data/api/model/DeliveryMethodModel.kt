/*
 * Serializable delivery method that can convert itself into the domain DeliveryMethod.
 */
package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable
import online.dravanor.visa.id.domain.models.DeliveryMethod

@Serializable
data class DeliveryMethodModel(
    val id: Int,
    val name: String,
    val price: String,
) {
    /**
     * Copies all three fields unchanged, so price stays a string and is not parsed into a number.
     */
    fun toDeliveryMethod() = DeliveryMethod(
        id = id,
        name = name,
        price = price,
    )
}
