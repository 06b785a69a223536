/*
 * A selectable payment option row. It inflates view_payment_type and fills the image, the name and
 * an optional image width and margin from XML attributes. Its selected state swaps the radio icon
 * and the background. That state is saved in a SavedState bundle and restored through isSelected,
 * which replays the same visual switch.
 */
package online.dravanor.visa.id.app.presentation.components

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import extensions.setMargins
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.DimensionUtils

class PaymentTypeView(context: Context, attrs: AttributeSet?) :  ConstraintLayout(context, attrs) {

    /**
     * Each access looks the view up again; requireViewById throws if the id is missing from the
     * inflated layout.
     */
    private val paymentImage get() = requireViewById<ImageView>(R.id.ivPaymentImage)
    private val paymentTextView get() = requireViewById<TextView>(R.id.tvPaymentName)
    private val radioImage get() = requireViewById<ImageView>(R.id.ivRadio)

    private val selectedKey = "selected_key"

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_payment_type, this, true)

        // With no attrs, the content from view_payment_type is kept unchanged.
        if(attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.PaymentTypeView)

            val paymentSrc = a.getDrawable(R.styleable.PaymentTypeView_PaymentTypeImage)
            if (paymentSrc != null) {
                paymentImage.setImageDrawable(paymentSrc)
            }
            // -1 stands for "no name attribute", so the text from the layout stays.
            val paymentTextResource = a.getResourceId(R.styleable.PaymentTypeView_PaymentTypeName, -1)
            if(paymentTextResource != -1){
                paymentTextView.setText(DimensionUtils.getString(context, paymentTextResource))
            }

            val paymentImageAdditionalSize = a.getDimension(R.styleable.PaymentTypeView_PaymentTypeImageAdditionalSize, -1f)
            val paymentImageMarginStart = a.getDimension(R.styleable.PaymentTypeView_PaymentTypeImageMarginStart, -1f)
            // The size and the margin apply only when both attributes are present; if either one
            // is missing, neither is applied.
            if(paymentImageAdditionalSize != -1f && paymentImageMarginStart != -1f){
                paymentImage.updateLayoutParams {
                    width = paymentImageAdditionalSize.toInt()
                }
                paymentImage.setMargins(paymentImageMarginStart.toInt())
            }

            a.recycle()
        }
    }

    /**
     * Overridden so that every path that sets the selection, including restoring saved state, also
     * updates the radio icon and the background.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected){
            radioImage.setImageResource(R.drawable.checked_radio)
            setBackgroundResource(R.drawable.payment_product_rounded_background)
        } else {
            radioImage.setImageResource(R.drawable.unchecked_radio)
            setBackgroundResource(R.drawable.payment_product_rounded_background_unselect)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val savedState = SavedState(super.onSaveInstanceState())
        savedState.bundle.putBoolean(selectedKey, isSelected)

        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // State that is not a SavedState goes straight to the superclass, and the selection is
        // left as it is.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)

        // A missing key restores as unselected.
        isSelected = state.bundle.getBoolean(selectedKey, false)
    }
}
