package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable

/** One paid order of a photo, as the photo's status lists it: the payment, printouts or not, how many. */
@Serializable
data class OrderModel(
    val paymentId: String,
    val delivery: Boolean,
    val quantity: Int,
)
