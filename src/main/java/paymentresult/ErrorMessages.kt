package paymentresult

import android.content.Context
import online.dravanor.visa.id.domain.models.ErrorModel
import online.dravanor.visa.id.presentation.R

/** The text that tells the user of a failed payment. */
object ErrorMessages {

    /** The error's own words followed by [text], what its code means. */
    fun format(context: Context, error: ErrorModel, text: String): String =
        context.getString(R.string.payment_error_message, error.info, text)
}
