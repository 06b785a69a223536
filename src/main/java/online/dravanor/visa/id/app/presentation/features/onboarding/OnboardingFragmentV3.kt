/*
 * Hosts the onboarding screen as Compose content in a fragment, marks onboarding as shown and
 * routes the user onward when next is clicked. The view model's UI state is collected with
 * lifecycle awareness and passed to the screen, along with whether the stored country has a flag
 * resource. On next, navigateAfterCheck picks a destination from the first-time flag and a
 * permission check. In two of its three paths openSelectedDocument then may navigate again, to a
 * document type screen, when the fragment arguments ask for it.
 */
package online.dravanor.visa.id.app.presentation.features.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import extensions.safeNavigate
import kotlinx.coroutines.launch
import online.dravanor.visa.id.app.presentation.features.documenttypechooser.DocumentTypeChooserDirections
import online.dravanor.visa.id.domain.utils.DomainUtils
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.compose.koinInject
import permissions.PermissionUtils
import repository.DocumentRepository
import settings.AppSettings
import ui.ThemedContent
import onboarding.OnboardingViewModel
import java.util.Locale

class OnboardingFragmentV3 : Fragment() {
    private val documentRepository: DocumentRepository = get()

    private val viewModel: OnboardingViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val appSettings = koinInject<AppSettings>()
                val domainUtils = koinInject<DomainUtils>()

                // This sits inside setContent, so it runs on each composition of this content, not
                // only once.
                appSettings.setOnboardingShown(true)
                val country = appSettings.getCountry()
                // For example, a country code "de" becomes "DE"; a null country or code leaves
                // code null, so hasFlag is false.
                val code = country?.countryCode?.uppercase(Locale.ROOT)
                val flagResourceId = code?.let { domainUtils.getFlagResource(it) }
                val hasFlag = flagResourceId != null

                val state by viewModel.uiState.collectAsStateWithLifecycle()

                ThemedContent {
                    OnboardingScreenV3(
                        domainUtils = domainUtils,
                        hasFlag = hasFlag,
                        onboardingState = state,
                        onClickNext = ::navigateAfterCheck
                    )
                }
            }
        }
    }

    /**
     * First time with permission granted: actionPhoto, then openSelectedDocument. First time
     * without permission: actionPhotoData, carrying the argument's documentData, and no document
     * is opened. Otherwise: actionPhoto(null, true), then openSelectedDocument.
     */
    private fun navigateAfterCheck(isFirstTime: Boolean) {
        if (isFirstTime) {
            if (PermissionUtils.isGranted(requireContext())) {
                findNavController().safeNavigate(
                    OnboardingFragmentV3Directions.actionPhoto()
                )
                openSelectedDocument()
            } else {
                findNavController().safeNavigate(
                    OnboardingFragmentV3Directions.actionPhotoData(
                        documentData = OnboardingFragmentV3Args.fromBundle(requireArguments()).documentData,
                    )
                )
            }
        } else {
            // Same destination, with the second flag set
            val directions = OnboardingFragmentV3Directions.actionPhoto(null, true)
            findNavController().safeNavigate(directions)
            openSelectedDocument()
        }
    }

    fun openSelectedDocument() {
        // The coroutine is bound to this fragment's lifecycleScope, so it stops when that
        // lifecycle is destroyed.
        lifecycleScope.launch {
            val documentData =
                OnboardingFragmentV3Args.fromBundle(requireArguments()).documentData
            // No document data, or shouldOpen false, ends the coroutine without navigating.
            if (documentData == null || !documentData.shouldOpen) return@launch

            // A null document type also leaves navigation unchanged.
            documentRepository.getDocumentType(documentData.documentId)?.let {
                val directions = DocumentTypeChooserDirections.actionDocumentType(it)
                NavHostFragment.findNavController(this@OnboardingFragmentV3).safeNavigate(directions)
            }
        }
    }
}
