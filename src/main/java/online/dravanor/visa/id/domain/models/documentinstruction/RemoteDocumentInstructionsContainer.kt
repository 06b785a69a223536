/*
 * Groups instruction lists under two levels of string keys, so each lookup needs an outer key and
 * then an inner key.
 */
package online.dravanor.visa.id.domain.models.documentinstruction

import kotlinx.serialization.Serializable

@Serializable
data class RemoteDocumentInstructionsContainer(
    val documentInstructions: HashMap<String, HashMap<String, List<RemoteDocumentInstruction>>>,
)
