/*
 * Shows a document type's product details as a Compose screen inside a fragment. onCreateView
 * returns a ComposeView whose content gets a view model from Koin, keyed by the current session id
 * and the documentType navigation argument. Its collected state, the injected DomainUtils and the
 * analytics tracker all go to ProductDetailsContent. Going back pops the navigation back stack.
 */
package online.dravanor.visa.id.app.presentation.features.documenttype.productdetails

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
import online.dravanor.visa.id.domain.utils.DomainUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import session.SessionProvider

class DocumentProductDetailsFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // The delegate is tied to this fragment's ViewModelStore, so recompositions reuse one
            // instance, and the parameters block runs only when Koin first creates it.
            val viewModel by viewModel<DocumentProductDetailsViewModel> {
                // requireArguments throws when the fragment has no arguments bundle, and
                // fromBundle reads documentType from that bundle.
                parametersOf(
                    SessionProvider.get().id(),
                    DocumentProductDetailsFragmentArgs.fromBundle(requireArguments()).documentType,
                )
            }
            val domainUtils = koinInject<DomainUtils>()
            val amplitudeTracker: AnalyticsTracker = koinInject()
            // collectAsState with no initial value needs a StateFlow, and each new state it emits
            // recomposes the content.
            val state by viewModel.state().collectAsState()
            // The details content is wrapped in ThemedContent so it renders inside the app
            // theme.
            ThemedContent {
                // The back callback's popBackStack result is ignored, so it does nothing when
                // there is nothing to pop.
                ProductDetailsContent(
                    state = state,
                    viewModel = viewModel,
                    amplitudeTracker = amplitudeTracker,
                    domainUtils = domainUtils,
                    onBackPressed = {
                        findNavController().popBackStack()
                    },
                )
            }
        }
    }
}
