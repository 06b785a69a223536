/*
 * Shows PayU's payment page in a full-screen WebView with JavaScript on and watches where it
 * navigates. When the page heads for the continue address, the WebView does not load it, and the
 * caller gets Success, or Cancelled when that address carries an error parameter.
 */
package payment

import android.annotation.SuppressLint
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.foundation.layout.fillMaxSize
import online.dravanor.visa.id.app.presentation.features.web.PayUWebViewEvent
import online.dravanor.visa.id.presentation.R

/**
 * PayU's payment page. PayU sends the browser back to the app's continue address when the payment
 * ends, with an `error` parameter when it failed or was abandoned.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun PayUWebView(url: String, onEvent: (PayUWebViewEvent) -> Unit) {
    val continueUrl = LocalContext.current.getString(R.string.payu_continue_url)
    AndroidView(modifier = Modifier.fillMaxSize(), factory = { context ->
        WebView(context).apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    val target = request.url
                    // A prefix match, so the continue address with any query parameters still
                    // counts; any other address returns false and the WebView loads it as usual.
                    if (!target.toString().startsWith(continueUrl)) return false
                    // Only whether error is present matters, not its value: "...?error=x" gives
                    // Cancelled, and no error parameter gives Success.
                    onEvent(if (target.getQueryParameter("error") == null) PayUWebViewEvent.Success else PayUWebViewEvent.Cancelled)
                    return true
                }
            }
            loadUrl(url)
        }
    })
}
