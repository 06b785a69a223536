package status

/** What opening a saved photo from the home leads to. */
sealed class PhotoStatus {
    /** Never processed by the server (no photo key): processing runs again on the original file. */
    object NeedsReprocessing : PhotoStatus()
    /**
     * Every status is a singleton object, so it is matched with is or ==, and a when over all of
     * them needs no else.
     */
    object Bought : PhotoStatus()
    object DownloadedFree : PhotoStatus()
    object CanBeFixed : PhotoStatus()
    /** Sent to the server, with no result yet. */
    object Pending : PhotoStatus()
    object NotPurchased : PhotoStatus()
}
