/*
 * Carries a view's saved state through a Parcel: the superclass state, then a SparseArray of child
 * view states, then a Bundle, read back in that same order.
 */
package online.dravanor.visa.id.app.presentation.components

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class SavedState : View.BaseSavedState {
    var viewStates: SparseArray<Parcelable>? = null
    var bundle: Bundle = Bundle()

    internal constructor(parcel: Parcel) : super(parcel) {
        viewStates = parcel.readSparseArray(javaClass.classLoader)
        parcel.readBundle(javaClass.classLoader)?.let {
            bundle = it
        }
    }

    /**
     * A null viewStates is written as an empty SparseArray, so the parcel layout never changes and
     * the reading constructor always finds an array before the bundle.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        viewStates?.let {
            out.writeSparseArray(it)
        } ?: run {
            out.writeSparseArray(SparseArray<Parcelable>())
        }
        out.writeBundle(bundle)
    }

    constructor(superState: Parcelable?) : super(superState)

    companion object {

        // @JvmField exposes this as a static CREATOR field, which is where Android looks up a
        // Parcelable's creator.
        @JvmField
        val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {

            override fun createFromParcel(input: Parcel) = SavedState(input)

            override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
        }
    }
}
