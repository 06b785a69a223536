/*
 * A serializable user opinion; only userImg may be null, and no field has a default.
 */
package online.dravanor.visa.id.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class Opinion(
    val userImg: String?,
    val userName: String,
    val opinion: String
)
