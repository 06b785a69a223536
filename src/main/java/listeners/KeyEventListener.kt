package listeners

import android.view.KeyEvent

/** Gets the key presses of a [KeyEventHost]; returns true when it consumed the key. */
fun interface KeyEventListener {
    /**
     * Returning false passes the key on to the next listener.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean
}
