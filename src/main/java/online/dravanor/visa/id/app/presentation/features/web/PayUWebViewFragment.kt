/*
 * Hosts a PayU payment web view in a Compose-backed Fragment, taking its URL from navigation args
 * and reporting the outcome back before leaving.
 */
package online.dravanor.visa.id.app.presentation.features.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import payment.PayUWebView
import ui.ThemedContent

class PayUWebViewFragment : Fragment() {
    companion object {}
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                ThemedContent(viewContent = {
                    PayUWebView(url = PayUWebViewArgs.fromBundle(requireArguments()).url, onEvent = { event: PayUWebViewEvent ->
                        when (event) {
                            PayUWebViewEvent.Success -> {
                                // Success stores true under the fragment-result key "payu" before
                                // navigating up, so a listener registered for that key in the same
                                // FragmentManager can receive it.
                                this@PayUWebViewFragment.setFragmentResult("payu", bundleOf("payu" to true))
                                this@PayUWebViewFragment.findNavController().navigateUp()
                            }

                            // Cancel posts no result, so a caller listening on "payu" gets nothing
                            // rather than false.
                            PayUWebViewEvent.Cancelled -> this@PayUWebViewFragment.findNavController().navigateUp()
                        }
                    })
                })
            }
        }
}
