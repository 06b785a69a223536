/*
 * Wraps an expiration date field in a composite view that validates and formats the date as focus
 * and text change. ExpirationDateWatcher clears the error on each edit and formats the text when
 * the field is unfocused. Losing focus validates with the form counted as touched, and gaining
 * focus highlights the field. The activeCardPayment flag decides whether the Listener may be told
 * of errors on blur and is also passed to applyValidation. Focus requests on the container are
 * forwarded to the inner field, and the binding exists only outside edit mode.
 */
package online.dravanor.visa.id.app.presentation.components.payment;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import helpers.FormHelper;
import extensions.KeyboardUtils;

import kotlin.jvm.internal.Intrinsics;

import online.dravanor.visa.id.presentation.R;
import online.dravanor.visa.id.utils.DimensionUtils;

import outline.OutlineProviders;

import databinding.ViewExpirationDateEditTextBinding;

public final class ExpirationDateEditTextView extends ConstraintLayout {
    /**
     * Passed as showErrorDialog when the field loses focus, and always as the last argument of
     * applyValidation.
     */
    public boolean activeCardPayment;
    public ViewExpirationDateEditTextBinding binding;
    public Listener listener;
    public TextWatcher textWatcher;

    public interface Listener {
        void onError();
    }

    private static final class ExpirationDateWatcher implements TextWatcher {
        final ExpirationDateEditTextView owner;

        ExpirationDateWatcher(ExpirationDateEditTextView expirationDateEditTextView) {
            this.owner = expirationDateEditTextView;
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable s) {
            FormHelper.resetError(this.owner.getBinding().etExpirationDate, this.owner.getBinding().tvExpirationDateError);
            // While the user is still typing in the field, formatting is left to the blur handler.
            if (this.owner.getBinding().etExpirationDate.hasFocus()) {
                return;
            }
            FormHelper.formatOnBlur(this.owner.getBinding().etExpirationDate);
        }

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    public ExpirationDateEditTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Edit mode inflates the layout without a binding, hint or listeners, so getBinding would
        // throw afterwards.
        if (isInEditMode()) {
            inflater.inflate(R.layout.view_expiration_date_edit_text, this, true);
            return;
        }
        setBinding(ViewExpirationDateEditTextBinding.inflate(inflater, this, true));
        // The placeholder is set here rather than in the layout and is resolved through
        // DimensionUtils with this context.
        getBinding().etExpirationDate.setHint(DimensionUtils.resolveText(context, R.string.payment_expiration_date_placeholder));
        setupListeners();
        // Making the container focusable lets focus searches land on it; requestFocus then passes
        // that focus to the inner field.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOutlineProvider(OutlineProviders.DEFAULT.create(context));
    }

    /**
     * Blur runs validation before formatting, so validation sees the raw text.
     */
    public static final void onFocusChanged(ExpirationDateEditTextView expirationDateEditTextView, View view, boolean hasFocus) {
        if (!hasFocus) {
            expirationDateEditTextView.validateAndShowError(true, expirationDateEditTextView.activeCardPayment);
            FormHelper.formatOnBlur(expirationDateEditTextView.getBinding().etExpirationDate);
            return;
        }
        expirationDateEditTextView.highlightActiveField();
    }

    /**
     * The month and year come from the inner field, which splits its own text.
     */
    public final String getExpirationMonth() {
        return getBinding().etExpirationDate.getMonth();
    }

    public final String getExpirationYear() {
        return getBinding().etExpirationDate.getYear();
    }

    public final Editable getText() {
        return getBinding().etExpirationDate.getText();
    }

    public final void hideError() {
        getBinding().tvExpirationDateError.setVisibility(View.GONE);
    }

    public final void hideKeyboard() {
        KeyboardUtils.hide(getBinding().etExpirationDate);
    }

    public final boolean hasFocusState() {
        return getBinding().etExpirationDate.hasFocus();
    }

    /**
     * Follows the same rule as the card view: the field is styled only when no error is visible
     * and its elevation is still zero.
     */
    public final void highlightActiveField() {
        if (getBinding().tvExpirationDateError.getVisibility() != View.VISIBLE) {
            if (getBinding().etExpirationDate.getElevation() == 0.0f) {
                if (getBinding().tvExpirationDateError.getVisibility() == View.VISIBLE) {
                    getBinding().tvExpirationDateError.setVisibility(View.GONE);
                }
                getBinding().etExpirationDate.setBackgroundResource(R.drawable.edit_text_v2_background);
                getBinding().etExpirationDate.setElevation(getContext().getResources().getDimension(R.dimen.active_edittext_elevation));
            }
        }
    }

    public final boolean isExpirationValid() {
        return getBinding().etExpirationDate.isValid();
    }

    /**
     * The watcher is stored by setupListeners; if setupListeners never ran, for example in edit
     * mode, this does nothing.
     */
    public final void removeTextWatcher() {
        if (this.textWatcher != null) {
            getBinding().etExpirationDate.removeTextChangedListener(this.textWatcher);
        }
    }

    public final void setActiveCardPayment(boolean activeCardPayment) {
        this.activeCardPayment = activeCardPayment;
    }

    public final void setBinding(ViewExpirationDateEditTextBinding viewExpirationDateEditTextBinding) {
        this.binding = viewExpirationDateEditTextBinding;
    }

    /**
     * Called once from the constructor; calling it again would add a second watcher while keeping
     * only the newest one in the field.
     */
    public final void setupListeners() {
        getBinding().etExpirationDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override // android.view.View.OnFocusChangeListener
            public final void onFocusChange(View view, boolean hasFocus) {
                ExpirationDateEditTextView.onFocusChanged(ExpirationDateEditTextView.this, view, hasFocus);
            }
        });
        getBinding().etExpirationDate.addTextChangedListener(this.textWatcher = new ExpirationDateWatcher(this));
        getBinding().etExpirationDate.setOutlineProvider(OutlineProviders.DEFAULT.create(getContext()));
    }

    /**
     * Asks the field to validate, then reads the result. The Listener is called only for an
     * invalid date, with the error view hidden, when the caller allows it. The return value is the
     * field's own validity, whatever is displayed.
     */
    public final boolean validateAndShowError(boolean isFormTouched, boolean showErrorDialog) {
        getBinding().etExpirationDate.validate();
        boolean isValid = getBinding().etExpirationDate.isValid();
        // The listener is told only when the error is still hidden (GONE), so it fires once per
        // error, before applyValidation shows the error.
        if (!isValid && getBinding().tvExpirationDateError.getVisibility() == View.GONE && showErrorDialog) {
            Listener listener = this.listener;
            if (listener != null) {
                listener.onError();
            }
        }
        // activeCardPayment, not showErrorDialog, is passed here, so a manual call with
        // showErrorDialog true still follows the view's flag.
        FormHelper.applyValidation(getBinding().etExpirationDate, getBinding().tvExpirationDateError, isValid, R.string.payment_expiration_date_error, isFormTouched, this.activeCardPayment);
        return isValid;
    }

    public final boolean getActiveCardPayment() {
        return this.activeCardPayment;
    }

    /**
     * Acts as a late-initialised property and throws when the binding was never set.
     */
    public final ViewExpirationDateEditTextBinding getBinding() {
        ViewExpirationDateEditTextBinding viewExpirationDateEditTextBinding = this.binding;
        if (viewExpirationDateEditTextBinding != null) {
            return viewExpirationDateEditTextBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final Listener getListener() {
        return this.listener;
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return getBinding().etExpirationDate.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * Lets the host set the keyboard action, for example "done" when this is the last field.
     */
    public final void setImeOptions(int imeOptions) {
        getBinding().etExpirationDate.setImeOptions(imeOptions);
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The watcher formats the new text as on blur when the field is not focused.
     */
    public final void setText(String text) {
        getBinding().etExpirationDate.setText(text);
    }
}
