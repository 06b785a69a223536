package online.dravanor.visa.id.app.presentation.components.payment;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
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

/**
 * Compound view wrapping the card number field; it keeps the detected card type in a state flow so
 * spacing, length limit and validation follow it.
 */
public final class CardEditTextView extends ConstraintLayout {
    public ViewCardEditTextBinding binding;
    public ErrorListener errorListener;
    public TextWatcher cardTextWatcher;
    public MutableStateFlow<CardType> cardType;

    /**
     * Runs after each edit: reformats, then refreshes the icon, length limit and card type from
     * the new text.
     */
    private static final class CardNumberWatcher implements TextWatcher {
        final CardEditTextView owner;

        CardNumberWatcher(CardEditTextView cardEditTextView) {
            this.owner = cardEditTextView;
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
            // String.valueOf turns a null editable into the text "null", which is then matched as
            // a card number.
            CardType newCardType = CardType.forCardNumber(String.valueOf(editable));
            // The type is stored before formatting, so the spaces and the full-length check follow
            // the digits just entered.
            owner.getCardType().setValue(newCardType);
            if (editable != null) {
                CardEditTextView.forwardCardNumberChange(owner, editable);
            }
            Integer iconResource = CardIconMapper.getIconResource(newCardType);
            if (iconResource != null) {
                owner.getBinding().ivCardType.setImageResource(iconResource);
            } else {
                owner.getBinding().ivCardType.setImageDrawable(null);
            }
            // The length limit is replaced on every edit, so it follows the card type detected
            // from the current digits.
            InputFilter[] filters = {new InputFilter.LengthFilter(newCardType.getMaxCardLength())};
            owner.getBinding().etCard.setFilters(filters);
            EditText editText = owner.getBinding().etCard;
            TextView textView = owner.getBinding().tvCardError;
            FormHelper.resetError(editText, textView);
            // Edits made while the field is unfocused, such as setText, get the blur formatting at
            // once because no focus loss will follow.
            if (!owner.getBinding().etCard.hasFocus()) {
                EditText editText2 = owner.getBinding().etCard;
                FormHelper.formatOnBlur(editText2);
            }
        }

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    }

    public CardEditTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Starts as UNKNOWN so formatting and validation have a type before any input.
        this.cardType = StateFlowKt.MutableStateFlow(CardType.UNKNOWN);
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(context);
        // In the layout editor the binding is never set, so any later getBinding call throws; only
        // the plain layout is shown.
        if (isInEditMode()) {
            layoutInflaterFrom.inflate(R.layout.view_card_edit_text, this, true);
            return;
        }
        ViewCardEditTextBinding viewCardEditTextBindingInflate = ViewCardEditTextBinding.inflate(layoutInflaterFrom, this, true);
        setBinding(viewCardEditTextBindingInflate);
        final CardEditTextView cardEditTextView = this;
        getBinding().etCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override // android.view.View.OnFocusChangeListener
            public final void onFocusChange(View view, boolean z) {
                CardEditTextView.onFocusChanged(cardEditTextView, view, z);
            }
        });
        EditText cardEditText = cardEditTextView.getBinding().etCard;
        // The watcher is kept in a field so removeCardTextWatcher can detach the same instance.
        cardEditText.addTextChangedListener(cardEditTextView.cardTextWatcher = new CardNumberWatcher(cardEditTextView));
        // Input type 2 is TYPE_CLASS_NUMBER, giving a numeric keyboard.
        cardEditTextView.getBinding().etCard.setInputType(2);
        cardEditTextView.getBinding().etCard.setOutlineProvider(OutlineProviders.DEFAULT.create(context));
    }

    /**
     * Losing focus validates as a touched field and formats; gaining focus only highlights.
     */
    public static final void onFocusChanged(CardEditTextView cardEditTextView, View view, boolean z) {
        if (!z) {
            cardEditTextView.validateCardNumber(true, false);
            EditText editText = cardEditTextView.getBinding().etCard;
            FormHelper.formatOnBlur(editText);
            return;
        }
        EditText editText2 = cardEditTextView.getBinding().etCard;
        TextView textView = cardEditTextView.getBinding().tvCardError;
        cardEditTextView.highlightActiveField(editText2, textView);
    }

    public static final void forwardCardNumberChange(CardEditTextView cardEditTextView, Editable editable) {
        cardEditTextView.formatCardNumber(editable);
    }

    private final String getErrorMessage() {
        String string;
        if (TextUtils.isEmpty(getText())) {
            string = getContext().getString(R.string.bt_card_number_required);
        } else {
            string = getContext().getString(R.string.bt_card_number_invalid);
        }
        return string;
    }

    /**
     * A null or empty message hides the error; the listener is told only when the error goes from
     * hidden to shown, not on each repeat.
     */
    private final void setError(String str) {
        if (str == null || str.length() == 0) {
            getBinding().tvCardError.setVisibility(8);
        } else {
            if (getBinding().tvCardError.getVisibility() != 0) {
                ErrorListener errorListener = this.errorListener;
                if (errorListener != null) {
                    errorListener.onError();
                }
            }
            getBinding().tvCardError.setVisibility(0);
            getBinding().tvCardError.setText(str);
        }
    }

    /**
     * Each entry is a 1-based position; a space span goes on the character before it, and
     * positions past the current length are skipped. For example, entry 4 on a 16-digit number
     * spans characters 3 to 4.
     */
    public final void addSpaces(Editable editable, int[] iArr) {
        int length = editable.length();
        int i = 0;
        for (int length2 = iArr.length; i < length2; length2 = length2) {
            int i2 = iArr[i];
            i++;
            if (i2 <= length) {
                editable.setSpan(new SpaceSpan(), i2 - 1, i2, 33);
            }
        }
    }

    // Re-applies the card type's spacing and moves focus on once a complete, valid number is entered.
    public final void formatCardNumber(Editable editable) {
        // Old spans are removed first, because a different card type would otherwise keep spaces
        // at stale positions.
        Object[] spans = editable.getSpans(0, editable.length(), SpaceSpan.class);
        for (Object obj : (Object[]) spans) {
            editable.removeSpan((SpaceSpan) obj);
        }
        int[] spaceIndices = ((CardType) this.cardType.getValue()).getSpaceIndices();
        addSpaces(editable, spaceIndices);
        // Comparing with the cursor position means the check fires only when the cursor sits at
        // the end of a full-length number.
        if (((CardType) this.cardType.getValue()).getMaxCardLength() == getBinding().etCard.getSelectionStart()) {
            validateAndShowError();
            if (isCardValid()) {
                // focusSearch(66) looks for the next view to the right; it returns null when there
                // is none, and then the focus stays.
                View viewFocusSearch = focusSearch(66);
                if (viewFocusSearch != null) {
                    viewFocusSearch.requestFocus();
                }
            }
        }
    }

    public final boolean isCardFieldFocused() {
        return getBinding().etCard.isFocused();
    }

    /**
     * Highlights only when no error is shown and the field is not already raised, that is, it has
     * zero elevation.
     */
    public final void highlightActiveField(EditText editText, TextView textView) {
        if (!(textView.getVisibility() == 0)) {
            if (editText.getElevation() == 0.0f) {
                if (textView.getVisibility() == 0) {
                    textView.setVisibility(8);
                }
                editText.setBackgroundResource(R.drawable.edit_text_v2_background);
                editText.setElevation(getContext().getResources().getDimension(R.dimen.active_edittext_elevation));
            }
        }
    }

    public final boolean isCardValid() {
        return ((CardType) this.cardType.getValue()).validate(getText());
    }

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

    public final void setCardType(MutableStateFlow<CardType> mutableStateFlow) {
        this.cardType = mutableStateFlow;
    }

    public final void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public final void hideKeyboard() {
        EditText editText = getBinding().etCard;
        KeyboardUtils.hide(editText);
    }

    public final void validateAndShowError() {
        if (!isCardValid()) {
            setError(getErrorMessage());
        } else {
            setError(null);
        }
    }

    /**
     * An empty field is checked here only while the form is untouched; after that, the error comes
     * from applyValidation alone.
     */
    public final boolean validateCardNumber(boolean isFormTouched, boolean showErrorDialog) {
        if (getText().length() > 0 || (getText().length() == 0 && !isFormTouched)) {
            validateAndShowError();
        }
        boolean zIsCardValid = isCardValid();
        EditText editText = getBinding().etCard;
        TextView textView = getBinding().tvCardError;
        FormHelper.applyValidation(editText, textView, zIsCardValid, R.string.payment_card_number_error, isFormTouched, getVisibility() == 0 || showErrorDialog);
        return zIsCardValid;
    }

    /**
     * Throws if the view was built in edit mode or used before inflation.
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

    public final String getText() {
        return getBinding().etCard.getText().toString();
    }

    public final void setHint(String str) {
        getBinding().etCard.setHint(str);
    }

    public final void setText(String str) {
        getBinding().etCard.setText(str);
    }
}
