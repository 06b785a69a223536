/*
 * Wraps a card number field in a composite view that tracks the card type as the user types. On
 * each edit, CardNumberWatcher detects the type from the digits and publishes it to the cardType
 * state flow. It then redraws the spacing spans, swaps the brand icon and caps the length for that
 * type. When the number is complete and valid, focus moves to the next field. Losing focus
 * validates and formats the field, gaining focus highlights it, and errors appear in tvCardError.
 * The binding exists only outside edit mode, so every accessor here needs the constructor's
 * non-edit path to have run.
 */
package online.dravanor.visa.id.app.presentation.components.payment;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.braintreepayments.cardform.utils.CardType;
import com.braintreepayments.cardform.view.SpaceSpan;

import card.CardIconMapper;

import helpers.FormHelper;
import extensions.KeyboardUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import online.dravanor.visa.id.presentation.R;

import outline.OutlineProviders;

import databinding.ViewCardEditTextBinding;

import listeners.ErrorListener;

public final class CardEditTextView extends ConstraintLayout {
    public ViewCardEditTextBinding binding;
    public ErrorListener errorListener;
    public TextWatcher cardTextWatcher;
    /**
     * Starts as UNKNOWN and is replaced on every text change; formatCardNumber and isCardValid
     * read whatever value it holds when they run.
     */
    public MutableStateFlow<CardType> cardType;

    private static final class CardNumberWatcher implements TextWatcher {
        final CardEditTextView owner;

        CardNumberWatcher(CardEditTextView cardEditTextView) {
            this.owner = cardEditTextView;
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
            CardType newCardType = CardType.forCardNumber(String.valueOf(editable));
            // The type is stored before formatting, so the spaces and the full-length check follow
            // the digits just entered.
            owner.getCardType().setValue(newCardType);
            if (editable != null) {
                // formatCardNumber edits spans on this same Editable, so it must run after the new
                // type is stored above.
                CardEditTextView.forwardCardNumberChange(owner, editable);
            }
            Integer iconResource = CardIconMapper.getIconResource(newCardType);
            if (iconResource != null) {
                owner.getBinding().ivCardType.setImageResource(iconResource);
            } else {
                owner.getBinding().ivCardType.setImageDrawable(null);
            }
            // Spaces are spans, not characters, so this cap counts digits only; with a cap of 16,
            // a 17th digit is rejected.
            InputFilter[] filters = {new InputFilter.LengthFilter(newCardType.getMaxCardLength())};
            owner.getBinding().etCard.setFilters(filters);
            FormHelper.resetError(owner.getBinding().etCard, owner.getBinding().tvCardError);
            // Text changed while the field is unfocused, for example through setText, gets the
            // same formatting as on blur.
            if (!owner.getBinding().etCard.hasFocus()) {
                FormHelper.formatOnBlur(owner.getBinding().etCard);
            }
        }

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    public CardEditTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.cardType = StateFlowKt.MutableStateFlow(CardType.UNKNOWN);
        LayoutInflater inflater = LayoutInflater.from(context);
        // In edit mode the layout is inflated without a binding and no listeners are attached; any
        // later getBinding call would throw.
        if (isInEditMode()) {
            inflater.inflate(R.layout.view_card_edit_text, this, true);
            return;
        }
        setBinding(ViewCardEditTextBinding.inflate(inflater, this, true));
        getBinding().etCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override // android.view.View.OnFocusChangeListener
            public final void onFocusChange(View view, boolean hasFocus) {
                CardEditTextView.onFocusChanged(CardEditTextView.this, view, hasFocus);
            }
        });
        // The watcher is kept in the field so removeCardTextWatcher can detach this exact
        // instance.
        getBinding().etCard.addTextChangedListener(this.cardTextWatcher = new CardNumberWatcher(this));
        // A numeric keyboard.
        getBinding().etCard.setInputType(InputType.TYPE_CLASS_NUMBER);
        getBinding().etCard.setOutlineProvider(OutlineProviders.DEFAULT.create(context));
    }

    /**
     * Blur validates with the form counted as touched and no error dialog, then formats; focus
     * only highlights the field.
     */
    public static final void onFocusChanged(CardEditTextView cardEditTextView, View view, boolean hasFocus) {
        if (!hasFocus) {
            cardEditTextView.validateCardNumber(true, false);
            FormHelper.formatOnBlur(cardEditTextView.getBinding().etCard);
            return;
        }
        cardEditTextView.highlightActiveField(cardEditTextView.getBinding().etCard, cardEditTextView.getBinding().tvCardError);
    }

    public static final void forwardCardNumberChange(CardEditTextView cardEditTextView, Editable editable) {
        cardEditTextView.formatCardNumber(editable);
    }

    /**
     * An empty field gets the "required" message and any other text gets the "invalid" one.
     */
    private final String getErrorMessage() {
        String message;
        if (TextUtils.isEmpty(getText())) {
            message = getContext().getString(R.string.bt_card_number_required);
        } else {
            message = getContext().getString(R.string.bt_card_number_invalid);
        }
        return message;
    }

    /**
     * A null or empty message hides the error view. The errorListener is notified only when the
     * error goes from hidden to shown, so replacing one error message with another does not notify
     * it again.
     */
    private final void setError(String message) {
        if (message == null || message.length() == 0) {
            getBinding().tvCardError.setVisibility(View.GONE);
        } else {
            if (getBinding().tvCardError.getVisibility() != View.VISIBLE) {
                ErrorListener errorListener = this.errorListener;
                if (errorListener != null) {
                    errorListener.onError();
                }
            }
            getBinding().tvCardError.setVisibility(View.VISIBLE);
            getBinding().tvCardError.setText(message);
        }
    }

    /**
     * Each index is the 1-based position after which a space is drawn. The span covers the
     * character at index-1, and indices past the text length are skipped. For example, with
     * indices {4, 8, 12} and 6 digits, only a span on character 3 is added.
     */
    public final void addSpaces(Editable editable, int[] spaceIndices) {
        int length = editable.length();
        for (int position : spaceIndices) {
            if (position <= length) {
                editable.setSpan(new SpaceSpan(), position - 1, position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    // Re-applies the card type's spacing and moves focus on once a complete, valid number is entered.
    public final void formatCardNumber(Editable editable) {
        // Old spans are cleared first so positions from a previous card type do not stay behind.
        SpaceSpan[] spans = editable.getSpans(0, editable.length(), SpaceSpan.class);
        for (SpaceSpan span : spans) {
            editable.removeSpan(span);
        }
        int[] spaceIndices = this.cardType.getValue().getSpaceIndices();
        addSpaces(editable, spaceIndices);
        // The check compares the cursor, not the text length, to the type's maximum, so it fires
        // only when the cursor sits at the end of a full-length number; with a maximum of 16,
        // editing a middle digit of a 16-digit number does not trigger it.
        if (this.cardType.getValue().getMaxCardLength() == getBinding().etCard.getSelectionStart()) {
            validateAndShowError();
            if (isCardValid()) {
                // The next view to the right takes the focus; when there is none, the focus stays.
                View nextView = focusSearch(View.FOCUS_RIGHT);
                if (nextView != null) {
                    nextView.requestFocus();
                }
            }
        }
    }

    public final boolean isCardFieldFocused() {
        return getBinding().etCard.isFocused();
    }

    /**
     * The field is styled as active only if no error is showing and it has no elevation yet, so an
     * already highlighted field is left alone.
     */
    public final void highlightActiveField(EditText editText, TextView textView) {
        if (textView.getVisibility() != View.VISIBLE) {
            if (editText.getElevation() == 0.0f) {
                if (textView.getVisibility() == View.VISIBLE) {
                    textView.setVisibility(View.GONE);
                }
                editText.setBackgroundResource(R.drawable.edit_text_v2_background);
                editText.setElevation(getContext().getResources().getDimension(R.dimen.active_edittext_elevation));
            }
        }
    }

    /**
     * Validates the current text, which holds digits without spaces, against the stored type's
     * rules.
     */
    public final boolean isCardValid() {
        return this.cardType.getValue().validate(getText());
    }

    /**
     * Removing the watcher stops type detection, spacing, the length cap and error resets on later
     * edits.
     */
    public final void removeCardTextWatcher() {
        if (this.cardTextWatcher != null) {
            getBinding().etCard.removeTextChangedListener(this.cardTextWatcher);
        }
    }

    public final void setBinding(ViewCardEditTextBinding viewCardEditTextBinding) {
        this.binding = viewCardEditTextBinding;
    }

    public final void setCardTextWatcher(TextWatcher textWatcher) {
        this.cardTextWatcher = textWatcher;
    }

    public final void setCardType(MutableStateFlow<CardType> cardType) {
        this.cardType = cardType;
    }

    public final void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public final void hideKeyboard() {
        KeyboardUtils.hide(getBinding().etCard);
    }

    public final void validateAndShowError() {
        if (!isCardValid()) {
            setError(getErrorMessage());
        } else {
            setError(null);
        }
    }

    public final boolean validateCardNumber(boolean isFormTouched, boolean showErrorDialog) {
        // An error is shown for any non-empty text, and for empty text only while the form is
        // untouched; an empty field in a touched form skips this step and is left to
        // applyValidation.
        if (getText().length() > 0 || (getText().length() == 0 && !isFormTouched)) {
            validateAndShowError();
        }
        boolean isValid = isCardValid();
        // The final flag is true when this view is visible or the caller asks for the error
        // dialog.
        FormHelper.applyValidation(getBinding().etCard, getBinding().tvCardError, isValid, R.string.payment_card_number_error, isFormTouched, getVisibility() == View.VISIBLE || showErrorDialog);
        return isValid;
    }

    /**
     * Acts as a late-initialised property and throws when the binding was never set, as in edit
     * mode.
     */
    public final ViewCardEditTextBinding getBinding() {
        ViewCardEditTextBinding viewCardEditTextBinding = this.binding;
        if (viewCardEditTextBinding != null) {
            return viewCardEditTextBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final TextWatcher getCardTextWatcher() {
        return this.cardTextWatcher;
    }

    public final MutableStateFlow<CardType> getCardType() {
        return this.cardType;
    }

    public final ErrorListener getErrorListener() {
        return this.errorListener;
    }

    /**
     * Because spacing uses spans, the returned string contains only the typed characters.
     */
    public final String getText() {
        return getBinding().etCard.getText().toString();
    }

    public final void setHint(String hint) {
        getBinding().etCard.setHint(hint);
    }

    /**
     * This goes through the watcher, which formats as on blur because the field usually lacks
     * focus at that moment.
     */
    public final void setText(String text) {
        getBinding().etCard.setText(text);
    }
}
