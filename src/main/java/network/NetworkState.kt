/*
 * Tells whether the device is online, using the Context from Koin's global container.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import org.koin.core.context.GlobalContext

object NetworkState {
    /** Whether the device has a connected network. */
    @Suppress("DEPRECATION")
    fun isOnline(): Boolean {
        // Koin must already be started, or this lookup throws.
        val context: Context = GlobalContext.get().get()
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives null, which counts as offline.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
