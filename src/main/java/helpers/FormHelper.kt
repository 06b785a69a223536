package helpers

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import online.dravanor.visa.id.presentation.R

/** Shows and hides the error line under a payment field. */
object FormHelper {

    /** Hides the error while the user edits the field. */
    @JvmStatic
    fun resetError(field: EditText, error: TextView) {
        error.visibility = View.GONE
    }

    /** A field that lost focus drops its raised look. */
    @JvmStatic
    fun formatOnBlur(field: EditText) {
        field.elevation = 0f
        field.setBackgroundResource(R.drawable.edit_text_v2_background)
    }

    /**
     * Marks the field valid or invalid. The [message] shows under an invalid field that holds text
     * or was [touched], if errors may [show] at all.
     */
    @JvmStatic
    fun applyValidation(field: EditText, error: TextView, valid: Boolean, @StringRes message: Int, touched: Boolean, show: Boolean) {
        // An invalid field that may not show errors, or that is untouched and empty, keeps its
        // current background and error line.
        if (valid) {
            error.visibility = View.GONE
            field.setBackgroundResource(R.drawable.edit_text_v2_background_valid)
        } else if (show && (touched || field.text.isNotEmpty())) {
            // The error text is set on every failed check, so a later check's message replaces the
            // earlier one.
            field.setBackgroundResource(R.drawable.edit_text_v2_background_invalid)
            error.setText(message)
            error.visibility = View.VISIBLE
        }
    }
}
