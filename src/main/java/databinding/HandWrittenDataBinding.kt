package databinding

import android.view.View
import androidx.databinding.ViewDataBinding

/**
 * Base of the hand-written data bindings: their variables are set by their setters, which bind the
 * views at once, so there is nothing pending to execute.
 */
abstract class HandWrittenDataBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {
    /**
     * Both return false because variables are set through typed setters, never by id.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    /**
     * Setters bind at once, so nothing is ever pending.
     */
    override fun hasPendingBindings() = false
}
