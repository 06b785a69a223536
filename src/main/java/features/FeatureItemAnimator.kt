package features

import androidx.recyclerview.widget.DefaultItemAnimator

/** The product card's feature list animation: lines fade in and out, with no change animation. */
class FeatureItemAnimator : DefaultItemAnimator() {
    init {
        // An updated line is rebound in place, with no cross-fade between old and new.
        supportsChangeAnimations = false
    }
}
