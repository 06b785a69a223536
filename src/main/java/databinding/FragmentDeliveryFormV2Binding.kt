/*
 * Holds the views of the delivery form layout, each found once at construction with !!, so a
 * layout missing any of the ids throws when it is bound. Setting fragment wires the Order button
 * to its onOrderClicked. Setting canBePrinted shows or hides the print options. photoData and
 * viewModel are only stored here. inflate and bind are the two ways in, and both end in the
 * private constructor.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import deliveryform.DeliveryFormV2ViewModel
import online.dravanor.visa.id.app.presentation.components.ErrorableEditTextV2
import online.dravanor.visa.id.app.presentation.components.PrintOptionsView
import online.dravanor.visa.id.app.presentation.features.delivery.DeliveryFormV2Fragment
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.presentation.R

/**
 * Data binding of fragment_delivery_form_v2: the Order button calls the fragment's onOrderClicked,
 * and the print options show only for a photo that can be printed.
 */
class FragmentDeliveryFormV2Binding private constructor(root: View) : HandWrittenDataBinding(root) {

    /**
     * JvmField exposes each view to Java as a public field rather than through a getter.
     */
    @JvmField val toolbar: Toolbar = root.findViewById<Toolbar>(R.id.toolbar)!!
    @JvmField val svDeliveryForm: ScrollView = root.findViewById<ScrollView>(R.id.svDeliveryForm)!!
    @JvmField val printOptions: PrintOptionsView = root.findViewById<PrintOptionsView>(R.id.printOptions)!!
    @JvmField val eetName: ErrorableEditTextV2 = root.findViewById<ErrorableEditTextV2>(R.id.eetName)!!
    @JvmField val eetStreet: ErrorableEditTextV2 = root.findViewById<ErrorableEditTextV2>(R.id.eetStreet)!!
    @JvmField val eetZipCode: ErrorableEditTextV2 = root.findViewById<ErrorableEditTextV2>(R.id.eetZipCode)!!
    @JvmField val eetCity: ErrorableEditTextV2 = root.findViewById<ErrorableEditTextV2>(R.id.eetCity)!!
    @JvmField val spinnerCountry: Spinner = root.findViewById<Spinner>(R.id.spinnerCountry)!!
    @JvmField val tvStateLabel: TextView = root.findViewById<TextView>(R.id.tvStateLabel)!!
    @JvmField val spinnerState: Spinner = root.findViewById<Spinner>(R.id.spinnerState)!!
    @JvmField val btnOrder: MaterialButton = root.findViewById<MaterialButton>(R.id.btnOrder)!!

    /**
     * Setting null clears the Order listener. While it is set, the listener holds the fragment, so
     * the fragment stays reachable from the button.
     */
    var fragment: DeliveryFormV2Fragment? = null
        set(value) {
            field = value
            btnOrder.setOnClickListener(value?.let { View.OnClickListener { _ -> it.onOrderClicked() } })
        }
    var photoData: PhotoData? = null
    var viewModel: DeliveryFormV2ViewModel? = null
    /**
     * The initial false does not run the setter, so printOptions keeps its inflated visibility
     * until canBePrinted is first assigned.
     */
    var canBePrinted: Boolean = false
        set(value) {
            field = value
            printOptions.isVisible = value
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_delivery_form_v2, parent, attachToParent))

        @JvmStatic
        fun bind(view: View) = FragmentDeliveryFormV2Binding(view)
    }
}
