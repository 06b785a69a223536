/*
 * Shows a web page, whose address comes from a string resource, in a WebView with a loading
 * animation and a close button that navigates up. setupViews configures the WebView, attaches the
 * client from createWebViewClient and loads the page after a short delay. The client hides the
 * animation once the page finishes or the main frame fails, and shows the error text in a toast.
 * onDestroyView stops any load still running before the base class handles view teardown.
 */
package online.dravanor.visa.id.app.presentation.features.privacypolicy

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import extensions.setTopMargin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import online.dravanor.visa.id.presentation.R
import databinding.PrivacyPolicyBinding
import ui.setOnSingleClickListener

class PrivacyPolicyFragmentV2 : BaseFragment<PrivacyPolicyBinding>() {

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.fragment_webview_with_logo_toolbar

    /**
     * No toolbar is supplied; leaving the screen is done through the close button wired in
     * setupViews.
     */
    override fun getToolbar(): Toolbar? = null

    override fun getTitleRes(): Int = R.string.fragment_privacy_policy_title

    override fun setupViews() {
        super.setupViews()
        
        // JavaScript and DOM storage are enabled for the page, and the client is built with this
        // WebView so its toast can use the view's context.
        with(binding.webView) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            webViewClient = createWebViewClient(this)
        }

        // Closing pops this fragment with navigateUp on its own NavController.
        binding.btnClose.setOnSingleClickListener { navigateBack(this) }
        binding.btnClose.setTopMargin(
            resources.getDimension(R.dimen.v2_logo_additional_margin_top_fragment).toInt()
        )

        // The load runs in the fragment's lifecycle scope after 100 ms. whenCreated suspends until
        // the lifecycle is at least CREATED, and the coroutine is cancelled if the lifecycle is
        // destroyed first.
        lifecycleScope.launch {
            delay(100)
            whenCreated {
                binding.webView.loadUrl(getString(R.string.privacy_policy_link))
            }
        }
    }

    private fun navigateBack(privacyPolicyFragment: PrivacyPolicyFragmentV2) {
        privacyPolicyFragment.findNavController().navigateUp()
    }

    /**
     * The callbacks read binding when they fire, which can be after the view is gone. That is why
     * each write to the animation view is guarded.
     */
    fun createWebViewClient(webView: WebView): WebViewClient {
        return object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The view may already be destroyed when loading ends
                try {
                    binding.animationView.visibility = View.GONE
                } catch (e: NullPointerException) {
                }
            }

            /**
             * This is the legacy error callback. The newer overload below forwards main-frame
             * failures here, so both paths show the toast and hide the animation.
             */
            override fun onReceivedError(
                view: WebView, errorCode: Int,
                description: String, failingUrl: String
            ) {
                Toast.makeText(webView.context, description, Toast.LENGTH_SHORT).show()
                try {
                    binding.animationView.visibility = View.GONE
                } catch (e: NullPointerException) {
                }
            }

            /**
             * For a main-frame failure this forwards the code, description and URL to the legacy
             * overload. A failed page therefore shows exactly one toast.
             */
            override fun onReceivedError(
                view: WebView, request: WebResourceRequest, error: WebResourceError
            ) {
                // A failed sub-resource leaves the page as it is.
                if (!request.isForMainFrame) return
                // Redirect to the deprecated overload
                onReceivedError(
                    view, error.errorCode, error.description.toString(), request.url.toString()
                )
                try {
                    binding.animationView.visibility = View.GONE
                } catch (e: NullPointerException) {
                }
            }
        }
    }

    /**
     * Stops any page load still in progress first, while binding still refers to this view.
     */
    override fun onDestroyView() {
        binding.webView.stopLoading()
        super.onDestroyView()
    }

}
