package base

import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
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

    abstract fun getLayoutId(): Int

    open fun getToolbar(): Toolbar? = null

    open fun getTitleRes(): Int = 0

    open fun onBindingCreated(binding: B) {}

    open fun setupViews() {}

    /** The app's settings. */
    val preferences: PayPalStore by inject()

    /** Where the screen's analytics events go. */
    val eventTracker: AnalyticsTracker by inject()

    /** The screen's name in analytics; null logs no opening. */
    open fun getScreenName(): String? = null

    /** The orientation the screen asks of its activity (ActivityInfo.SCREEN_ORIENTATION_*); -2 (unset) leaves it. */
    open fun getScreenOrientation(): Int = ORIENTATION_UNSET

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

    override fun onResume() {
        super.onResume()
        getScreenOrientation().takeIf { it != ORIENTATION_UNSET }?.let { requireActivity().requestedOrientation = it }
        getScreenName()?.let { eventTracker.track(ScreenOpened(it)) }
    }

    private class ScreenOpened(screen: String) : AnalyticsTracker.Event("screen_opened", "screen" to screen)

    private companion object {
        const val ORIENTATION_UNSET = -2
    }

    override fun onDestroyView() {
        super.onDestroyView()
        currentBinding = null
    }
}
