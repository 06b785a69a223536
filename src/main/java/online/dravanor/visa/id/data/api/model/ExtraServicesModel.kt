/*
 * Serializable extra service converted to the domain ExtraService.
 */
package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable
import online.dravanor.visa.id.domain.models.ExtraService

@Serializable
data class ExtraServicesModel(
    val id: Int,
    val name: String,
    val type: String,
    val price: Int,
    val formattedPrice: Double?
) {
    /**
     * Passes the nullable formattedPrice on and leaves the integer price out.
     */
    fun toExtraService() = ExtraService(id, name, type, formattedPrice)
}
