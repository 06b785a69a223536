/*
 * Serializable pairing of a document ID with its name; holds no logic.
 */
package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable

@Serializable
data class DocumentAlternativeModel(val documentId: String, val name: String)
