package widgets

import android.widget.Spinner

/**
 * Sets up a form's spinner: [dropDownBelow] opens its list below the spinner instead of over it.
 */
fun Spinner.configureSpinner(dropDownBelow: Boolean) {
    // post runs after layout, so height is the measured one and not still 0.
    if (dropDownBelow) post { dropDownVerticalOffset = height }
}
