package online.dravanor.visa.id.app.presentation.features.verifiedphoto

import online.dravanor.visa.id.app.presentation.features.status.progress.StatusProgress
import online.dravanor.visa.id.app.presentation.features.status.progress.StatusProgressContainer
import online.dravanor.visa.id.app.presentation.features.status.status.StatusViewMode
import online.dravanor.visa.id.domain.models.PhotoStatus
import online.dravanor.visa.id.domain.models.PhotoStatusWithProgress
import online.dravanor.visa.id.presentation.R
import status.StatusType

/**
 * Only the service's failures. rejectedByHuman() covers the helpdesk, so HUMAN_REJECTED is left
 * out here.
 */
private val FAILED_CHECKS = setOf(PhotoStatus.REJECTED, PhotoStatus.ERROR, PhotoStatus.CANCELED)
/**
 * Each shipping set holds the later states too, so a later step being done marks the earlier ones
 * done. COMPLETED counts as printed and as sent.
 */
private val PRINTED = setOf(PhotoStatus.PRINTED, PhotoStatus.SENT, PhotoStatus.COMPLETED)
private val SENT = setOf(PhotoStatus.SENT, PhotoStatus.COMPLETED)

/** The photo failed its check: rejected by the helpdesk (which may allow a retake) or by the service. */
fun PhotoStatusWithProgress.rejected(): Boolean = rejectedByHuman() || helpdeskStatus in FAILED_CHECKS

/**
 * The order's steps in [mode] (the order itself, or the printout's shipping), each done, waiting
 * or failed; the current step is the first one not done, or the last when all are. [text] gives
 * a step's label.
 */
fun PhotoStatusWithProgress.progress(mode: StatusViewMode, text: (Int) -> String): StatusProgressContainer {
    // Gives only DONE or WAITING; FAILED is chosen explicitly per step.
    fun done(done: Boolean) = if (done) StatusType.DONE else StatusType.WAITING
    val steps = when (mode) {
        // A refund marks payment failed whatever paymentStatus says.
        StatusViewMode.ORDER -> listOf(
            R.string.verified_photo_status_payment to
                if (refunded()) StatusType.FAILED else done(paymentStatus == PhotoStatus.COMPLETED),
            R.string.verified_photo_status_ready to done(highQualityResultReady),
            R.string.verified_photo_status_verification to if (rejected()) StatusType.FAILED else done(isAccepted()),
        )
        StatusViewMode.SHIPPING -> listOf(
            R.string.verified_photo_status_printed to done(printStatus in PRINTED),
            R.string.verified_photo_status_sent to done(printStatus in SENT),
            R.string.verified_photo_status_delivered to done(!deliveredAt.isNullOrEmpty()),
        )
    }
    // Examples: DONE, FAILED, WAITING gives current 1. All DONE gives current 2, the last index,
    // because indexOfFirst returns -1.
    val current = steps.indexOfFirst { it.second != StatusType.DONE }.takeIf { it >= 0 } ?: steps.lastIndex
    // A null retakeCount counts as 0, meaning no earlier statuses.
    return StatusProgressContainer(
        steps.mapIndexed { i, (label, type) -> StatusProgress(text(label), type, i == current) },
        couldHavePreviousStatuses = (retakeCount ?: 0) > 0
    )
}
