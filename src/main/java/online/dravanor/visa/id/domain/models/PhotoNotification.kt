/*
 * Holds, for one photo id, which notifications were sent, the purchase notification count and an
 * NPS rate that may be null.
 */
package online.dravanor.visa.id.domain.models

data class PhotoNotification(
  val photoId: Int,
  val npsNotificationSent: Boolean,
  val npsNotificationSentToServer: Boolean,
  val purchaseNotificationCount: Int,
  val photoReceivedReminderSent: Boolean,
  val npsRate: Int?,
  val afterUploadPromoSent: Boolean
)
