/*
 * Mutable photo issue record; ids default to 0 and text fields to empty strings.
 */
package online.dravanor.visa.id.domain.models

data class PhotoIssues(
    var id: Int = 0,
    var photoId: Int = 0,
    var test: String? = "",
    var label: String? = "",
    var icon: String? = "",
    var isValid: Boolean,
    var isMandatory: Boolean,
    var canBeFixed: Boolean,
)
