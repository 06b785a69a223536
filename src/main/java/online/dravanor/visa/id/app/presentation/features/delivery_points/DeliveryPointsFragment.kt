/*
 * Hosts the delivery point screen in a ComposeView and hands the chosen delivery point back to the
 * previous screen. Navigation arguments are read from the fragment bundle and passed to the Koin
 * view model on first access. The Compose content renders the view model's state and sends user
 * intents back to it. It handles one-off effects by either popping back, or writing a result into
 * the previous back stack entry's saved state and then popping.
 */
package online.dravanor.visa.id.app.presentation.features.delivery_points

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import online.dravanor.visa.id.domain.models.DeliveryPoint
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoData

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import theme.AppTheme

class DeliveryPointsFragment : Fragment() {

    /**
     * Keys under which the result is stored in the previous entry's SavedStateHandle; the screen
     * that reads the result must use these same two names.
     */
    companion object {
        private const val deliveryPointKey = "KEY_DELIVERY_POINT"
        private const val requestKeyDeliveryPoint = "REQUEST_KEY_DELIVERY_POINT"

        val DELIVERY_POINT_KEY
            get() = deliveryPointKey
        val REQUEST_KEY_DELIVERY_POINT
            get() = requestKeyDeliveryPoint
    }

    /**
     * This block runs once, when the view model is first read inside setContent. The five values
     * are passed by position, so their order must match what the Koin definition of
     * DeliveryPointsViewModel expects.
     */
    private val viewModel: DeliveryPointsViewModel by viewModel {
        val deliveryPoint = this.loadDeliveryPoint()
        val index = this.loadIndex()
        val sourceTag = this.loadSourceTag()
        val documentType = this.loadDocumentType()
        val photoData= this.loadPhotoData()
        parametersOf(photoData, documentType, deliveryPoint, sourceTag, index)
    }
    /**
     * Each loader parses the arguments bundle again; requireArguments throws if the fragment was
     * created without arguments.
     */
    private fun loadDeliveryPoint(): DeliveryPoint {
        return DeliveryPointsFragmentArgs.fromBundle(requireArguments()).deliveryPoint
    }

    private fun loadIndex(): Int {
        return DeliveryPointsFragmentArgs.fromBundle(requireArguments()).index
    }

    private fun loadSourceTag(): String {
        return DeliveryPointsFragmentArgs.fromBundle(requireArguments()).sourceTag
    }

    private fun loadDocumentType(): DocumentType {
        return DeliveryPointsFragmentArgs.fromBundle(requireArguments()).documentType
    }

    private fun loadPhotoData(): PhotoData {
        return DeliveryPointsFragmentArgs.fromBundle(requireArguments()).photoData
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            val state by viewModel.state.collectAsState()
            // Effects start as null, so the first composition runs the LaunchedEffect with nothing
            // to handle.
            val effect by viewModel.effect.collectAsState(initial = null)

            AppTheme {
                // Keyed on the effect, so the block restarts only when a different effect arrives;
                // an effect equal to the last one does not fire again.
                LaunchedEffect(effect) {
                    when (val current = effect) {
                        is DeliveryPointsEffects.OnBackClick -> {
                            findNavController().popBackStack()
                        }

                        is DeliveryPointsEffects.SaveDeliveryPoint -> {
                            // If there is no previous entry, the safe calls skip writing the
                            // result, but the screen still pops.
                            findNavController()
                                .previousBackStackEntry
                                ?.savedStateHandle
                                ?.apply {
                                    // Stale values are removed first, and the flag is written
                                    // after the point, so whenever the flag reads true the point
                                    // is already stored.
                                    remove<DeliveryPoint>(DELIVERY_POINT_KEY)
                                    remove<Boolean>(REQUEST_KEY_DELIVERY_POINT)
                                    set(DELIVERY_POINT_KEY, current.deliveryPoint)
                                    set(REQUEST_KEY_DELIVERY_POINT, true)
                                }
                            findNavController().popBackStack()
                        }

                        else -> Unit
                    }
                }

                // User actions go straight to onIntent, which may in turn emit the effects handled
                // above.
                DeliveryPointsScreen(state, viewModel::onIntent)
            }
        }
    }

}
