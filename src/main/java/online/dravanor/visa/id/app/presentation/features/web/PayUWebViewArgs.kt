package online.dravanor.visa.id.app.presentation.features.web

import android.os.Bundle

/** The PayU page's arguments (Safe Args form): the payment page to open. */
class PayUWebViewArgs(val url: String) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PayUWebViewArgs(bundle.getString("url")!!)
    }
}
