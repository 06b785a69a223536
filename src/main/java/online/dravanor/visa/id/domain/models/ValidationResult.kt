/*
 * Immutable record of one validation check's outcome, its display text and icon, and its flags.
 */
package online.dravanor.visa.id.domain.models

data class ValidationResult(
    val test: String,
    val label: String,
    val icon: String,
    val isValid: Boolean,
    val isMandatory: Boolean,
    val canBeFixed: Boolean
)
