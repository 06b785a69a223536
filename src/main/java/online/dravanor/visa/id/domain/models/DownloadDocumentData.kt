/*
 * A document download request by id and language, serializable and Parcelable; appName is optional
 * and shouldOpen defaults to true.
 */
package online.dravanor.visa.id.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class DownloadDocumentData(
    val documentId: String,
    val language: String,
    val appName: String? = null,
    val shouldOpen: Boolean = true
) : Parcelable
