/*
 * Serializable price for one documentId with an optional price and three optional delivery
 * amounts, each defaulting to null.
 */
package online.dravanor.visa.id.domain.models.price

import kotlinx.serialization.Serializable

@Serializable
data class FakeDocumentPrice(
    val documentId: String,
    val price: Double? = null,
    val delivery: Double? = null,
    val delivery2: Double? = null,
    val delivery3: Double? = null
)
