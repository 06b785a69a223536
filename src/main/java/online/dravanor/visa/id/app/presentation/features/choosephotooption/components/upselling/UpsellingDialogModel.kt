/*
 * Holds an upselling dialog's data: a title string, an optional title resource, an id and params.
 */
package online.dravanor.visa.id.app.presentation.features.choosephotooption.components.upselling

import androidx.annotation.Keep

@Keep
data class UpsellingDialogModel(
    val title: String,
    val titleRes: Int? = null,
    val id: Int,
    val params: String
)
