package ui

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores taps coming within [intervalMillis] of the last one it took. The
 * receiver may be a view that findViewById did not find; then there is nothing to listen to.
 */
fun View?.setOnSingleClickListener(intervalMillis: Long = 600L, onClick: (View) -> Unit) {
    // One timestamp per call, shared by every tap on this listener; 0 means no tap was taken yet.
    var last = 0L
    this?.setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // The first tap always passes. With the default 600, a tap taken at 1000 ms ignores taps
        // until 1600 ms.
        if (last == 0L || now - last >= intervalMillis) {
            last = now
            onClick(it)
        }
    }
}
