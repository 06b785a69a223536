/*
 * Immutable azimuth, pitch and roll triple that is compared by value as a data class.
 */
package online.dravanor.visa.id.domain.models

data class PhoneRotation(
    val azimuth: Double,
    val pitch: Double,
    val roll: Double,
)
