/*
 * Companion constants name two document identifiers and a list that groups them as the supported
 * alternative documents.
 */
package online.dravanor.visa.id.domain.models

class SupportedAlternativeDocument {
    companion object {
        val US_PASSPORT_NEW = "us-passport-new"
        val US_PASSPORT_RENEWAL = "us-passport-renewal"

        val SUPPORTED_ALTERNATIVE_DOCUMENTS = listOf(
            US_PASSPORT_NEW,
            US_PASSPORT_RENEWAL,
        )
    }
}
