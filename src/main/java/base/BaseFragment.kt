package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ContextThemeWrapper
import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import online.dravanor.visa.id.app.presentation.features.ads.AppAdActivity
import online.dravanor.visa.id.app.presentation.MainViewModel
import online.dravanor.visa.id.domain.utils.DomainUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import settings.AppSettings
import analytics.FormAnalytics

/**
 * The base of the app's data-binding screens: inflates [getLayoutId] into the binding class that
 * the subclass names as its type argument, titles its toolbar, then calls [onBindingCreated] and
 * [setupViews].
 */
abstract class BaseFragment<B : ViewDataBinding> : Fragment() {

    /**
     * Non-null only from onCreateView to onDestroyView. binding throws outside that window.
     */
    private var currentBinding: B? = null

    /** The binding of the current view; Java subclasses read it through getBinding(). */
    val binding: B
        get() = checkNotNull(currentBinding) { "No view" }

    /** The forms' analytics. */
    val formAnalytics: FormAnalytics by inject()

    /** The state that the activity's screens share (the current promo). */
    val mainViewModel: MainViewModel by activityViewModel()

    /** The app's remote-config facade. */
    fun domainUtils(): DomainUtils = remoteConfig

    abstract fun getLayoutId(): Int

    /** A theme to inflate the screen's layout with; -1 keeps the activity's. */
    open fun getThemeId(): Int = -1

    open fun getToolbar(): Toolbar? = null

    open fun getTitleRes(): Int = 0

    open fun onBindingCreated(binding: B) {}

    /** The screen's name in analytics. */
    open fun getScreenName(): String = javaClass.simpleName

    /** The app's analytics, for this screen. */
    val analytics by lazy { ScreenAnalytics(tracker, getScreenName()) }
    /**
     * Injected on first use. analytics is lazy too, so it reads getScreenName only once the
     * subclass is fully built.
     */
    private val tracker: AnalyticsTracker by inject()
    val appSettings: AppSettings by inject()
    /**
     * appSettings, prefs, preferences, remoteConfig, appConfig and domainUtils() are two injected
     * objects under several names.
     */
    val remoteConfig: DomainUtils by inject()

    /** The settings and the remote config under the names the checkout uses. */
    val prefs: AppSettings get() = appSettings
    val appConfig: DomainUtils get() = remoteConfig

    /** The app's settings (the same store as [appSettings]). */
    val preferences: AppSettings get() = appSettings

    /** Where the screen's analytics events go. */
    val eventTracker: AnalyticsTracker get() = tracker

    /** The orientation the screen asks of its activity (ActivityInfo.SCREEN_ORIENTATION_*); -2 (unset) leaves it. */
    open fun getScreenOrientation(): Int = ORIENTATION_UNSET

    /**
     * Registered as a field, so it is registered before the fragment starts, as the result API
     * requires. Any result, a cancel included, calls onAdDismissed.
     */
    private val adLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onAdDismissed() }

    /** Whether a free photo comes with an interstitial ad (config adsEnabled and adsAfterDownloadFreeEnabled). */
    open fun shouldShowAds(): Boolean = remoteConfig.getConfig().let { it.adsEnabled && it.adsAfterDownloadFreeEnabled }

    /** Whether the app gives free photos: with an ad, or the first photosWithoutAdCount without one. */
    open fun isFreePhotoAvailable(): Boolean = shouldShowAds() || remoteConfig.getConfig().photosWithoutAdCount > 0

    /** Shows the interstitial ad (AppAdActivity); [onAdDismissed] follows when it is closed. */
    fun showInterstitialAd() = adLauncher.launch(Intent(requireContext(), AppAdActivity::class.java))

    open fun onAdDismissed() {}

    open fun setupViews() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // -1 keeps the given inflater. Any other id wraps the context, so only this screen's
        // layout takes that theme.
        val themed = getThemeId().takeIf { it != -1 }?.let { inflater.cloneInContext(ContextThemeWrapper(requireContext(), it)) }
        val view = (themed ?: inflater).inflate(getLayoutId(), container, false)
        // The binding class's static bind(View) is found by reflection. The type argument must
        // therefore be a concrete generated binding class.
        @Suppress("UNCHECKED_CAST")
        currentBinding = bindingClass(javaClass, BaseFragment::class.java)
            .getMethod("bind", View::class.java).invoke(null, view) as B
        // Ties the layout's LiveData bindings to the view's lifecycle, so they stop with the view,
        // not with the fragment.
        binding.lifecycleOwner = viewLifecycleOwner
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 0 means no title. Without a toolbar, the title is skipped.
        getTitleRes().takeIf { it != 0 }?.let { getToolbar()?.setTitle(it) }
        onBindingCreated(binding)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Asked again at every resume, so returning to this screen reapplies its orientation even
        // if another screen changed it.
        getScreenOrientation().takeIf { it != ORIENTATION_UNSET }?.let { requireActivity().requestedOrientation = it }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment keeps no reference to a destroyed view.
        currentBinding = null
    }

    private companion object {
        /**
         * Equals ActivityInfo.SCREEN_ORIENTATION_UNSET. A screen returning it never sets the
         * activity's orientation.
         */
        const val ORIENTATION_UNSET = -2
    }
}

/** Analytics of one screen: its events go to [tracker] with the screen's name where they need it. */
class ScreenAnalytics(private val tracker: AnalyticsTracker, private val screen: String) {
    fun logEvent(event: AnalyticsTracker.Event) = tracker.logEvent(event)
    /**
     * The screen's name is added here. logEvent passes events through unchanged.
     */
    fun logScreenOpened() = tracker.logEvent(AnalyticsEvent.ScreenOpened(screen))
    fun logPurchaseStarted(price: String, currency: String) = tracker.logEvent(AnalyticsEvent.PurchaseStarted(screen, price, currency))
    val promoFlow get() = tracker.promoFlow
}
