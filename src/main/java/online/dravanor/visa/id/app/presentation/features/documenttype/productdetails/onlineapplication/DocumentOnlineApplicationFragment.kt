/*
 * Hosts the online application screen with the same setup as the product details screen and reuses
 * DocumentProductDetailsViewModel. The documentType comes from OnlineApplicationArgs instead. Koin
 * provides the view model, the analytics tracker and DomainUtils, and the collected state goes to
 * OnlineApplicationContent inside the app theme.
 */
package online.dravanor.visa.id.app.presentation.features.documenttype.productdetails.onlineapplication

import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ui.ThemedContent
import online.dravanor.visa.id.app.presentation.features.documenttype.productdetails.DocumentProductDetailsViewModel
import online.dravanor.visa.id.domain.utils.DomainUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import session.SessionProvider

class DocumentOnlineApplicationFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // The view model belongs to this fragment's own ViewModelStore, so it is a separate
            // instance from the one on the product details screen and shares no state with it.
            val viewModel by viewModel<DocumentProductDetailsViewModel> {
                parametersOf(
                    SessionProvider.get().id(),
                    OnlineApplicationArgs.fromBundle(requireArguments()).documentType,
                )
            }
            val amplitudeTracker: AnalyticsTracker = koinInject()
            val domainUtils: DomainUtils = koinInject()
            // State is collected from a StateFlow, so each new value emitted by the view model
            // recomposes OnlineApplicationContent.
            val state by viewModel.state().collectAsState()
            ThemedContent {
                // The labelled this in onBackPressed makes clear that the navigation controller
                // comes from the fragment, not the ComposeView receiver of apply.
                OnlineApplicationContent(
                    state = state,
                    viewModel = viewModel,
                    amplitudeTracker = amplitudeTracker,
                    domainUtils = domainUtils,
                    onBackPressed = { this@DocumentOnlineApplicationFragment.findNavController().popBackStack() },
                )
            }
        }
    }
}
