/*
 * Serializable bundle of three upsell offer lists and a dialog-type flag, with a lookup asking
 * whether an id in any list has one of the given types.
 */
package online.dravanor.visa.id.domain.models.upselling

import kotlinx.serialization.Serializable

@Serializable
data class UpsellingServiceContainer(
    val extraServices: List<UpsellingService> = emptyList(),
    val documentCovers: List<UpsellingDocumentCover> = emptyList(),
    val photoRetouch: List<UpsellingPhotoRetouch> = emptyList(),
    val dialogType: Int = DIALOG_TYPE_TWO_BUTTONS
) {
    companion object {
        const val DIALOG_TYPE_TWO_BUTTONS = 0
        const val DIALOG_TYPE_SINGLE_BUTTON = 1
    }
    
    /**
     * Only the first entry with a matching id in each list counts; if its type is not in types,
     * the search moves on to the next list.
     */
    fun containsIdWithType(id: Int, types: List<String>): Boolean {
        val extraServiceType = extraServices.firstOrNull{ it.id == id }?.type
        if (extraServiceType != null && types.contains(extraServiceType)) {
            return true
        }
        val documentCoverType = documentCovers.firstOrNull{ it.id == id }?.type
        if (documentCoverType != null && types.contains(documentCoverType)) {
            return true
        }
        val photoRetouchType = photoRetouch.firstOrNull{ it.id == id }?.type
        if (photoRetouchType != null && types.contains(photoRetouchType)) {
            return true
        }
        // Also reached when every list is empty or types is empty.
        return false
    }
}
