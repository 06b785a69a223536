/*
 * Payment screen binding that extends ViewDataBinding directly and keeps its own dirty flag
 * instead of binding at once. Setting fragment marks the binding dirty. The buy button gets its
 * listener only when executeBindings runs, which also clears the flag. All views are looked up
 * with requireViewById while the object is constructed.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import com.google.android.material.button.MaterialButton
import online.dravanor.visa.id.app.presentation.components.PaymentTypeView
import online.dravanor.visa.id.app.presentation.components.payment.PaymentDetailsFormView
import online.dravanor.visa.id.app.presentation.components.payment.PaymentMethodsHeaderView
import online.dravanor.visa.id.app.presentation.features.payment.PaymentFragmentV2
import online.dravanor.visa.id.domain.utils.DomainUtils
import online.dravanor.visa.id.presentation.R
import purchase.PaymentViewModel

/** Data binding of fragment_payment_v2 (the checkout): the buy button pays through the bound [fragment]. */
class FragmentPaymentV2Binding private constructor(root: View) : ViewDataBinding(null, root, 0) {
    /**
     * requireViewById throws IllegalArgumentException for an absent ID. The properties initialise
     * from top to bottom, so the first missing view aborts construction.
     */
    val toolbar: Toolbar = root.requireViewById(R.id.toolbar)
    val svPayment: ScrollView = root.requireViewById(R.id.svPayment)
    val paymentContent: FrameLayout = root.requireViewById(R.id.paymentContent)
    val paymentRoot: ConstraintLayout = root.requireViewById(R.id.paymentRoot)
    val paymentMethodsHeader: PaymentMethodsHeaderView = root.requireViewById(R.id.paymentMethodsHeader)
    val creditCardOption: PaymentTypeView = root.requireViewById(R.id.creditCardOption)
    val paymentMethodsGroup: TextView = root.requireViewById(R.id.paymentMethodsGroup)
    val paymentDetailsForm: PaymentDetailsFormView = root.requireViewById(R.id.paymentDetailsForm)
    val payPalOption: PaymentTypeView = root.requireViewById(R.id.payPalOption)
    val detailsContainer: TextView = root.requireViewById(R.id.detailsContainer)
    val googlePayOption: PaymentTypeView = root.requireViewById(R.id.googlePayOption)
    val trustInfoIcon: ImageView = root.requireViewById(R.id.trustInfoIcon)
    val trustInfoText: TextView = root.requireViewById(R.id.trustInfoText)
    val btnBuyPhoto: MaterialButton = root.requireViewById(R.id.btnBuyPhoto)

    /**
     * True from a change to fragment or a call to invalidateAll until the next executeBindings.
     * hasPendingBindings reports it.
     */
    private var dirty = false

    var fragment: PaymentFragmentV2? = null
        set(value) {
            field = value
            dirty = true
        }
    var viewModel: PaymentViewModel? = null
    var canBePrinted: Boolean = false
    var cvvVisible: LiveData<Boolean>? = null
    var paymentConfig: DomainUtils? = null

    override fun executeBindings() {
        dirty = false
        // A local copy is needed because fragment is a mutable property and cannot be smart-cast.
        // The listener keeps using this copy even if fragment changes before the next run.
        val fragment = fragment
        // With a null fragment the listener is cleared. Otherwise a click calls performPayment on
        // the captured fragment.
        btnBuyPhoto.setOnClickListener(fragment?.let { View.OnClickListener { fragment.performPayment() } })
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun invalidateAll() {
        dirty = true
    }

    /**
     * No variable IDs are handled, so values must be set through the Kotlin properties directly.
     * Returning false reports the ID as unknown.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    /**
     * The base is constructed with zero local fields, so no observable field is tracked and no
     * change ever triggers a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentPaymentV2Binding(view)
    }
}
