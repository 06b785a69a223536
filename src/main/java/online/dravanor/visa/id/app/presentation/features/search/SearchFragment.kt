/*
 * Hosts the search screen in a fragment by returning a ComposeView. That view collects the state
 * of the Koin-provided SearchViewModel and passes both the view model and the state to
 * SearchContent inside the app theme.
 */
package online.dravanor.visa.id.app.presentation.features.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.ThemedContent
import searchmodel.SearchViewModel

class SearchFragment : Fragment() {

    /**
     * Koin's viewModel() delegate scopes the instance to this fragment, so it survives
     * configuration changes.
     */
    val viewModel: SearchViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // collectAsState with no initial value starts from the StateFlow's current value,
                // and each new value recomposes SearchContent.
                val state by viewModel.state.collectAsState()
                ThemedContent {
                    // As on the config screen, the search content is composed only inside
                    // ThemedContent.
                    SearchContent(viewModel = viewModel, state = state)
                }
            }
        }
    }
}
