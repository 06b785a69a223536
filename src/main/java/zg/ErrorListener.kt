package zg

/** Told when a field starts showing an error. */
fun interface ErrorListener {
    fun onError()
}
