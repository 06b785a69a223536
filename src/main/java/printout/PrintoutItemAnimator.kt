package printout

import androidx.recyclerview.widget.DefaultItemAnimator

/** The product card's feature list animation: lines fade in and out, with no change animation. */
class PrintoutItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
