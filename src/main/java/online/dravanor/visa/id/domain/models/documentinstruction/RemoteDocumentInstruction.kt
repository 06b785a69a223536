/*
 * Holds one instruction entry, made of a correct flag, a title, a description and a photo string,
 * which kotlinx.serialization encodes and decodes.
 */
package online.dravanor.visa.id.domain.models.documentinstruction

import kotlinx.serialization.Serializable

@Serializable
data class RemoteDocumentInstruction(
    val correct: Boolean,
    val title: String,
    val description: String,
    val photo: String
)
