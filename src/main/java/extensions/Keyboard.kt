@file:JvmName("KeyboardUtils")

package extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard shown for this view's window. */
@JvmName("hide")
fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

/**
 * A plain function for Java callers. The extension is visible there as KeyboardUtils.hide.
 */
fun hideKeyboard(view: View) = view.hideKeyboard()
