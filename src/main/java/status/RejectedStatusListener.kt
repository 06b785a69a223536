package status

/** The host of the rejected-order view: retake asked for, or a reason opened or closed. */
interface RejectedStatusListener {
    fun onDismiss()

    /**
     * This is called each time a reason is opened or closed.
     */
    fun onReasonsChanged()
}
