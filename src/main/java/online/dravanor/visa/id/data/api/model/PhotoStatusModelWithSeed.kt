/*
 * Same two status flags as PhotoStatusModel, plus a nullable seed string.
 */
package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable

@Serializable
data class PhotoStatusModelWithSeed (
    val printout: Boolean,
    val image: Boolean,
    val seed: String?
)
