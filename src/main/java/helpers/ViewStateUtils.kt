package helpers

import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup

/** Saves and restores the states of a compound view's children inside the view's own state. */
object ViewStateUtils {

    fun saveViewStates(group: ViewGroup): SparseArray<Parcelable> {
        val states = SparseArray<Parcelable>()
        for (i in 0 until group.childCount) group.getChildAt(i).saveHierarchyState(states)
        return states
    }

    fun restoreViewStates(group: ViewGroup, states: SparseArray<Parcelable>) {
        for (i in 0 until group.childCount) group.getChildAt(i).restoreHierarchyState(states)
    }
}
