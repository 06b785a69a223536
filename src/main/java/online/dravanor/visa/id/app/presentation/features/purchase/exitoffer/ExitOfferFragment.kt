/*
 * Shows the exit offer. onViewCreated reads the photo and document from the arguments and fills
 * the message with the document name and the formatted price. It then wires the two buttons to the
 * back stack.
 */
package online.dravanor.visa.id.app.presentation.features.purchase.exitoffer

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.DimensionUtils
import pricing.PriceFormatter

/**
 * The offer shown when the user leaves the purchase screen: the document and the photo's price,
 * with the way back to the offer or out of the purchase.
 */
class ExitOfferFragment : Fragment(R.layout.fragment_exit_offer) {

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The class loader is set before any Parcelable is read, so the Bundle can rebuild the
        // app's model classes. Both arguments are required, and !! throws if either one is
        // missing.
        val args = requireArguments().apply { classLoader = PhotoData::class.java.classLoader }
        val photoData = args.getParcelable<PhotoData>("photoData")!!
        val documentType = args.getParcelable<DocumentType>("documentType")!!
        view.findViewById<TextView>(R.id.tvExitOfferMessage)!!.text = DimensionUtils.getLocalizedFormattedString(
            requireContext(), R.string.exit_offer_message, documentType.getName(),
            PriceFormatter.formatPrice(photoData.price, photoData.currency)
        )
        // Buy pops only this screen, returning the user to the purchase screen.
        view.findViewById<View>(R.id.btnExitOfferBuy)!!.setOnClickListener { findNavController().popBackStack() }
        // Leave pops everything up to and including purchaseFragmentV2, so the user lands on
        // whatever was below the purchase screen.
        view.findViewById<View>(R.id.btnExitOfferLeave)!!.setOnClickListener {
            findNavController().popBackStack(R.id.purchaseFragmentV2, true)
        }
    }
}
