package cardscan

import androidx.fragment.app.Fragment
import com.google.android.gms.wallet.Wallet
import online.dravanor.visa.id.utils.DimensionUtils

/** Reading a card with the camera, through Google Pay's card recognition (request 1554). */
class CardScanFlags {

    /** Card recognition needs Google's services. */
    val isScanEnabled: Boolean get() = !DimensionUtils.shouldHideGooglePay()

    /**
     * The deprecated result API. The answer comes back to the fragment's onActivityResult under
     * 1554.
     */
    @Suppress("DEPRECATION")
    fun scan(fragment: Fragment, onError: (Exception) -> Unit) {
        // Any failure to build or start the intent goes to onError instead of escaping.
        try {
            fragment.startActivityForResult(Wallet.paymentCardRecognitionIntent(), 1554)
        } catch (e: Exception) {
            onError(e)
        }
    }
}
