// Stands in for the Play Install Referrer service, which Maven Central does not serve.
package installreferrer

import android.util.Log

/** Where the install came from; with no referrer service here, always "no referrer". */
class InstallReferrerStore {

    /** The install referrer; null means none. */
    var referrer: String? = null
        private set

    /** True once [connect] has run. */
    var isConnected: Boolean = false
        private set

    suspend fun connect() {
        referrer = null
        isConnected = true
        Log.i(TAG, "no referrer")
    }

    private companion object {
        const val TAG = "InstallReferrerStore"
    }
}
