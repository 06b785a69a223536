package online.dravanor.visa.id.app.presentation.components.payment

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.braintreepayments.cardform.utils.CardType
import extensions.hideKeyboard
import online.dravanor.visa.id.presentation.R

/**
 * The card's security code field: its length follows the card type of the number field, and an
 * invalid code shows an error line once the card payment is active.
 */
class CVVEditTextView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /** Told when the field starts showing an invalid code. */
    abstract class ErrorListener {
        abstract fun onInvalidCvv()
    }

    private val input: EditText
    private val error: TextView
    private var listener: ErrorListener? = null
    private var cardType = CardType.UNKNOWN
    private var activeCardPayment = false
    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // Any edit hides the error until the next validate shows it again.
        override fun afterTextChanged(s: Editable?) = hideError()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_cvv_edit_text, this, true)
        input = requireViewById(R.id.etCvv)
        error = requireViewById(R.id.tvCvvError)
        input.addTextChangedListener(watcher)
        // Leaving the field with something typed checks it and may report it; leaving it empty
        // shows no error.
        input.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus && text.isNotEmpty()) validate(true, true) }
    }

    val text: Editable get() = input.text

    /**
     * The length must equal the card type's code length and every character must be a digit, e.g.
     * "123" for a length of 3.
     */
    val isCvvValid: Boolean get() = text.length == cardType.securityCodeLength && text.all { it.isDigit() }

    fun isCvvFocused(): Boolean = input.hasFocus()

    fun setCardType(type: CardType) {
        cardType = type
        // Caps typing at the code length; text already longer stays until it is edited.
        input.filters = arrayOf(InputFilter.LengthFilter(type.securityCodeLength))
    }

    fun setActiveCardPayment(active: Boolean) {
        activeCardPayment = active
    }

    fun setListener(listener: ErrorListener) {
        this.listener = listener
    }

    fun setText(value: String) = input.setText(value)

    /** Whether the code is valid; an invalid one shows its error when forced or entered, while the card payment is active. */
    fun validate(forceShowError: Boolean, sendAnalytics: Boolean): Boolean {
        val valid = isCvvValid
        if (!valid && activeCardPayment && (forceShowError || text.isNotEmpty())) {
            // The listener hears only the change from hidden to shown, so repeated checks of the
            // same bad code report once.
            if (error.visibility != View.VISIBLE && sendAnalytics) listener?.onInvalidCvv()
            error.visibility = View.VISIBLE
        } else if (valid) {
            hideError()
        }
        return valid
    }

    fun hideError() {
        error.visibility = View.GONE
    }

    fun hideKeyboard() = input.hideKeyboard()

    fun removeTextWatcher() = input.removeTextChangedListener(watcher)
}
