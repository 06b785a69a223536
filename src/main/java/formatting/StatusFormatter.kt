package formatting

import android.content.Context
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.stringResource

/** The text that tells the user of a photo's new status, from the status code a push carries. */
object StatusFormatter {

    /**
     * Codes match exactly, case included; any other code is shown unchanged by format.
     */
    private val texts = mapOf(
        "REFUND" to R.string.photo_status_refund,
        "SENT" to R.string.photo_status_sent,
        "ADDRESS_ISSUE" to R.string.photo_status_address_issue,
        "HUMAN_HOLD" to R.string.photo_status_human_hold,
        "HUMAN_WIP" to R.string.photo_status_human_wip,
        "HUMAN_CORRECTED" to R.string.photo_status_human_corrected,
        "HUMAN_REJECTED" to R.string.photo_status_human_rejected,
        "HUMAN_ACCEPTED" to R.string.photo_status_human_accepted
    )

    /** A status with no text of its own is shown as its code. */
    fun format(context: Context, status: String): String =
        texts[status]?.let { context.stringResource(it) } ?: status
}
