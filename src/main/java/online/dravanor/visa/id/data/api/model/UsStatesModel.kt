/*
 * Serializable holder of two string-to-string maps, with no domain conversion.
 */
package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable

@Serializable
data class UsStatesModel(
    val states: Map<String, String>,
    val zipCodePrefixes: Map<String, String>,
)
