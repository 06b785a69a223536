/*
 * A preference that opens a dialog, holds one integer, saves it as an int and shows it as its
 * summary, formatted by the summary format read from the XML attributes. The value is loaded in
 * onSetInitialValue and changed through setNumber, and both paths send their text through the
 * overridden setSummary.
 */
package online.dravanor.visa.id.app.presentation.components.preferences

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.preference.DialogPreference
import online.dravanor.visa.id.presentation.R

class NumberPickerPreference(
    context: Context,
    attrs: AttributeSet
) : DialogPreference(context, attrs) {

    private var number: Int? = null
    /**
     * This is declared before the init block, so it is already read when that block re-applies the
     * summary.
     */
    private var summaryFormat: String? = dh.AttributeReader.readSummaryFormat(this, attrs)

    init {
        // Re-apply the summary so it passes through the summary format
        setSummary(summary)
    }

    override fun getDialogLayoutResource(): Int {
        return R.layout.preference_number_picker
    }

    fun getNumber(): Int? {
        return number
    }

    fun setNumber(number: Int) {
        this.number = number

        summary = number.toString()

        persistInt(number)
    }

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any? {
        return a.getInt(index, 0)
    }

    override fun onSetInitialValue(restoreValue: Boolean, defaultValue: Any?) {
        // A default given as the text "5" becomes 5, and an absent default becomes 1.
        val defValue = when (defaultValue) {
            is Number -> defaultValue as Int
            null -> 1
            else -> defaultValue.toString().toInt()
        }

        this.number = if (restoreValue) {
            // This returns the stored int, or defValue if nothing has been saved under the key.
            getPersistedInt(defValue)
        } else {
            defaultValue as Int
        }

        summary = this.number.toString()
    }

    override fun setSummary(summary: CharSequence?) {
        super.setSummary(helpers.SummaryFormatter.format(summary, summaryFormat))
    }
}
