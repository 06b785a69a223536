/*
 * Serializable pair of revenue amounts, one in PLN and one in USD.
 */
package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RevenueModel(val revenuePLN: Double, val revenueUSD: Double)
