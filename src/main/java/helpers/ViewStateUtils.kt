package helpers

import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup

/** Saves and restores the states of a compound view's children, which the view keeps to itself. */
object ViewStateUtils {

    /**
     * Entries are keyed by view id, so children without an id are not saved.
     */
    fun saveHierarchyState(group: ViewGroup): SparseArray<Parcelable> {
        val states = SparseArray<Parcelable>()
        for (i in 0 until group.childCount) group.getChildAt(i).saveHierarchyState(states)
        return states
    }

    /**
     * Each child reads back the entry under its own id; children whose id is not in [states] are
     * left as they are.
     */
    fun restoreHierarchyState(group: ViewGroup, states: SparseArray<Parcelable>) {
        for (i in 0 until group.childCount) group.getChildAt(i).restoreHierarchyState(states)
    }

    /**
     * Another name for saveHierarchyState.
     */
    fun saveViewStates(group: ViewGroup) = saveHierarchyState(group)

    /**
     * Another name for restoreHierarchyState.
     */
    fun restoreViewStates(group: ViewGroup, states: SparseArray<Parcelable>) = restoreHierarchyState(group, states)
}
