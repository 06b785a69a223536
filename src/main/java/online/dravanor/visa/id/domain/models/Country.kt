package online.dravanor.visa.id.domain.models

import kotlinx.serialization.Serializable

/** A country the server lists, with its name in [language]. */
@Serializable
data class Country(
    val countryCode: String,
    val language: String,
    val name: String
)
