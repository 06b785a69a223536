package payment

import android.app.Activity
import android.content.Intent

/** Runs one payment method's payment for a payment host, and tells the host how it ended. */
interface PaymentController {
    /** Starts the payment. */
    fun attach(activity: Activity)

    /** The request code of the screen the payment opens, whose result comes back to it. */
    fun requestCode(): Int

    /**
     * Gets the result of the screen opened under requestCode(). It does nothing unless a method
     * overrides it.
     */
    fun handleActivityResult(activity: Activity, resultCode: Int, intent: Intent?) {}

    /** The host was opened again (a return from the bank's or wallet's page). */
    fun handleIntent(intent: Intent) {}
}
