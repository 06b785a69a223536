/*
 * LiveData Observer that passes every value it receives to a wrapped function.
 */
package online.dravanor.visa.id.app.presentation.features.purchase

import androidx.lifecycle.Observer

class FunctionObserver(
    private val function: (Any?) -> Unit,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Two observers are equal when they wrap equal functions, so one function wrapped twice counts
     * as one observer; hashCode matches this.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionObserver && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
