package online.dravanor.visa.id.app.presentation.features.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import contact.ContactScreen
import theme.AppTheme

class ContactFragmentV2 : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is built in code rather than inflated, so the inflater and container are
        // unused; the fragment's whole UI is one Compose hierarchy.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // The back action is passed as a lambda so the screen never holds the
                    // NavController; navigateUp is called only when the screen fires it.
                    ContactScreen({ findNavController().navigateUp() })
                }
            }
        }
    }
}
