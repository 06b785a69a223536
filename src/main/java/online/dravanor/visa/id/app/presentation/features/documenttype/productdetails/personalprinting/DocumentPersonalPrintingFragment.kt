/*
 * Shows the personal-printing product details screen by hosting Compose content inside a fragment.
 * onCreateView returns a ComposeView whose content gets a DocumentProductDetailsViewModel built
 * from the current session id and the fragment's navigation argument, takes an AnalyticsTracker
 * and DomainUtils from Koin, and collects the view model's state. Every new state recomposes
 * PersonalPrintingContent with that state, both helpers and the view model.
 */
package online.dravanor.visa.id.app.presentation.features.documenttype.productdetails.personalprinting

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

class DocumentPersonalPrintingFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // The view model is resolved lazily from the fragment's own store on every composition.
            val viewModel: DocumentProductDetailsViewModel by this@DocumentPersonalPrintingFragment.viewModel<DocumentProductDetailsViewModel> {
                // The parameter lambda runs only when the store holds no instance yet, so later
                // compositions reuse the first session id and argument; requireArguments throws
                // when the fragment was created without a bundle.
                parametersOf(SessionProvider.get().id(), DocumentPersonalPrintingFragmentArgs.fromBundle(requireArguments()).value())
            }
            val analyticsTracker: AnalyticsTracker = koinInject()
            val domainUtils: DomainUtils = koinInject()
            val uiState: ProductDetailsUiState by viewModel.state.collectAsState()

            // The printing content is shown only inside ThemedContent.
            ThemedContent {
                PersonalPrintingContent(
                    uiState = uiState,
                    analyticsTracker = analyticsTracker,
                    domainUtils = domainUtils,
                    viewModel = viewModel
                )
            }
        }
    }
}
