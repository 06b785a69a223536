package billing

/**
 * Whether buying goes through payment (the billing check). It is on: the purchase screen asks for
 * payment. Off, the screen hands out a free offer instead; only a test's own call turns it off.
 */
object PurchaseAvailability {

    /**
     * Volatile, so a change made on another thread is seen without locking.
     */
    @Volatile
    private var enabled = true

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
