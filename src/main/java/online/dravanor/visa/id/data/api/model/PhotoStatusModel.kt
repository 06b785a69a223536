/*
 * Serializable pair of booleans giving the printout and image status.
 */
package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable

@Serializable
data class PhotoStatusModel(
    val printout: Boolean,
    val image: Boolean
)
