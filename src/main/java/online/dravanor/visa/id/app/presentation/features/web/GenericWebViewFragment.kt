/*
 * Renders its screen with Compose from a plain Fragment, returning a ComposeView whose content
 * reads navigation args and pops back on the bar's callback.
 */
package online.dravanor.visa.id.app.presentation.features.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import toolbar.TopBar
import ui.ThemedContent

/**
 * Shows only a top bar inside ThemedContent; title and subtitle come from
 * GenericWebViewFragmentArgs in the fragment arguments.
 */
class GenericWebViewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Title falls back to the class name string when the args hold none; title and
                // subtitle each parse the bundle again.
                ThemedContent(viewContent = {
                    TopBar(
                        title = GenericWebViewFragmentArgs.fromBundle(requireArguments()).title ?: "GenericWebViewFragment",
                        subtitle = GenericWebViewFragmentArgs.fromBundle(requireArguments()).subtitle
                    ) {
                        // Qualified this selects the fragment, not the ComposeView receiver of
                        // apply, so navigateUp uses this fragment's controller.
                        this@GenericWebViewFragment.findNavController().navigateUp()
                    }
                })
            }
        }
}
