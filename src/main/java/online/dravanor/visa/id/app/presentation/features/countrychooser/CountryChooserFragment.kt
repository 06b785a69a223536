/*
 * Shows the country chooser as a Compose screen inside a fragment. The Koin view model supplies
 * two streams: state drives the rendered list, while uiState stays null until a choice is made.
 * When uiState turns non-null, the fragment navigates to the photo step and passes on the
 * documentType argument it received, unchanged.
 */
package online.dravanor.visa.id.app.presentation.features.countrychooser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import countrychooser.CountryChooserViewModel
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.presentation.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.AppTheme

class CountryChooserFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val viewModel: CountryChooserViewModel by viewModel()
                val state by viewModel.state.collectAsState()
                // Starting from null means the effect below does nothing on first composition and
                // acts only once the view model emits.
                val uiState by viewModel.uiState.collectAsState(initial = null)
                // Once a country is chosen (and saved), the flow goes on to the photo step with
                // the document type that the picker was handed.
                LaunchedEffect(uiState) {
                    if (uiState != null) {
                        // requireArguments throws if the fragment was opened without arguments,
                        // and a missing documentType key puts a null value into the forwarded
                        // bundle.
                        findNavController().navigate(
                            R.id.countryPickerToPhotoOption,
                            bundleOf("documentType" to BundleCompat.getParcelable(requireArguments(), "documentType", DocumentType::class.java))
                        )
                    }
                }
                AppTheme {
                    RenderContent(
                        viewModel = viewModel,
                        state = state,
                        uiState = uiState,
                    )
                }
            }
        }
    }
}
