/*
 * Serializable holder for a country's code, language and display name, all kept as plain strings.
 */
package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable

@Serializable
data class CountryModel(
    val countryCode: String,
    val language: String,
    val name: String,
)
