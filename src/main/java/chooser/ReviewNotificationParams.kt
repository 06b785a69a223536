package chooser

import online.dravanor.visa.id.domain.models.ReviewNotificationType

/** The review notification that opened the home (type and the photo key it is about). */
data class ReviewNotificationParams(val notificationType: ReviewNotificationType, val notificationId: String?)
