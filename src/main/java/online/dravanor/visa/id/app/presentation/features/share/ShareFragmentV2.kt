/*
 * Builds the share screen entirely in Compose. The fragment reads a SharePhotoModel from its
 * navigation arguments and obtains a ShareViewModel seeded with it, plus two helpers injected by
 * Koin. It then passes these, the collected UI state and the latest event, into ShareContent under
 * AppTheme.
 */
package online.dravanor.visa.id.app.presentation.features.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import common.ShareManager
import online.dravanor.visa.id.domain.models.SharePhotoModel
import online.dravanor.visa.id.domain.utils.ShareUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import theme.AppTheme

class ShareFragmentV2 : Fragment() {
    /**
     * Reads the model from the arguments on every call; requireArguments throws
     * IllegalStateException if the fragment was created without arguments.
     */
    private fun sharePhotoModel(): SharePhotoModel =
        ShareFragmentV2Args.fromBundle(requireArguments()).sharePhotoModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            val shareViewModel by viewModel<ShareViewModel> { parametersOf(sharePhotoModel()) }
            val shareManager = koinInject<ShareManager>()
            val shareUtils = koinInject<ShareUtils>()
            // collectAsState without an initial value needs uiState to be a StateFlow, whose
            // current value is used for the first composition.
            val uiState by shareViewModel.uiState.collectAsState()
            // Null until the events flow first emits, after which it holds the most recent event.
            val event by shareViewModel.events.collectAsState(initial = null)
            AppTheme {
                ShareContent(
                    viewModel = shareViewModel,
                    shareManager = shareManager,
                    shareUtils = shareUtils,
                    fragment = this@ShareFragmentV2,
                    uiState = uiState,
                    event = event
                )
            }
        }
        return composeView
    }
}
