/*
 * Hosts the third delivery form as a Compose screen. Navigation arguments are parsed from the
 * fragment bundle through the generated Args class. Three of them (photo data, document type,
 * promo) are handed to the Koin view model, and its uiState alone drives RenderContent. The
 * remaining arguments are exposed as public getters.
 */
package online.dravanor.visa.id.app.presentation.features.delivery.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.promo.PromoModel
import online.dravanor.visa.id.domain.models.upselling.ExtraServiceUpload
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import theme.AppTheme

class DeliveryFormV3Fragment : Fragment() {

    /**
     * Each getter parses the arguments bundle again on every read, and it throws through
     * requireArguments if the fragment has no arguments.
     */
    private val documentType: DocumentType
        get() = DeliveryFormV3FragmentArgs.fromBundle(requireArguments()).documentType

    private val photoData: PhotoData
        get() = DeliveryFormV3FragmentArgs.fromBundle(requireArguments()).photoData

    private val promo: PromoModel
        get() = DeliveryFormV3FragmentArgs.fromBundle(requireArguments()).promo

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Koin uses these parameters only when it first creates the view model. Keep the
                // order photoData, documentType, promo in step with the view model's Koin
                // definition.
                val viewModel: DeliveryFormV3ViewModel by viewModel(parameters = {
                    parametersOf(photoData, documentType, promo)
                })
                val uiState by viewModel.uiState.collectAsState()
                AppTheme {
                    RenderContent(
                        viewModel = viewModel,
                        uiState = uiState,
                    )
                }
            }
        }
    }

    /**
     * These getters parse the bundle on each access, like the private ones, so they work only
     * while arguments are attached.
     */
    val extraServices: Array<ExtraServiceUpload>
        get() = DeliveryFormV3FragmentArgs.fromBundle(requireArguments()).extraServices

    val booleanArgument: Boolean
        get() = DeliveryFormV3FragmentArgs.fromBundle(requireArguments()).booleanArgument

    val intArgument: Int
        get() = DeliveryFormV3FragmentArgs.fromBundle(requireArguments()).intArgument
}
