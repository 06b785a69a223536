/*
 * Serializable pair of optional version numbers, where either value may be null.
 */
package online.dravanor.visa.id.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class VersionUpdate(
    val versionFlexUpdate: Int?,
    val versionForceUpdate: Int?
)
