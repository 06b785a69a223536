package listeners

import android.view.KeyEvent

/** An activity that hands its key presses to the [keyEventListeners] registered with it. */
interface KeyEventHost {
    /**
     * Asked in list order; with an empty list no key is consumed.
     */
    val keyEventListeners: MutableList<KeyEventListener>

    /** True when a listener consumed the key; the listeners after it do not see it. */
    fun onCatchedKeyDown(keyCode: Int, event: KeyEvent?): Boolean =
        keyEventListeners.any { it.onKeyDown(keyCode, event) }
}
