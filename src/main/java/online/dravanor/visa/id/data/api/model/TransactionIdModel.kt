/*
 * Serializable result carrying a seed, status, revenue model, info and two optional strings.
 */
package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable
import online.dravanor.visa.id.domain.models.RevenueModel

/**
 * Defaults of null let redirect and paymentId be absent from decoded JSON.
 */
@Serializable
data class TransactionIdModel(
    val seed: String,
    val status: Int,
    val revenue: RevenueModel,
    val info: String,
    val redirect: String? = null,
    val paymentId: String? = null
)
