/*
 * Shows the detailed criteria for one photo in a ComposeView. The photo id from the navigation
 * arguments is handed to a Koin-provided DetailedCriteriaViewModel, whose state feeds the screen,
 * and the back action pops the navigation stack.
 */
package online.dravanor.visa.id.app.presentation.features.detailed_criteria

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import criteria.DetailedCriteriaViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import theme.AppTheme

class DetailedCriteriaFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Declared inside the composition, so each recomposition builds a new delegate.
                // The ViewModel comes from the fragment's store, so photoId only matters when the
                // ViewModel is first created.
                val viewModel by viewModel<DetailedCriteriaViewModel> {
                    parametersOf(DetailedCriteriaFragmentArgs.fromBundle(requireArguments()).photoId)
                }
                val state by viewModel.state.collectAsState()

                AppTheme {
                    DetailedCriteriaScreen(
                        state = state,
                        onBackClick = { findNavController().popBackStack() }
                    )
                }
            }
        }
    }
}
