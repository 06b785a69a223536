package online.dravanor.visa.id.app.presentation.features.web

import android.os.Bundle

/** GenericWebViewFragment's arguments (Safe Args form): the page's title and subtitle. */
data class GenericWebViewFragmentArgs(val title: String?, val subtitle: String?) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = GenericWebViewFragmentArgs(bundle.getString("title"), bundle.getString("subtitle"))
    }
}
