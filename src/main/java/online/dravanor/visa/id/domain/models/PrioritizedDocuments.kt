package online.dravanor.visa.id.domain.models

import kotlinx.serialization.Serializable

/** A group of document ids that sorts first in the document lists; a higher priority sorts earlier. */
@Serializable
data class PrioritizedDocuments(val ids: List<String>, val priority: Int)
