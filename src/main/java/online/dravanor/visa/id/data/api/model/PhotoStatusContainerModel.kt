/*
 * Serializable immutable holder that bundles one photo's key and document with its preview, free,
 * result and retake statuses, plus payment, helpdesk, print and delivery fields, rejection reasons
 * and orders.
 */
package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable

/**
 * Nullable fields accept null, but rejectionReasons and extendedRejectionReasons do not, so an
 * absent value in their case must arrive as an empty list.
 */
@Serializable
data class PhotoStatusContainerModel(
    val photoKey: String,
    val documentId: Long,
    val documentLanguage: String,
    val documentAppName: Int,
    val preview: PhotoStatusModel,
    val free: PhotoStatusModel,
    val result: PhotoStatusModelWithSeed,
    val retake: PhotoRetakeStatusModel,
    val paymentStatus: String?,
    val helpdeskStatus: String?,
    val printStatus: String?,
    val corrected: Int?,
    val rejectionReasons: List<String>,
    val extendedRejectionReasons: List<ExtendedRejectionReasonModel>,
    val shippingTime: String?,
    val shortPhotoCodeUrl: String?,
    val deliveredAt: String?,
    val retakeCount: Int?,
    val orders: List<OrderModel>?
)
