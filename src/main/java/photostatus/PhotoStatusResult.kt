package photostatus

/** Where a saved photo stands with the server: decides which screen the splash opens for it. */
sealed class PhotoStatusResult {
    /** Not sent to the server yet (no photo key). */
    object Unprocessed : PhotoStatusResult()
    object Unpaid : PhotoStatusResult()
    /**
     * Paid with no pending mark. PaidPending is the paid case whose result is not ready.
     */
    object Paid : PhotoStatusResult()
    /** Paid, with the result not ready yet. */
    object PaidPending : PhotoStatusResult()
    object Processed : PhotoStatusResult()
    object Failed : PhotoStatusResult()
}
