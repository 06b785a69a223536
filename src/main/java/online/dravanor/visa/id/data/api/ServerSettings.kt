package online.dravanor.visa.id.data.api

import android.content.Context
import online.dravanor.visa.id.presentation.R

/** Where the app's server is: a setting, by default the address in R.string.server_base_url. */
class ServerSettings(private val context: Context) {
    private val prefs = context.getSharedPreferences("server", Context.MODE_PRIVATE)

    /**
     * A stored base_url wins over the resource address. The setter writes asynchronously via
     * apply().
     */
    var baseUrl: String
        get() = prefs.getString("base_url", null) ?: context.getString(R.string.server_base_url)
        set(value) = prefs.edit().putString("base_url", value).apply()
}
