/*
 * Shows the onboarding document-choice screen in Compose and turns its user events into
 * navigation. The fragment hosts a ComposeView whose content reads the view model's state and
 * sends each ChooseDocumentEvent back here. A when block then maps Back to the home destination,
 * and both DocumentChosen and Next to the choose-photo destination, which differ only in whether
 * document data is passed along.
 */
package online.dravanor.visa.id.app.presentation.features.onboarding.onboardingchosedocument

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import choosedocument.ChooseDocumentViewModel
import navigation.navigateSafe
import online.dravanor.visa.id.domain.models.DownloadDocumentData
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OnboardingChooseDocumentFragment : Fragment() {

    // The view model is created with the value passed in the fragment's navigation arguments
    private val viewModel: ChooseDocumentViewModel by viewModel {
        parametersOf(OnboardingChooseDocumentFragmentArgs.fromBundle(requireArguments()).source)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Collecting with the lifecycle pauses state updates while the view's lifecycle is
                // below started, and each new value recomposes the screen.
                val state = viewModel.state.collectAsStateWithLifecycle().value

                OnboardingChooseDocumentScreen(
                    state = state,
                    onEvent = { event: ChooseDocumentEvent ->
                        when (event) {
                            is ChooseDocumentEvent.Back -> {
                                // Back navigates forward to the home destination with the flag
                                // true instead of calling popBackStack.
                                findNavController().navigateSafe(
                                    OnboardingChooseDocumentFragmentDirections.toHome(true)
                                )
                            }

                            is ChooseDocumentEvent.DocumentChosen -> {
                                // Only the chosen document's id and language are copied into
                                // DownloadDocumentData for the choose-photo destination.
                                findNavController().navigateSafe(
                                    OnboardingChooseDocumentFragmentDirections.toChoosePhoto(
                                        DownloadDocumentData(
                                            event.document.documentId,
                                            event.document.documentLanguage,
                                        )
                                    )
                                )
                            }

                            is ChooseDocumentEvent.Next -> {
                                // Next reaches the same destination with null, so the photo screen
                                // receives no document data.
                                findNavController().navigateSafe(
                                    OnboardingChooseDocumentFragmentDirections.toChoosePhoto(null)
                                )
                            }
                        }
                    }
                )
            }
        }

    }
}
