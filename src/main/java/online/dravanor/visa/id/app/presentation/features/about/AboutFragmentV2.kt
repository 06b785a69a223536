/*
 * Fragment whose whole view is a Compose tree. It renders AboutScreen inside ThemedContent and
 * connects the screen's back callback to navigating up through the fragment's NavController.
 */
package online.dravanor.visa.id.app.presentation.features.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import screens.AboutScreen
import ui.ThemedContent

class AboutFragmentV2 : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ThemedContent {
                    // The label is needed because inside apply, this is the ComposeView, so an
                    // unqualified call would look up a NavController from the view.
                    AboutScreen(onBackPressed = { this@AboutFragmentV2.findNavController().navigateUp() })
                }
            }
        }
    }
}
