/*
 * Serializable record of one revenue amount in PLN, USD and the document currency.
 */
package online.dravanor.visa.id.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class RevenueModel(
    val revenuePLN: Double,
    val revenueUSD: Double,
    val revenueDocumentCurrency: Double,
)
