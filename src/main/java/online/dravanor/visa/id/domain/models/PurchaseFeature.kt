/*
 * Holds integer icon and text values, an availability flag and a tooltip value that defaults to
 * -1.
 */
package online.dravanor.visa.id.domain.models

data class PurchaseFeature(
    val icon: Int,
    val available: Boolean,
    val text: Int,
    val tooltipStringRes: Int = -1,
) {
    override fun toString(): String =
        "icon: $icon, available: $available, text: $text, tooltip: $tooltipStringRes"
}
