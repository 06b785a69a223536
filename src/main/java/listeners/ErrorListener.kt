package listeners

/** Told when a form field starts showing an error. */
fun interface ErrorListener {
    /**
     * Called without details; the field shows its own message.
     */
    fun onError()
}
