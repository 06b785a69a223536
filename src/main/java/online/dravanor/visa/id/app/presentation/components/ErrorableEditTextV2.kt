/*
 * Combines a text field, a label and an error line into one form input that checks itself and
 * changes its background to match its state. Losing focus runs a light check and hides the
 * keyboard, and each edit clears a shown error through a text watcher that a caller can replace
 * with its own callback. validate() picks the invalid, valid, plain or inactive background, while
 * showError() and hideError() toggle the error line. While customError is set, losing focus and
 * highlight() skip validation, so an error placed from outside stays. The child views' state is
 * saved inside this view's own saved state.
 */
package online.dravanor.visa.id.app.presentation.components

import outline.OutlineProviders
import helpers.ViewStateUtils
import extensions.hideKeyboard
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.DimensionUtils
import databinding.ViewErrorableEditTextV2Binding
import listeners.ErrorListener

import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.core.view.isVisible

class ErrorableEditTextV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Kept so that addTextChangedListener can detach this default watcher before it adds a
     * caller's watcher.
     */
    private var textWatcher: TextWatcher? = null
    private lateinit var binding: ViewErrorableEditTextV2Binding
    var validator: Validator? = null
    var errorListener: ErrorListener? = null
    /**
     * Read by the focus listener, validate, isFilled and highlight, and changed only through
     * setCustomError.
     */
    var customError = false
        private set

    init {
        // In the layout editor the layout is only inflated, with no binding, listeners or
        // attributes set up.
        if (!isInEditMode) {
            initViews()
            if (attrs != null) applyAttributes(attrs)
        } else
            LayoutInflater.from(context).inflate(R.layout.view_errorable_edit_text_v2, this, true)
    }

    /**
     * A null or empty result means the value is accepted; any other string is shown as the error
     * text.
     */
    fun interface Validator {
        fun getErrorMessage(value: String): String?
    }

    private fun initViews() {
        binding = ViewErrorableEditTextV2Binding.inflate(LayoutInflater.from(context), this, true)
        binding.etErrorableText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (!this.customError)
                    validate(true)
                binding.etErrorableText.hideKeyboard()
                return@setOnFocusChangeListener
            }
            // On focus gain, the active background and raised elevation apply only while elevation
            // is still 0 and no error is visible, so a shown error background is kept.
            binding.etErrorableText.elevation.takeIf { it == 0f && binding.errorText.visibility != View.VISIBLE }?.let {
                binding.etErrorableText.setBackgroundResource(R.drawable.edit_text_v2_background)
                binding.etErrorableText.elevation =
                    binding.root.resources.getDimension(R.dimen.active_edittext_elevation)
            }
        }
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Any edit clears a visible error, so nothing is flagged again until the next
            // validation.
            override fun afterTextChanged(s: Editable?) {
                hideError()
                if (!binding.etErrorableText.hasFocus())
                    binding.etErrorableText.hideKeyboard()
            }
        }
        binding.etErrorableText.addTextChangedListener(textWatcher)
        binding.etErrorableText.outlineProvider = OutlineProviders.createOutlineProvider(binding.root.context)
    }


    private fun applyAttributes(attrs: AttributeSet) {
        val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ErrorableEditTextV2)
        // imeOptions falls back to 0 when the attribute is absent, while inputType falls back to
        // the value the layout already set.
        val imeOptions = ta.getInt(R.styleable.ErrorableEditTextV2_android_imeOptions, 0)
        binding.etErrorableText.imeOptions = imeOptions
        val inputType = ta.getInt(R.styleable.ErrorableEditTextV2_android_inputType, binding.etErrorableText.inputType)
        binding.etErrorableText.inputType = inputType
        val maxLength = ta.getInt(R.styleable.ErrorableEditTextV2_android_maxLength, 0)
        // A maxLength of 0 or less keeps the existing filters; a positive value replaces them all
        // with a single length filter.
        if (maxLength > 0) binding.etErrorableText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        // setAutofillHints and importantForAutofill exist only from API 26, hence the version
        // guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val autofillHints =
                ta.getString(R.styleable.ErrorableEditTextV2_android_autofillHints)
            autofillHints?.let {
                binding.etErrorableText.setAutofillHints(it)
                binding.etErrorableText.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
            }
        }
        // The label attribute holds a string resource name, not text; when the lookup finds
        // nothing, getIdentifier returns 0 and the label keeps its layout text.
        val stringId: Int = context.resources.getIdentifier(
            ta.getString(R.styleable.ErrorableEditTextV2_edtV2TextLabel) ?: "",
            "string",
            context.packageName
        )
        if (stringId != 0) binding.label.text = DimensionUtils.getString(context, stringId)
        val lines =
            ta.getInt(R.styleable.ErrorableEditTextV2_android_maxLines, 1)
        // For example, maxLines 3 gives 153dp, which goes through DimensionUtils.dpToPx and is
        // truncated to Int; without the attribute the height is one 51dp line.
        val layoutParams = binding.etErrorableText.layoutParams
        // 51dp of height per line
        layoutParams.height =
            (DimensionUtils.dpToPx(lines * 51.0f, context)).toInt()
        requestLayout()
        // Called only after every attribute has been read, since a TypedArray must not be used
        // once it is recycled.
        ta.recycle()
    }

    /**
     * Replaces only the built-in watcher; a watcher added by an earlier call to this method stays
     * attached.
     */
    fun addTextChangedListener(editableCallback: (Editable?) -> Boolean) {
        binding.etErrorableText.removeTextChangedListener(textWatcher)
        binding.etErrorableText.addTextChangedListener(EditableCallbackWatcher(editableCallback, this))
    }

    class EditableCallbackWatcher(private val callback: (Editable?) -> Boolean, private val view: ErrorableEditTextV2) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // A true result from the callback leaves the error and keyboard as they are; false
            // clears the error like the default watcher.
            if (!callback.invoke(s)) {
                view.hideError()
                if (!view.binding.etErrorableText.hasFocus())
                    view.binding.etErrorableText.hideKeyboard()
            }
        }
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        // Only this view itself is thawed; the children get their states back from SavedState in
        // onRestoreInstanceState.
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Children are not frozen on their own; their states travel inside SavedState from
        // onSaveInstanceState.
        dispatchFreezeSelfOnly(container)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // A state of any other type goes straight to the superclass.
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            state.viewStates?.let {
                ViewStateUtils.restoreViewStates(this, it)
            }
        } else super.onRestoreInstanceState(state)
    }


    override fun onSaveInstanceState(): Parcelable {
        return SavedState(super.onSaveInstanceState()).apply { this.viewStates = ViewStateUtils.saveViewStates(this@ErrorableEditTextV2) }
    }

    fun isErrorVisible(): Boolean = binding.errorText.isVisible

    fun isTextFocused(): Boolean {
        return binding.etErrorableText.isFocused
    }

    fun requestTextFocus() {
        binding.etErrorableText.run {
            requestFocus()
            setSelection(binding.etErrorableText.text.toString().length)
            val imm = this@ErrorableEditTextV2.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // SHOW_IMPLICIT asks for the keyboard without forcing it.
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * errorListener hears only about the change from hidden to visible, so repeated calls while
     * the error is shown report once.
     */
    fun showError(errorMsg: String? = null) {
        if (!binding.errorText.isVisible)
            errorListener?.onError()
        binding.errorText.isVisible = true
        // A null or empty message falls back to the generic empty-field text.
        if (errorMsg.isNullOrEmpty())
            binding.errorText.text =
                DimensionUtils.getString(context, R.string.all_empy_field_err)
        else binding.errorText.text = errorMsg
        binding.etErrorableText.setBackgroundResource(R.drawable.edit_text_v2_background_invalid)
    }

    fun hideKeyboardIfUnfocused() {
        if (!binding.etErrorableText.hasFocus())
            binding.etErrorableText.hideKeyboard()
    }

    fun hideError() {
        if (binding.errorText.isVisible) {
            binding.errorText.isVisible = false
            binding.etErrorableText.setBackgroundResource(R.drawable.edit_text_v2_background)
        }
    }

    val text: Editable get() = binding.etErrorableText.text

    fun validate(simpleValidation: Boolean = false): Boolean {
        val isEmpty = binding.etErrorableText.text.isNullOrEmpty()
        // Full mode rejects an empty field; simple mode still passes an empty value to the
        // validator.
        if (!simpleValidation && isEmpty) {
            showError()
            return false
        }
        val errorMessage = validator?.getErrorMessage(binding.etErrorableText.text.toString())
        if (!errorMessage.isNullOrEmpty()) {
            showError(errorMessage)
            return false
        }
        // Reached only when the validator accepts the value, or when there is no validator.
        hideError()
        // Example: non-empty text with no customError gets the valid background; with customError
        // set, the same text gets the plain background below.
        if (!isEmpty && !customError) {
            binding.etErrorableText.setBackgroundResource(R.drawable.edit_text_v2_background_valid)
            return true
        }
        // An empty field looks plain while focused and inactive otherwise; every path from here
        // returns true.
        if (!isEmpty || binding.etErrorableText.hasFocus()) {
            binding.etErrorableText.setBackgroundResource(R.drawable.edit_text_v2_background)
            return true
        }
        binding.etErrorableText.setBackgroundResource(R.drawable.edit_text_v2_background_inactive)
        return true
    }

    fun setText(value: String) {
        binding.etErrorableText.setText(value)
        // With customError false, validate already sets the valid background; this line also sets
        // it when customError is true.
        if (value.isNotEmpty() && validate(true)) {
            binding.etErrorableText.setBackgroundResource(R.drawable.edit_text_v2_background_valid)
        }
    }

    val isEmpty: Boolean get() = text.isEmpty()

    /** True when an error is shown (the field was judged empty or invalid). */
    fun isFilledOrEmpty(): Boolean = isErrorVisible()

    /** Validates the field; an error set from outside ([setCustomError]) stands until cleared. */
    fun isFilled(): Boolean = if (customError) text.isNotEmpty() && !isErrorVisible() else validate()

    /**
     * Only stores the flag; the error line is not shown or hidden here.
     */
    fun setCustomError(value: Boolean) {
        customError = value
    }

    fun clearCustomError() = setCustomError(false)

    fun setError(message: String) = showError(message)

    fun clearError() = hideError()

    /** Focuses the field and shows its error state. */
    fun highlight() {
        requestTextFocus()
        // A full validate here flags an empty field, unlike the light check done on focus loss.
        if (!customError) validate()
    }

    /** Focuses the text without opening the keyboard, the caret at the end when [toEnd]. */
    fun requestFocusSilently(toEnd: Boolean) {
        binding.etErrorableText.requestFocus()
        if (toEnd) binding.etErrorableText.setSelection(text.length)
    }

    fun setHint(string: String) {
        binding.etErrorableText.hint = string
    }

}
