/*
 * A custom ConstraintLayout that holds the payment form's email, card number, expiration and CVV
 * inputs, validates them, passes focus and scan requests to a PaymentFormListener and sends form
 * analytics. The layout is inflated in init, which also wires up email validation and the
 * per-field error listeners. Callers then set listener, start card-type tracking with
 * observeCardType and switch modes with setPaymentMethod. The paymentMethod and cvvVisible fields
 * are shared by validation, visibility changes and saved state. The validateXField helpers return
 * true when a field is empty or invalid, the opposite of the checkXValid helpers, which return
 * true when a field passes.
 */
package online.dravanor.visa.id.app.presentation.components.payment

import android.content.Context
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.constraintlayout.widget.ConstraintLayout
import listeners.ErrorListener

import com.google.android.gms.wallet.PaymentCardRecognitionResult

import extensions.SummaryFormatter
import helpers.ViewStateUtils
import helpers.ViewUtils
import extensions.hideKeyboard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import online.dravanor.visa.id.app.presentation.components.ErrorableEditTextV2
import online.dravanor.visa.id.app.presentation.components.SavedState
import online.dravanor.visa.id.domain.models.PaymentMethod
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.getString

import model.CardDetails

import analytics.FormAnalytics

import databinding.PaymentDetailsBinding

import cardscan.CardScanFlags

import org.koin.core.component.KoinComponent

/**
 * Collaborators are resolved from Koin when the view is constructed, so Koin must be started
 * before this view is inflated.
 */
class PaymentDetailsFormView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), KoinComponent {
    /**
     * Its isScanEnabled flag decides whether showOcrButton reveals the scan button.
     */
    private val cardScanFlags: CardScanFlags = getKoin().get()
    private val formAnalytics: FormAnalytics = getKoin().get()

    /**
     * Assigned only outside edit mode, so in the layout preview any member that reads binding
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PaymentDetailsBinding
    /**
     * When null, focus and scan requests are dropped without notice.
     */
    var listener: PaymentFormListener? = null
    /**
     * Stored by setCVVVisible so that switching back to card payment in setPaymentMethod restores
     * the right CVV visibility.
     */
    private var cvvVisible: Boolean = true
    /**
     * Defaults to the card method. Card number validation receives paymentMethod == CARD as its
     * second argument.
     */
    private var paymentMethod: Int = PaymentMethod.CARD

    init {
        val inflater = LayoutInflater.from(context)
        // The editor preview gets only a stand-alone layout, with no binding, listeners or
        // Koin-dependent setup.
        if (this.isInEditMode) {
            inflater.inflate(R.layout.view_expiration_date_edit_text, this, true)
        } else {
            binding = PaymentDetailsBinding.inflate(inflater, this, true)
            binding.apply {
                btnScanCard.setOnClickListener { onScanButtonClicked(it) }
                etEmail.setHint(getString(context, R.string.payment_email_placeholder))
                etCardNumber.setHint(getString(context, R.string.payment_card_placeholder))
                // Returns an empty string for accepted input and the error message otherwise.
                // Empty input is accepted here, so callers such as checkEmailValid and
                // validateEmailField decide how to treat an empty email.
                etEmail.validator = ErrorableEditTextV2.Validator { value ->
                    if (value.isNotEmpty() && !SummaryFormatter.isValidEmail(value)) {
                        getString(context, R.string.err_invalid_email)
                    } else {
                        ""
                    }
                }
                // On blur, checkEmailValid(true) returns early for empty text, so leaving the
                // email empty shows no error.
                etEmail.setOnFocusChangeListener { _, hasFocus -> onEmailFocusChanged(hasFocus) }
            }
            // Both calls read binding, so they must run after the inflation above.
            showOcrButton()
            setupFieldListeners()
            Log.d("myApp", "init payment details form view with email: ${binding.etEmail.text}")
        }
    }

    private fun onScanButtonClicked(view: View) {
        listener?.onScanCardRequested()
    }

    private fun onEmailFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            checkEmailValid(true)
        }
    }

    fun setCardPaymentActive(isActive: Boolean) = with(binding) {
        etExpirationDate.setActiveCardPayment(isActive)
        cvvCardEditText.setActiveCardPayment(isActive)
    }

    /**
     * Collects in the caller's scope and stops when that scope is cancelled. Each emitted type is
     * passed to the CVV field so its rules follow the detected card.
     */
    fun observeCardType(lifecycleScope: CoroutineScope) {
        binding.etCardNumber.cardType
            .onEach { type ->
                binding.cvvCardEditText.setCardType(type)
                Log.d("myApp", "card type")
            }.launchIn(lifecycleScope)
    }

    /**
     * Returns true when the card number is empty or invalid. The number is only rechecked, without
     * forcing errors, while the field has focus; an unfocused non-empty field counts as valid. The
     * listener is asked to focus the card field whichever way the check goes.
     */
    fun validateCardField(): Boolean {
        val cardValid = if (binding.etCardNumber.hasFocus()) {
            binding.etCardNumber.validateCardNumber(false, paymentMethod == PaymentMethod.CARD)
        } else {
            true
        }
        listener?.onFieldFocusRequested(binding.etCardNumber)
        return binding.etCardNumber.text.isEmpty() || !cardValid
    }

    fun validateCvvField(): Boolean {
        with(binding) {
            // A hidden CVV, as after setCVVVisible(false) or in PayPal and Google Pay modes, is
            // never reported as failing.
            if (cvvCardEditText.visibility == View.VISIBLE) {
                val cvvValid = if (cvvCardEditText.isCvvFocused()) {
                    checkCvvValid(false)
                } else {
                    true
                }
                // post runs the focus request on the UI thread after the current message, once the
                // validation pass has finished.
                cvvCardEditText.post { notifyCvvFieldFocus(cvvCardEditText) }
                return cvvCardEditText.text.isNullOrEmpty() || !cvvValid
            }
        }
        return false
    }

    /**
     * The block computes "filled and valid" and the trailing not() turns it into "empty or
     * invalid". For empty text the block yields false, so the method returns true.
     */
    fun validateEmailField(): Boolean = binding.etEmail.let { emailEt ->
        val emailValid = if (emailEt.hasFocus()) {
            checkEmailValid(false)
        } else {
            // An unfocused email is not rechecked; its state comes from whether an error is
            // already on screen.
            !emailEt.isErrorVisible()
        }
        listener?.onFieldFocusRequested(emailEt)
        emailEt.text.isNotEmpty() && emailValid
    }.not()

    fun validateExpirationField(): Boolean {
        with(binding) {
            val expirationValid = if (etExpirationDate.hasFocusState()) {
                checkExpirationValid(false)
            } else {
                true
            }
            etExpirationDate.post { notifyExpirationFieldFocus(etExpirationDate) }
            // Like the CVV check, except the expiration field is checked whether or not it is
            // visible.
            return etExpirationDate.text.isNullOrEmpty() || !expirationValid
        }
    }

    /**
     * Only detaches the text watchers of the card, CVV and expiration fields; their text is not
     * changed here.
     */
    fun clearFields() {
        binding.etCardNumber.removeCardTextWatcher()
        binding.cvvCardEditText.removeTextWatcher()
        binding.etExpirationDate.removeTextWatcher()
    }

    fun showOcrButton() {
        if (cardScanFlags.isScanEnabled) {
            binding.btnScanCard.visibility = View.VISIBLE
            val scanText = getString(context, R.string.payment_card_ocr_btn)
            val underLinedText = SpannableString(scanText)
            // The underline covers the whole label. When scanning is disabled, the button's
            // visibility is left as it was.
            underLinedText.setSpan(UnderlineSpan(), 0, underLinedText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            binding.tvScanCard.text = underLinedText
        }
    }

    interface PaymentFormListener {
        fun onFieldFocusRequested(view: View)
        fun onScanCardRequested()
    }

    /**
     * Each field's error callback logs a FieldFocusEvent with that field's name. The card event is
     * logged only while the card field is visible, so the hidden field in PayPal or Google Pay
     * mode logs nothing.
     */
    fun setupFieldListeners() {
        binding.apply {
            etEmail.errorListener = ErrorListener {
                formAnalytics.handleEvent(FormAnalytics.PaymentFormEvent.FieldFocusEvent("email"))
            }
            etCardNumber.setErrorListener {
                if (binding.etCardNumber.visibility == View.VISIBLE) {
                    formAnalytics.handleEvent(FormAnalytics.PaymentFormEvent.FieldFocusEvent("card"))
                }
            }
            etExpirationDate.setListener(object : ExpirationDateEditTextView.Listener {
                override fun onError() {
                    formAnalytics.handleEvent(FormAnalytics.PaymentFormEvent.FieldFocusEvent("expiration"))
                }
            })
            cvvCardEditText.setListener(object : CVVEditTextView.ErrorListener() {
                override fun onInvalidCvv() {
                    formAnalytics.handleEvent(FormAnalytics.PaymentFormEvent.FieldFocusEvent("cvv"))
                }
            })
        }
    }

    /**
     * Each field is reported as valid, else empty, else invalid, in that order. The email status
     * comes from the argument, and the other fields use their own validity flags.
     */
    fun sendValidationEvent(emailValid: Boolean) {
        formAnalytics.handleEvent(
            FormAnalytics.PaymentFormEvent.CardValidationEvent(
                type = "card",
                email = if (emailValid) "valid" else if (binding.etEmail.text.toString().isEmpty()) "empty" else "invalid",
                cardNumber = if (binding.etCardNumber.isCardValid) "valid" else if (binding.etCardNumber.text.isEmpty()) "empty" else "invalid",
                expiration = if (binding.etExpirationDate.isExpirationValid) "valid" else if (binding.etExpirationDate.text.isNullOrEmpty()) "empty" else "invalid",
                cvv = if (binding.cvvCardEditText.isCvvValid) "valid" else if (binding.cvvCardEditText.text.isNullOrEmpty()) "empty" else "invalid"
            )
        )
    }

    fun checkCvvValid(forceCheck: Boolean = false, sendAnalytics: Boolean = true): Boolean = binding.cvvCardEditText.validate(forceCheck, sendAnalytics)

    /**
     * Checks email, card, expiration and CVV in that order. With stopAtFirstError it returns at
     * the first failure after moving focus there and, if sendAnalytics is set, sending the summary
     * event. Otherwise all four checks run so every error can show, and focusInvalidField then
     * focuses only the first failing field. suppressAnalytics turns off the per-field events;
     * sendAnalytics controls the summary event. For example, the card branch of setPaymentMethod
     * passes (true, false, false, false, true): errors are forced, nothing is focused and nothing
     * is logged.
     */
    fun validateAllFields(forceShowError: Boolean, focusInvalidField: Boolean, stopAtFirstError: Boolean, sendAnalytics: Boolean, suppressAnalytics: Boolean = false): Boolean {
        val emailValid = checkEmailValid(forceShowError, !suppressAnalytics)
        if (!emailValid && stopAtFirstError) {
            binding.etEmail.showError()
            binding.etEmail.post { notifyEmailFieldFocus(binding.etEmail) }
            if (sendAnalytics) {
                sendValidationEvent(emailValid)
            }
            return false
        }
        // Unlike the other three checks, this one takes no analytics flag.
        val cardValid = binding.etCardNumber.validateCardNumber(forceShowError, paymentMethod == PaymentMethod.CARD)
        if (!cardValid && stopAtFirstError) {
            // For the card field only the keyboard is hidden; no focus request is posted.
            binding.etCardNumber.hideKeyboard()
            if (sendAnalytics) {
                sendValidationEvent(emailValid)
            }
            return false
        }
        val expirationValid = checkExpirationValid(forceShowError, !suppressAnalytics)
        if (!expirationValid && stopAtFirstError) {
            binding.etExpirationDate.hideKeyboard()
            binding.etExpirationDate.post { notifyExpirationFieldFocus(binding.etExpirationDate) }
            if (sendAnalytics) {
                sendValidationEvent(emailValid)
            }
            return false
        }
        val cvvValid = checkCvvValid(forceShowError, !suppressAnalytics)
        if (!cvvValid && stopAtFirstError) {
            binding.cvvCardEditText.hideKeyboard()
            if (sendAnalytics) {
                sendValidationEvent(emailValid)
            }
            return false
        }
        if (focusInvalidField) {
            if (!emailValid) {
                binding.etEmail.showError()
                binding.etEmail.post { notifyEmailFieldFocus(binding.etEmail) }
            } else if (!cardValid) {
                binding.etCardNumber.hideKeyboard()
            } else if (!expirationValid) {
                binding.etExpirationDate.hideKeyboard()
                binding.etExpirationDate.post { notifyExpirationFieldFocus(binding.etExpirationDate) }
            } else if (!cvvValid) {
                binding.cvvCardEditText.hideKeyboard()
                binding.cvvCardEditText.post { notifyCvvFieldFocus(binding.cvvCardEditText) }
            }
        }
        val allValid = cardValid && emailValid && expirationValid && cvvValid
        // The summary event is sent only when at least one field fails.
        if (sendAnalytics && !allValid) {
            sendValidationEvent(emailValid)
        }
        return allValid
    }

    /**
     * This and the next two helpers forward to the listener the same way and are deferred with
     * post by their callers.
     */
    private fun notifyEmailFieldFocus(view: View) {
        listener?.onFieldFocusRequested(view)
    }

    private fun notifyExpirationFieldFocus(view: View) {
        listener?.onFieldFocusRequested(view)
    }

    private fun notifyCvvFieldFocus(view: View) {
        listener?.onFieldFocusRequested(view)
    }

    /**
     * Runs three steps in order: a forced check on empty text passes at once, then the field's own
     * validator runs, then the format check sets a custom error. A FieldFocusEvent is logged only
     * when no error is already visible, so a repeated failure is not logged twice.
     */
    fun checkEmailValid(forceShowError: Boolean = false, sendAnalytics: Boolean = true): Boolean {
        val emailValid = SummaryFormatter.isValidEmail(binding.etEmail.text.toString())
        // Because of this early return, an empty email passes validateAllFields whenever
        // forceShowError is true.
        if (forceShowError && binding.etEmail.text.isEmpty()) {
            return true
        }
        if (!binding.etEmail.validate(forceShowError)) {
            if (!binding.etEmail.isErrorVisible() && sendAnalytics) {
                formAnalytics.handleEvent(FormAnalytics.PaymentFormEvent.FieldFocusEvent("email"))
            }
            return false
        }
        // Reached only with text the validator accepted. Since the validator accepts empty input,
        // this covers empty text when forceShowError is false.
        if (!emailValid) {
            if (!binding.etEmail.isErrorVisible() && sendAnalytics) {
                formAnalytics.handleEvent(FormAnalytics.PaymentFormEvent.FieldFocusEvent("email"))
            }
            binding.etEmail.setCustomError(true)
            binding.etEmail.showError(getString(context, R.string.err_invalid_email))
            return false
        }
        return true
    }

    fun checkExpirationValid(forceShowError: Boolean = false, sendAnalytics: Boolean = true): Boolean = binding.etExpirationDate.validateAndShowError(forceShowError, sendAnalytics)

    // Returns true when the focused field is empty or invalid.
    fun validateFocusedField(): Boolean {
        // Fields are tested in layout order. When none of the four reports focus, findFocus
        // returns another focused descendant or null, which matches no branch below and yields
        // false.
        val focusView = when {
            binding.etEmail.isTextFocused() -> binding.etEmail
            binding.etCardNumber.isCardFieldFocused() -> binding.etCardNumber
            binding.etExpirationDate.hasFocusState() -> binding.etExpirationDate
            binding.cvvCardEditText.isCvvFocused() -> binding.cvvCardEditText
            else -> findFocus()
        }
        return when (focusView) {
            binding.etEmail -> {
                val result = validateEmailField()
                if (result) {
                    binding.etEmail.showError()
                }
                result
            }
            binding.etCardNumber -> {
                val result = validateCardField()
                if (result) {
                    binding.etCardNumber.hideKeyboard()
                }
                result
            }
            binding.etExpirationDate -> {
                val result = validateExpirationField()
                if (result) {
                    binding.etExpirationDate.hideKeyboard()
                }
                result
            }
            binding.cvvCardEditText -> {
                // When the CVV passes, every field is validated without forcing errors, and the
                // first failing one is focused. This branch then returns false whatever that
                // result is.
                if (validateCvvField()) {
                    binding.cvvCardEditText.hideKeyboard()
                    true
                } else {
                    validateAllFields(false, true, false, false)
                    false
                }
            }
            else -> false
        }
    }

    /**
     * Changes only the expiration field's end margin and IME action. The CVV field's visibility is
     * applied later, in the card branch of setPaymentMethod.
     */
    fun setCVVVisible(visible: Boolean) {
        cvvVisible = visible
        (binding.etExpirationDate.getLayoutParams() as ViewGroup.MarginLayoutParams).setMarginEnd(
            if (visible) context.resources.getDimension(R.dimen.pucharse_expiration_cvv_separator).toInt() else context.resources.getDimension(R.dimen.new_horizontal_padding).toInt()
        )
        // Setting the same params object again requests a new layout, so the changed margin takes
        // effect.
        binding.etExpirationDate.setLayoutParams(binding.etExpirationDate.getLayoutParams())
        if (visible) {
            // With the CVV shown, the keyboard action moves on to it; without it, the expiration
            // field ends the form.
            binding.etExpirationDate.setImeOptions(EditorInfo.IME_ACTION_NEXT)
        } else {
            binding.etExpirationDate.setImeOptions(EditorInfo.IME_ACTION_DONE)
        }
    }

    fun setCardRecognitionResult(recognitionResult: PaymentCardRecognitionResult) {
        // The recognised PAN replaces the card number as it is.
        binding.etCardNumber.setText(recognitionResult.pan)
        val expirationDate = recognitionResult.creditCardExpirationDate
        if (expirationDate != null) {
            val month = expirationDate.month
            // Month 3 becomes "03". The year keeps only its last two digits, giving MM/YY text. A
            // missing date clears the field.
            val formattedMonth = if (month < 10) "0$month" else "$month"
            val year = expirationDate.year.toString()
            binding.etExpirationDate.setText("$formattedMonth/${year.takeLast(2)}")
        } else {
            binding.etExpirationDate.setText("")
        }
    }

    var email: String
        get() = binding.etEmail.text.toString()
        set(value) {
            binding.etEmail.setText(value)
        }

    /**
     * A new snapshot is built on each read, with cardType taken from the flow's current value.
     */
    val cardDetails: CardDetails
        get() = CardDetails(
            cardNumber = binding.etCardNumber.text,
            expirationMonth = binding.etExpirationDate.getExpirationMonth(),
            expirationYear = binding.etExpirationDate.getExpirationYear(),
            cvv = binding.cvvCardEditText.text.toString(),
            email = binding.etEmail.text.toString(),
            cardType = binding.etCardNumber.cardType.value.name
        )

    /**
     * Only SavedState is handled here. The child hierarchy is restored first, then each field's
     * text is overwritten from the bundle. paymentMethod is assigned directly, so field visibility
     * is not reapplied; a missing key gives the Bundle default 0.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            state.viewStates?.let { viewStates ->
                ViewStateUtils.restoreHierarchyState(this, viewStates)
            }
            state.bundle.getString("email")?.let { binding.etEmail.setText(it) }
            state.bundle.getString("card")?.let { binding.etCardNumber.setText(it) }
            state.bundle.getString("expiration")?.let { binding.etExpirationDate.setText(it) }
            state.bundle.getString("cvv")?.let { binding.cvvCardEditText.setText(it) }
            paymentMethod = state.bundle.getInt("paymentType")
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Saves the child hierarchy, all four field texts and paymentMethod, which
     * onRestoreInstanceState reads back under the same keys.
     */
    override fun onSaveInstanceState(): Parcelable = SavedState(super.onSaveInstanceState()).apply {
        viewStates = ViewStateUtils.saveHierarchyState(this@PaymentDetailsFormView)
        bundle.putString("email", binding.etEmail.text.toString())
        bundle.putString("card", binding.etCardNumber.text.toString())
        bundle.putString("expiration", binding.etExpirationDate.text.toString())
        bundle.putString("cvv", binding.cvvCardEditText.text.toString())
        bundle.putInt("paymentType", paymentMethod)
    }

    /**
     * PayPal and Google Pay hide all card inputs and their errors, leaving only email. Any other value
     * shows the card fields. Stored first so validation and state saving see the new method.
     */
    fun setPaymentMethod(paymentId: Int) {
        paymentMethod = paymentId
        when (paymentId) {
            // The PayPal and Google Pay branches run the same steps. Forcing the email check shows
            // an error only for a non-empty invalid email.
            PaymentMethod.PAYPAL -> {
                checkEmailValid(true)
                binding.cvvCardEditText.hideError()
                binding.etExpirationDate.hideError()
                binding.btnScanCard.visibility = View.GONE
                ViewUtils.clearFieldFocus(this, binding.etEmail)
                binding.etCardNumber.visibility = View.GONE
                binding.etExpirationDate.visibility = View.GONE
                binding.cvvCardEditText.visibility = View.GONE
            }
            PaymentMethod.GOOGLE_PAY -> {
                checkEmailValid(true)
                binding.cvvCardEditText.hideError()
                binding.etExpirationDate.hideError()
                binding.btnScanCard.visibility = View.GONE
                ViewUtils.clearFieldFocus(this, binding.etEmail)
                binding.etCardNumber.visibility = View.GONE
                binding.etExpirationDate.visibility = View.GONE
                binding.cvvCardEditText.visibility = View.GONE
            }
            else -> {
                // Card mode reactivates the date and CVV fields and revalidates every field with
                // errors forced, without focusing or logging, before showing the inputs.
                setCardPaymentActive(true)
                validateAllFields(true, false, false, false, true)
                binding.etCardNumber.visibility = View.VISIBLE
                binding.etExpirationDate.visibility = View.VISIBLE
                // Follows the last value given to setCVVVisible, which defaults to true.
                if (cvvVisible) {
                    binding.cvvCardEditText.visibility = View.VISIBLE
                } else {
                    binding.cvvCardEditText.visibility = View.GONE
                }
                // The scan button reappears only if scanning is enabled.
                showOcrButton()
            }
        }
    }
}
