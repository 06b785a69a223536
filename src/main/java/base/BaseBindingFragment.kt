package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * The base of the app's binding dialogs: inflates [getLayoutResId] into the binding class that the
 * subclass names as its type argument, then calls [bindData] and [setupViews].
 */
abstract class BaseBindingFragment<B : ViewBinding> : DialogFragment() {

    /**
     * Non-null only from onCreateView to onDestroyView. binding throws outside that window.
     */
    private var currentBinding: B? = null

    /** The binding of the current view; Java subclasses read it through getBinding(). */
    val binding: B
        get() = checkNotNull(currentBinding) { "No view" }

    abstract fun getLayoutResId(): Int

    open fun bindData(binding: B) {}

    abstract fun setupViews()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutResId(), container, false)
        // The binding class's static bind(View) is found by reflection. The type argument must
        // therefore be a concrete generated binding class.
        @Suppress("UNCHECKED_CAST")
        currentBinding = bindingClass(javaClass, BaseBindingFragment::class.java)
            .getMethod("bind", View::class.java).invoke(null, view) as B
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindData(binding)
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment keeps no reference to a destroyed view.
        currentBinding = null
    }
}

/** The binding class that [type] (a subclass of [base]) gives as [base]'s type argument. */
internal fun bindingClass(type: Class<*>, base: Class<*>): Class<*> {
    var current: Class<*> = type
    // Walks up to the class directly under base. If base is not an ancestor, superclass becomes
    // null and this throws.
    while (current.superclass != base) current = current.superclass
    // The direct subclass must name a class here. A type variable in its place fails the cast.
    return (current.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
}
