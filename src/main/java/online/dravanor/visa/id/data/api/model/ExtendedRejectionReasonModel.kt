/*
 * Serializable rejection reason copied field by field, in declaration order, into the domain
 * RejectionReason.
 */
package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable
import online.dravanor.visa.id.domain.models.RejectionReason

@Serializable
data class ExtendedRejectionReasonModel(val reasonName: String, val reason: String, val solution: String) {
    fun toRejectionReason() = RejectionReason(reasonName, reason, solution)
}
