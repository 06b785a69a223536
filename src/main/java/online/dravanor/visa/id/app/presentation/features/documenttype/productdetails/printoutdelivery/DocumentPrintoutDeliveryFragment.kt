/*
 * Shows the printout-delivery product details screen as Compose content hosted in a fragment. The
 * ComposeView gets a DocumentProductDetailsViewModel from the current session id and navigation
 * argument, injects an AnalyticsTracker and DomainUtils from Koin, and collects the view model's
 * state, so each new value recomposes PrintoutDeliveryContent.
 */
package online.dravanor.visa.id.app.presentation.features.documenttype.productdetails.printoutdelivery

import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import ui.ThemedContent
import online.dravanor.visa.id.app.presentation.features.documenttype.productdetails.DocumentProductDetailsViewModel
import online.dravanor.visa.id.domain.utils.DomainUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import session.SessionProvider
import state.ProductDetailsUiState

class DocumentPrintoutDeliveryFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // The view model is resolved lazily from the fragment's own store on every composition.
            val viewModel: DocumentProductDetailsViewModel by this@DocumentPrintoutDeliveryFragment.viewModel<DocumentProductDetailsViewModel> {
                // The personal-printing screen uses the same view model class, but this instance
                // lives in this fragment's store, so each screen gets its own view model and its
                // own state.
                parametersOf(SessionProvider.get().id(), DocumentPrintoutDeliveryFragmentArgs.fromBundle(requireArguments()).value())
            }
            val analyticsTracker: AnalyticsTracker = koinInject()
            val domainUtils: DomainUtils = koinInject()
            // collectAsState on a StateFlow starts from the flow's current value, so the first
            // frame already has a state instead of waiting for an emission.
            val uiState: ProductDetailsUiState by viewModel.state.collectAsState()

            // Delivery content is wrapped in ThemedContent, the same as in the personal-printing
            // screen.
            ThemedContent {
                PrintoutDeliveryContent(
                    uiState = uiState,
                    analyticsTracker = analyticsTracker,
                    domainUtils = domainUtils,
                    viewModel = viewModel
                )
            }
        }
    }
}
