@file:JvmName("AdapterUtils")

package extensions

import adapters.RejectedReasonAdapter
import online.dravanor.visa.id.app.presentation.features.status.status.rejected.models.RejectedReasonAdapterModel

/** Calls [listener] with the reason whose row was tapped. */
fun RejectedReasonAdapter.setOnItemClickListener(listener: (RejectedReasonAdapterModel) -> Unit) {
    // Replaces any earlier listener; only one is held.
    onItemClick = listener
}
