package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import analytics.PaymentFormPresenter
import online.dravanor.visa.id.domain.utils.DomainUtils
import org.koin.android.ext.android.inject
import preferences.PayPalStore

/**
 * The base of the app's data-binding screens: inflates [getLayoutId] into the binding class that
 * the subclass names as its type argument, titles its toolbar, then calls [onBindingCreated] and
 * [setupViews].
 */
abstract class BaseFragment<B : ViewDataBinding> : Fragment() {

    private var currentBinding: B? = null

    /** The binding of the current view; Java subclasses read it through getBinding(). */
    val binding: B
        get() = checkNotNull(currentBinding) { "No view" }

    /** The screens' roles, from the app's Koin modules: remote config, form analytics, settings. */
    protected val appConfig: DomainUtils by inject()
    protected val presenter: PaymentFormPresenter by inject()
    protected val prefs: PayPalStore by inject()

    abstract fun getLayoutId(): Int

    open fun getToolbar(): Toolbar? = null

    open fun getTitleRes(): Int = 0

    open fun onBindingCreated(binding: B) {}

    open fun setupViews() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutId(), container, false)
        @Suppress("UNCHECKED_CAST")
        currentBinding = bindingClass(javaClass, BaseFragment::class.java)
            .getMethod("bind", View::class.java).invoke(null, view) as B
        binding.lifecycleOwner = viewLifecycleOwner
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getTitleRes().takeIf { it != 0 }?.let { getToolbar()?.setTitle(it) }
        onBindingCreated(binding)
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }
}
