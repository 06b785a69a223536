/*
 * Shows the photo-option screen as Compose content inside a Fragment. Navigation arguments are
 * read from the fragment's bundle and passed to the view model. The injected Analytics and
 * DomainUtils, the collected UI state and the latest event are then handed to PhotoOptionContent
 * along with the fragment itself.
 */
package online.dravanor.visa.id.app.presentation.features.choosephotooption

import analytics.Analytics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.promo.PromoModel
import online.dravanor.visa.id.domain.utils.DomainUtils

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

import theme.XlCameraAppTheme
import ui.ThemedContent

class ChoosePhotoOptionFragment : Fragment() {
    /**
     * Each of these getters parses the argument bundle again on every access, and throws if the
     * fragment has no arguments.
     */
    private val documentType: DocumentType
        get() = ChoosePhotoOptionFragmentArgs.fromBundle(requireArguments()).documentType
    private val photoData: PhotoData?
        get() = ChoosePhotoOptionFragmentArgs.fromBundle(requireArguments()).photoData
    private val promoModel: PromoModel?
        get() = ChoosePhotoOptionFragmentArgs.fromBundle(requireArguments()).promoModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            // The view model is scoped to the fragment, so recomposition reuses the same instance;
            // its parameters are supplied in the order photoData, documentType, promoModel.
            val viewModel by viewModel<ChoosePhotoOptionViewModel> { parametersOf(photoData, documentType, promoModel) }
            val analytics = koinInject<Analytics>()
            val domainUtils = koinInject<DomainUtils>()
            val uiState by viewModel.uiState.collectAsState()
            // Event is null until the flow first emits, and afterwards holds only the latest
            // value.
            val event by viewModel.event.collectAsState(null)
            XlCameraAppTheme {
                ThemedContent {
                    PhotoOptionContent(
                        fragment = this@ChoosePhotoOptionFragment,
                        analytics = analytics,
                        viewModel = viewModel,
                        domainUtils = domainUtils,
                        uiState = uiState,
                        event = event
                    )
                }
            }
        }
    }
}
