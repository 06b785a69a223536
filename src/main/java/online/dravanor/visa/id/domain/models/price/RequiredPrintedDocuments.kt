/*
 * Wraps a single document identifier as a kotlinx-serializable data class.
 */
package online.dravanor.visa.id.domain.models.price

import kotlinx.serialization.Serializable

/**
 * The generated serializer uses the property name documentId as its key.
 */
@Serializable
data class RequiredPrintedDocuments(
    val documentId: String,
)
