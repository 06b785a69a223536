/*
 * Shows the notification permission screen in Compose, taking the rationale flag from the
 * navigation arguments. Back navigates up. Dismiss first continues along the navigation graph.
 * When the download arguments ask for it, dismiss then looks up the document's type off the main
 * thread and navigates to that document.
 */
package online.dravanor.visa.id.app.presentation.features.permission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import repository.DocumentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.navigateSafe
import online.dravanor.visa.id.app.presentation.features.documenttypechooser.DocumentTypeChooserDirections
import online.dravanor.visa.id.domain.models.DocumentType
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import permissionscreen.PermissionContent
import theme.AppTheme

class NotificationPermissionFragment : Fragment(), KoinComponent {


    /**
     * Resolved through KoinComponent's get when the fragment is constructed.
     */
    private val documentRepository: DocumentRepository = get()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // The two function references become the screen's dismiss and back callbacks.
                    PermissionContent(::onDismiss, ::onBackButton, readShowsRationale())
                }
            }
        }
    }

    private fun readShowsRationale(): Boolean {
        // requireArguments throws when the fragment has no arguments, so it must be reached
        // through navigation that supplies them.
        return NotificationPermissionFragmentArgs.fromBundle(requireArguments()).showsRationale
    }

    private fun navigateToDocument(type: DocumentType) {
        val direction = DocumentTypeChooserDirections.actionToDocument(type)
        // The direction comes from the document type chooser's generated directions and is used
        // after onDismiss has already navigated with actionContinue.
        NavHostFragment.findNavController(this).navigateSafe(direction)
    }

    private fun onBackButton() {
        NavHostFragment.findNavController(this).navigateUp()
    }

    private fun onDismiss() {
        lifecycleScope.launch {
            val downloadDocumentData =
                NotificationPermissionFragmentArgs.fromBundle(requireArguments()).downloadDocumentData

            // The arguments are read before this call, and navigation continues on every dismiss,
            // whether or not a document is opened afterwards.
            findNavController().navigateSafe(
                NotificationPermissionFragmentDirections.actionContinue()
            )

            // Open the downloaded document only when it was requested
            downloadDocumentData ?: return@launch
            if (!downloadDocumentData.shouldOpen) return@launch

            // The lookup runs on the IO dispatcher, and the result comes back to lifecycleScope's
            // main dispatcher, where navigation happens.
            val type = withContext(Dispatchers.IO) {
                documentRepository.fetchDocumentType(downloadDocumentData.documentId)
            }

            // A null type means no navigation to a document.
            type?.let { navigateToDocument(it) }
        }
    }
}
