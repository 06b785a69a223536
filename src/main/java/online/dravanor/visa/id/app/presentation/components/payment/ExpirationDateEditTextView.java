package online.dravanor.visa.id.app.presentation.components.payment;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.braintreepayments.cardform.view.ExpirationDateEditText;

import helpers.FormHelper;
import extensions.KeyboardUtils;

import kotlin.jvm.internal.Intrinsics;

import online.dravanor.visa.id.presentation.R;
import online.dravanor.visa.id.utils.DimensionUtils;

import outline.OutlineProviders;

import databinding.ViewExpirationDateEditTextBinding;

/**
 * Compound view around the expiration date field; it raises its error callback only when
 * activeCardPayment is set.
 */
public final class ExpirationDateEditTextView extends ConstraintLayout {
    public boolean activeCardPayment;
    public ViewExpirationDateEditTextBinding binding;
    public Listener listener;
    public TextWatcher textWatcher;

    public interface Listener {
        void onError();
    }

    /**
     * Any edit clears the shown error; the blur formatting is applied right away only when the
     * field lacks focus.
     */
    private static final class ExpirationDateWatcher implements TextWatcher {
        final ExpirationDateEditTextView owner;

        ExpirationDateWatcher(ExpirationDateEditTextView expirationDateEditTextView) {
            this.owner = expirationDateEditTextView;
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable s) {
            ExpirationDateEditText expirationDateEditText = this.owner.getBinding().etExpirationDate;
            TextView textView = this.owner.getBinding().tvExpirationDateError;
            FormHelper.resetError(expirationDateEditText, textView);
            if (this.owner.getBinding().etExpirationDate.hasFocus()) {
                return;
            }
            ExpirationDateEditText expirationDateEditText2 = this.owner.getBinding().etExpirationDate;
            FormHelper.formatOnBlur(expirationDateEditText2);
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
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(context);
        // In the layout editor no binding is made, so getBinding would throw; only the plain
        // layout is shown.
        if (isInEditMode()) {
            layoutInflaterFrom.inflate(R.layout.view_expiration_date_edit_text, this, true);
            return;
        }
        ViewExpirationDateEditTextBinding viewExpirationDateEditTextBindingInflate = ViewExpirationDateEditTextBinding.inflate(layoutInflaterFrom, this, true);
        setBinding(viewExpirationDateEditTextBindingInflate);
        getBinding().etExpirationDate.setHint(DimensionUtils.resolveText(context, R.string.payment_expiration_date_placeholder));
        setupListeners();
        // The container is focusable so it can take focus requests, and requestFocus passes them
        // on to the inner field.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOutlineProvider(OutlineProviders.DEFAULT.create(context));
    }

    /**
     * On blur, validation counts as touched, and activeCardPayment decides whether the listener
     * may be told of an error.
     */
    public static final void onFocusChanged(ExpirationDateEditTextView expirationDateEditTextView, View view, boolean z) {
        if (!z) {
            boolean z2 = expirationDateEditTextView.activeCardPayment;
            expirationDateEditTextView.validateAndShowError(true, z2);
            ExpirationDateEditText expirationDateEditText = expirationDateEditTextView.getBinding().etExpirationDate;
            FormHelper.formatOnBlur(expirationDateEditText);
            return;
        }
        expirationDateEditTextView.highlightActiveField();
    }

    public final String getExpirationMonth() {
        String month = getBinding().etExpirationDate.getMonth();
        return month;
    }

    public final String getExpirationYear() {
        String year = getBinding().etExpirationDate.getYear();
        return year;
    }

    public final Editable getText() {
        return getBinding().etExpirationDate.getText();
    }

    public final void hideError() {
        getBinding().tvExpirationDateError.setVisibility(8);
    }

    public final void hideKeyboard() {
        ExpirationDateEditText expirationDateEditText = getBinding().etExpirationDate;
        KeyboardUtils.hide(expirationDateEditText);
    }

    public final boolean hasFocusState() {
        return getBinding().etExpirationDate.hasFocus();
    }

    /**
     * Applies the active style only when no error is visible and the field has zero elevation, so
     * repeated focus changes don't reapply it.
     */
    public final void highlightActiveField() {
        if (!(getBinding().tvExpirationDateError.getVisibility() == 0)) {
            if (getBinding().etExpirationDate.getElevation() == 0.0f) {
                if (getBinding().tvExpirationDateError.getVisibility() == 0) {
                    getBinding().tvExpirationDateError.setVisibility(8);
                }
                getBinding().etExpirationDate.setBackgroundResource(R.drawable.edit_text_v2_background);
                getBinding().etExpirationDate.setElevation(getContext().getResources().getDimension(R.dimen.active_edittext_elevation));
            }
        }
    }

    public final boolean isExpirationValid() {
        return getBinding().etExpirationDate.isValid();
    }

    public final void removeTextWatcher() {
        if (this.textWatcher != null) {
            getBinding().etExpirationDate.removeTextChangedListener(this.textWatcher);
        }
    }

    public final void setActiveCardPayment(boolean z) {
        this.activeCardPayment = z;
    }

    public final void setBinding(ViewExpirationDateEditTextBinding viewExpirationDateEditTextBinding) {
        this.binding = viewExpirationDateEditTextBinding;
    }

    public final void setupListeners() {
        final ExpirationDateEditTextView expirationDateEditTextView = this;
        getBinding().etExpirationDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override // android.view.View.OnFocusChangeListener
            public final void onFocusChange(View view, boolean z) {
                ExpirationDateEditTextView.onFocusChanged(expirationDateEditTextView, view, z);
            }
        });
        ExpirationDateEditText expirationDateEditText = getBinding().etExpirationDate;
        // The watcher is kept so removeTextWatcher can detach the same instance.
        expirationDateEditText.addTextChangedListener(this.textWatcher = new ExpirationDateWatcher(expirationDateEditTextView));
        getBinding().etExpirationDate.setOutlineProvider(OutlineProviders.DEFAULT.create(getContext()));
    }

    /**
     * validate() runs before isValid() is read, so the result reflects the current text.
     */
    public final boolean validateAndShowError(boolean isFormTouched, boolean showErrorDialog) {
        getBinding().etExpirationDate.validate();
        boolean zIsValid = getBinding().etExpirationDate.isValid();
        // The listener is told only when the error is still hidden, visibility 8 being GONE, so it
        // fires once per error, before applyValidation shows the error.
        if (!zIsValid && getBinding().tvExpirationDateError.getVisibility() == 8 && showErrorDialog) {
            Listener listener = this.listener;
            if (listener != null) {
                listener.onError();
            }
        }
        ExpirationDateEditText expirationDateEditText = getBinding().etExpirationDate;
        TextView textView = getBinding().tvExpirationDateError;
        FormHelper.applyValidation(expirationDateEditText, textView, zIsValid, R.string.payment_expiration_date_error, isFormTouched, this.activeCardPayment);
        return zIsValid;
    }

    public final boolean getActiveCardPayment() {
        return this.activeCardPayment;
    }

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

    /**
     * Focus is sent to the inner field so IME and next-field navigation land on the editable view.
     */
    @Override
    public boolean requestFocus(int i, Rect rect) {
        return getBinding().etExpirationDate.requestFocus(i, rect);
    }

    public final void setImeOptions(int i) {
        getBinding().etExpirationDate.setImeOptions(i);
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    public final void setText(String str) {
        getBinding().etExpirationDate.setText(str);
    }
}
