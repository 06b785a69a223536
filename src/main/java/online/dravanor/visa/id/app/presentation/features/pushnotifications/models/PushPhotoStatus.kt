package online.dravanor.visa.id.app.presentation.features.pushnotifications.models

import kotlinx.serialization.Serializable

/** A photo's statuses as a status push carries them; a status the push leaves out is "". */
@Serializable
data class PushPhotoStatus(
    val photoKey: String? = null,
    val paymentStatus: String = "",
    val printStatus: String = "",
    val helpdeskStatus: String = ""
)
