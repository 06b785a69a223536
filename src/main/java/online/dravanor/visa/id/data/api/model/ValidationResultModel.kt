/*
 * Serializable result of one validation test, mapped one to one into the domain ValidationResult.
 * Icon falls back to empty when absent from input.
 */
package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable
import online.dravanor.visa.id.domain.models.ValidationResult

@Serializable
data class ValidationResultModel(
    val test: String,
    val label: String,
    val icon: String = "",
    val isValid: Boolean,
    val isMandatory: Boolean,
    val canBeFixed: Boolean,
) {
    /**
     * Passes all six fields by position, so the domain constructor's parameter order must match
     * this declaration order.
     */
    fun toValidationResult(): ValidationResult {
        return ValidationResult(
            test,
            label,
            icon,
            isValid,
            isMandatory,
            canBeFixed
        )
    }
}
