/*
 * Hosts the navigation host and picks the splash destination's start arguments from the launch or
 * new intent. onCreate records the start time, clears temp files and starts referrer and Singular
 * setup in a coroutine, then applies a debug-only test config and routes the intent through
 * handleDeepLinks, falling back to startDefault. Each route calls setGraph on main_navigation with
 * SplashFragmentArgs carrying appStartupTime. updateVersion drives Play in-app updates, and every
 * outcome shown here that starts no update flow ends in askForNotificationPermission. Lifecycle
 * pause and resume are forwarded to the promo store.
 */
package online.dravanor.visa.id.app.presentation

import promo.PromoStateStore
import online.dravanor.visa.id.utils.SnackbarUtils
import debug.DebugFlags
import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import installreferrer.InstallReferrerStore
import settings.LocaleManager
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.Firebase
import com.google.firebase.dynamiclinks.dynamicLinks
import com.jakewharton.processphoenix.ProcessPhoenix
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import listeners.KeyEventHost
import listeners.KeyEventListener
import permissions.NotificationPrompts
import analytics.ErrorFlows
import java.util.Date
import java.util.concurrent.CancellationException
import messages.Shower
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import online.dravanor.visa.id.app.presentation.features.nps.NpsService
import online.dravanor.visa.id.app.presentation.features.splash.RemotePhotoLinkType
import online.dravanor.visa.id.app.presentation.features.splash.SplashFragmentArgs
import online.dravanor.visa.id.app.presentation.features.splash.SplashStartParams
import online.dravanor.visa.id.domain.models.DownloadDocumentData
import online.dravanor.visa.id.domain.models.PhotoWithDocumentTypeAndStatus
import online.dravanor.visa.id.domain.models.ReviewNotificationType
import online.dravanor.visa.id.domain.models.TestConfig
import online.dravanor.visa.id.domain.utils.DomainUtils
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.AppUtils
import online.dravanor.visa.id.utils.ToastFactory
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import analytics.AnalyticsTracker
import analytics.AnalyticsTracker.Event.OpenReview
import analytics.AnalyticsTracker.Event.PermissionDenied
import analytics.AnalyticsTracker.Event.PermissionGranted
import analytics.AnalyticsTracker.Event.PromoNotification
import analytics.AnalyticsTracker.Event.ReviewDigitalOpened
import analytics.AnalyticsTracker.Event.ReviewPaperOpened
import settings.AppSettings
import storage.TempFilesRepository

@Keep
class MainActivity : AppCompatActivity(), LifecycleEventObserver, KeyEventHost {

    /**
     * Filled through KeyEventHost. onKeyDown first offers each key to onCatchedKeyDown from that
     * interface and passes it to the default handling only when that returns false.
     */
    override val keyEventListeners: MutableList<KeyEventListener> = arrayListOf()

    /**
     * These are resolved with Koin get() while the activity is constructed, so they exist before
     * attachBaseContext and onCreate. The tracker is resolved on first use through inject().
     */
    val installReferrer: InstallReferrerStore = get()
    val tempFilesRepository: TempFilesRepository = get()
    val appSettings: AppSettings = get()
    /**
     * Supplies the screenshotBlocked flag and the update type, and receives debug test configs in
     * processTestConfig.
     */
    val remoteConfig: DomainUtils = get()
    val reminderManager: PromoStateStore = get()
    val singularConfig: SingularConfig = get()
    val tracker: AnalyticsTracker by inject()
    val json: Json = get()
    /**
     * Created on first access, which is updateVersion or the unregister call in onDestroy.
     */
    val appUpdateManager: AppUpdateManager by lazy { AppUpdateManagerFactory.create(this) }
    /**
     * Needed in attachBaseContext, which runs before onCreate. A constructor-time get() makes it
     * available there.
     */
    val localeManager: LocaleManager = get()
    /**
     * Set outside this class. onDestroy dismisses it if one is still held.
     */
    var latestPopupFromTop: PopupWindow? = null
    /**
     * Stays 0 until the first statement of onCreate sets it. Every SplashFragmentArgs built here
     * copies it as startupTime.
     */
    private var appStartupTime: Long = 0

    /**
     * Registered only when updateVersion finds an update available, and unregistered in onDestroy.
     * A cancelled install falls back to the notification prompt, and the other listed states are
     * ignored.
     */
    private val installStateUpdatedListener = InstallStateUpdatedListener { state ->
        when (state.installStatus()) {
            InstallStatus.CANCELED -> {
                askForNotificationPermission()
            }
            InstallStatus.DOWNLOADED -> {
                // Install the downloaded update right away.
                appUpdateManager.completeUpdate()
            }
            InstallStatus.PENDING -> {
            }
            InstallStatus.INSTALLED -> {
            }
            InstallStatus.FAILED -> {
            }
            InstallStatus.UNKNOWN -> {
            }
            InstallStatus.DOWNLOADING -> Unit
            InstallStatus.INSTALLING -> Unit
            InstallStatus.REQUIRES_UI_INTENT -> Unit
            else -> Unit
        }
    }

    /**
     * Registered as a property initializer, so the launcher exists before the activity starts, as
     * the Activity Result API requires.
     */
    private val activityResultUpdate =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            // A declined or failed update closes the activity when the update is immediate (forced)
            // and asks for notifications when it is flexible. Any other value does nothing.
            if (it.resultCode != RESULT_OK) {
                // The update type is read again from remoteConfig here rather than carried over
                // from updateVersion.
                when (remoteConfig.updateVersionCode(this)) {
                    AppUpdateType.IMMEDIATE -> {
                        this.finish()
                    }
                    AppUpdateType.FLEXIBLE -> {
                        askForNotificationPermission()
                    }
                }
            }
        }

    companion object {
        /**
         * Shared by both Up handlers so they give the same result.
         */
        private val topLevelDestinations: AppBarConfiguration =
            AppBarConfiguration.Builder(R.id.documentTypeChooserV2, R.id.pushWebViewFragment).build()
        /**
         * Written by processTestConfig and read by handleDeepLinks, so a test config can inject a
         * document route.
         */
        private const val documentDataIntentExtrasKey: String = "documentData"
    }

    /**
     * Looks up the nav host in activity_main, so it works only after setContentView.
     */
    private fun getNavController() = findNavController(R.id.fragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Taken before super.onCreate so the recorded start time includes the rest of activity
        // setup.
        appStartupTime = System.currentTimeMillis()
        // installSplashScreen must run before super.onCreate. The exit listener removes the splash
        // view at once, without an exit animation.
        installSplashScreen().setOnExitAnimationListener { splashScreen -> splashScreen.remove() }
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        title = ""
        // lifecycleScope runs this on the main thread and cancels it when the activity is
        // destroyed.
        this.lifecycleScope.launch {
            tempFilesRepository.clearTempFiles()

            try {
                // If connect throws, Singular.init is skipped for this launch and only the error
                // is tracked.
                installReferrer.connect()
                Singular.init(applicationContext, singularConfig)
            } catch (e: Exception) {
                // Cancellation is rethrown so a destroyed activity's coroutine ends normally and
                // is not reported as an error.
                if (e is CancellationException) throw e
                tracker.trackError(e)
            }
        }

        // Runs before routing because it may add the documentData extra that handleDeepLinks then
        // turns into DocumentParams.
        processTestConfig(intent)
        // A true result means a branch already set a graph, possibly through startDefault. A false
        // result means none was set, so the default graph is set here.
        val isDeepLinkHandled = handleDeepLinks(intent)

        if (!isDeepLinkHandled) {
            startDefault()
        }

        // FLAG_SECURE blocks screenshots and screen recording of this window. The flag is read
        // once per creation.
        if (remoteConfig.getConfig().screenshotBlocked) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        // Lets onStateChanged forward pause and resume to the promo store.
        lifecycle.addObserver(this)

        // Errors from the shared flow are tracked for as long as the activity's lifecycleScope
        // lives.
        ErrorFlows.errors()
            .onEach { exception -> tracker.trackError(exception) }
            .launchIn(this.lifecycleScope)

    }

    /**
     * Checks intent sources in a fixed order, and only the first match is handled. For example, an
     * intent with both a data URI and a "link" extra takes the URI branch. The promo extra is
     * tracked before any of them.
     */
    private fun handleDeepLinks(intent: Intent): Boolean {
        val promoType: String? = intent.getStringExtra("promo_type_notification")
        if (promoType != null) {
            tracker.track(PromoNotification(promoType))
            // Removing the extra means the same intent object, if handled again, does not track
            // the promo a second time.
            intent.removeExtra("promo_type_notification")
        }

        if (intent.data != null) {
            val value = intent.data.toString()

            // This is a plain substring match, so a URI containing both "order/rejected" and
            // "thank-you" is treated as Rejected.
            if (value.contains("order/rejected")) {
                getNavController().setGraph(
                    R.navigation.main_navigation,
                    SplashFragmentArgs(
                        paramsIntests = SplashStartParams.LinkWithTypeParams(
                            link = value,
                            type = RemotePhotoLinkType.Rejected.INSTANCE
                        ),
                        startupTime = appStartupTime
                    ).toBundle()
                )
                // The splash opens this link, so it is taken from Dynamic Links: the home under it does not open it again.
                Firebase.dynamicLinks.getDynamicLink(intent)
            } else if (value.contains("thank-you")) {
                getNavController().setGraph(
                    R.navigation.main_navigation,
                    SplashFragmentArgs(
                        paramsIntests = SplashStartParams.LinkWithTypeParams(
                            link = value,
                            type = RemotePhotoLinkType.ThankYou.INSTANCE
                        ),
                        startupTime = appStartupTime
                    ).toBundle(),
                )
                Firebase.dynamicLinks.getDynamicLink(intent)
            } else {
                // Any other URI opens the default start, yet the method still returns true.
                startDefault()
            }

            return true
        } else if (intent.hasExtra("review_notification")) {
            // A missing or unknown id, including the default 0 if no id maps to it, gives null and
            // leads to the default graph.
            val type =
                ReviewNotificationType.findById(intent.getIntExtra("review_notification", 0))
            // A missing key becomes an empty string, which is still tracked and passed to the
            // splash.
            val key = intent.getStringExtra("review_notification_photo_key") ?: ""

            if (type != null) {
                if (type == ReviewNotificationType.REVIEW_NOTIFICATION_DIGITAL) {
                    tracker.track(ReviewDigitalOpened(key))
                } else {
                    tracker.track(ReviewPaperOpened(key))
                }

                getNavController().setGraph(
                    R.navigation.main_navigation,
                    SplashFragmentArgs(
                        paramsIntests = SplashStartParams.ReviewNotificationParams(
                            reviewNotificationType = type,
                            reviewNotificationPhotoKey = key
                        ),
                        startupTime = appStartupTime
                    ).toBundle()
                )
            } else {
                startDefault()
            }

            return true
        } else if (intent.hasExtra(documentDataIntentExtrasKey)) {
            val documentDataString = intent.getStringExtra(documentDataIntentExtrasKey)!!

            val data = json.decodeFromString<DownloadDocumentData>(documentDataString)

            getNavController().setGraph(
                R.navigation.main_navigation,
                SplashFragmentArgs(
                    paramsIntests = SplashStartParams.DocumentParams(
                        documentData = data
                    ),
                    startupTime = appStartupTime
                ).toBundle()
            )

            return true
        } else if (intent.hasExtra("open_photo")) {
            // The branch is selected by "open_photo", but the photo itself is read from the
            // "photo_id" extra.
            val photo = intent.getParcelableExtra<PhotoWithDocumentTypeAndStatus>("photo_id")

            getNavController().setGraph(
                R.navigation.main_navigation,
                SplashFragmentArgs(
                    paramsIntests = SplashStartParams.PhotoStatusParams(photoWithDocumentTypeAndStatus = photo!!),
                    startupTime = appStartupTime
                ).toBundle()
            )

            return true
        } else if (intent.hasExtra("open_review")) {
            // The default graph is set first, then the review page is opened on top of it.
            startDefault()

            tracker.track(OpenReview())
            AppUtils.openReviewPage(this)

            return true
        } else if (intent.hasExtra("open_share")) {
            // photoId and stars are 0 when extras exist without those keys, and null when the
            // intent has no extras.
            val photoId = intent.extras?.getInt("photo_id")
            val stars = intent.extras?.getInt("stars")
            val photoKey = intent.extras?.getString("photoKey")
            val freePhotoPath = intent.getStringExtra("free_image_file_path")
            val processedPhotoPath = intent.getStringExtra("processed_image_file_path")

            // The NPS service is started before the image routing, whether or not both paths are
            // present.
            startService(
                Intent(this@MainActivity, NpsService::class.java).apply {
                    putExtra("photo_id", photoId)
                    putExtra("stars", stars)
                    putExtra("photoKey", photoKey)
                }
            )

            // If either path is missing, the default graph is set.
            if (freePhotoPath == null || processedPhotoPath == null) {
                startDefault()

                return true
            }

            getNavController().setGraph(
                R.navigation.main_navigation,
                SplashFragmentArgs(
                    paramsIntests = SplashStartParams.ImagePathsParams(
                        freeImageFilePath = freePhotoPath,
                        processedImageFilePath = processedPhotoPath
                    ),
                    startupTime = appStartupTime
                ).toBundle()
            )

            return true
        } else if (intent.hasExtra("link")) {
            val value = intent.getStringExtra("link")!!

            getNavController().setGraph(
                R.navigation.main_navigation,
                SplashFragmentArgs(
                    paramsIntests = SplashStartParams.LinkParams(link = value),
                    startupTime = appStartupTime
                ).toBundle()
            )

            return true
        } else if (intent.hasExtra("data_type")) {
            // "status" is the only handled value. Every other value, including a missing one,
            // leaves the when and reaches startDefault.
            when (intent.extras?.getString("data_type")) {
                "status" -> {
                    val photoKey = intent.extras?.getString("data_photo_key")

                    if (photoKey != null) {
                        getNavController().setGraph(
                            R.navigation.main_navigation,
                            SplashFragmentArgs(
                                paramsIntests = SplashStartParams.PhotoKeyNavigationParams(photoKey = photoKey),
                                startupTime = appStartupTime
                            ).toBundle()
                        )
                        return true
                    }

                    // A status payload without a photo key returns false and sets no graph here;
                    // onCreate then falls back to startDefault. Any other data_type falls through
                    // to startDefault below.
                    return false
                }
            }

            // Reached for any data_type other than "status".
            startDefault()
            return true
        }



        // No known source was present, so the caller decides whether to set the default graph.
        return false
    }

    /**
     * Active only when DebugFlags is enabled. It applies the decoded config to remoteConfig and
     * appSettings and returns it, or returns null. A decode or apply error only prints the stack
     * trace and returns null. Settings already written before the error stay written.
     */
    private fun processTestConfig(intent: Intent): TestConfig? {
        val debugEnabled = DebugFlags.isEnabled()

        if (!debugEnabled) {
            return null
        }

        if (intent.hasExtra(TestConfig.INTENT_EXTRA_KEY)) {
            val params = intent.getStringExtra(TestConfig.INTENT_EXTRA_KEY)

            try {
                val config = json.decodeFromString<TestConfig>(params!!)

                remoteConfig.applyTestConfig(config)

                if (!config.showOnboarding) {
                    appSettings.setSkipOnboarding(skipOnboarding = true)
                }

                config.promoModel?.let {
                    // A promoStart of 0 means "start now". For example, a model with 0 is stored
                    // with the current epoch milliseconds.
                    if (it.promoStart == 0L) {
                        appSettings.setPromo(it.copy(promoStart = Date().time))
                    } else {
                        appSettings.setPromo(it)
                    }
                }

                // Only positive minutes are stored. A value of 0 or less leaves any earlier
                // setting unchanged.
                if (config.mockNotificationMinutes > 0) {
                    appSettings.setMockNotificationMinutes(minutes = config.mockNotificationMinutes)
                }

                config.documentData?.let {
                    // Re-encoded into the documentData extra, which replaces any existing value,
                    // so the document branch of handleDeepLinks opens it.
                    val documentDataString = json.encodeToString(it)

                    intent.putExtra(
                        documentDataIntentExtrasKey,
                        documentDataString
                    )
                }

                // Written for every decoded config, so the flag is set to false as well as true.
                appSettings.setCloseButtonOnToast(enable = config.closeButtonOnToast)

                return config
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }

        return null
    }

    /**
     * Reads the activity's current intent, not a parameter, so onNewIntent must call setIntent
     * first. The test config is decoded again here without the DebugFlags check, and a decode
     * error yields a null testConfig.
     */
    private fun startDefault() {
        getNavController().setGraph(
            R.navigation.main_navigation,
            SplashFragmentArgs(
                paramsIntests = SplashStartParams.EmptyParams,
                startupTime = appStartupTime,
                testConfig = try {
                    if (intent.hasExtra(TestConfig.INTENT_EXTRA_KEY)) {
                        val params = intent.getStringExtra(TestConfig.INTENT_EXTRA_KEY)

                        json.decodeFromString<TestConfig?>(params!!)
                    } else {
                        null
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()

                    null
                }
            ).toBundle(),
        )
    }

    /**
     * Both Up paths delegate to the same NavigationUI call and configuration.
     */
    override fun onSupportNavigateUp(): Boolean {
        return NavigationUI.navigateUp(getNavController(), topLevelDestinations)
    }

    override fun onNavigateUp(): Boolean {
        return NavigationUI.navigateUp(getNavController(), topLevelDestinations)
    }


    /**
     * The new intent is set before links are routed, so startDefault reads its TEST_CONFIG.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // The config is decoded from the new intent before it replaces the activity's intent.
        val config = processTestConfig(intent)

        setIntent(intent)

        // The result is ignored here, so an unmatched new intent leaves the current screen as it
        // is.
        handleDeepLinks(intent)

        // The rebirth restarts the process with the new intent, after routing and the config
        // writes have run.
        if (config != null && config.restartApp) {
            ProcessPhoenix.triggerRebirth(this, intent);
        }
    }

    /**
     * Keys consumed by onCatchedKeyDown never reach the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (onCatchedKeyDown(keyCode, event)) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // The locale wrapper is applied before the activity uses its context for resources, so
        // layouts and strings load in the chosen locale.
        super.attachBaseContext(localeManager.wrapContext(newBase))
    }

    fun updateVersion() {
        // The returned value is passed to AppUpdateOptions.newBuilder as the update type. A null
        // value means no update flow is offered and the notification prompt runs instead.
        val versionCode = remoteConfig.updateVersionCode(activity = this)

        if (versionCode != null) {
            val appUpdateInfo = appUpdateManager.appUpdateInfo
            // A failed update-info query goes on to the notification prompt.
            appUpdateInfo.addOnFailureListener { askForNotificationPermission() }.addOnSuccessListener { info ->
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    // The listener is registered before the flow starts, so download and cancel
                    // states are not missed.
                    appUpdateManager.registerListener(installStateUpdatedListener)

                    appUpdateManager.startUpdateFlowForResult(
                        info,
                        activityResultUpdate,
                        AppUpdateOptions.newBuilder(versionCode).build()
                    )
                } else {
                    askForNotificationPermission()
                }
            }
        } else {
            askForNotificationPermission()
        }
    }

    override fun onDestroy() {
        // Dismissing the popup here keeps its window from outliving the activity.
        latestPopupFromTop?.dismiss()

        // The observer and the install listener are removed so neither calls back into a destroyed
        // activity.
        lifecycle.removeObserver(this)
        appUpdateManager.unregisterListener(installStateUpdatedListener)

        super.onDestroy()
    }

    /**
     * Shows a snackbar with the saved path. Its action shows a non-centred toast that repeats the
     * path.
     */
    fun showToastWithImageToOpenAction(externalImagePath: String) {
        SnackbarUtils.show(
            this,
            "${AppUtils.stringOf(this, R.string.verified_fragment_toast_photo_saved_label)} $externalImagePath",
            length = 1,
            longText = true,
            actionLabel = AppUtils.stringOf(this, R.string.verified_fragment_view_btn),
            action = {
                val toast = ToastFactory.create(
                    this,
                    externalImagePath,
                    centered = false
                )
                Shower.show(toast, this)
            }
        )
    }

    /**
     * Pauses the promo store on ON_PAUSE and resumes it on ON_RESUME. All other events are
     * ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                reminderManager.pause()
            }

            Lifecycle.Event.ON_RESUME -> {
                reminderManager.resume()
            }

            else -> {

            }
        }
    }

    /**
     * Any single denied entry counts as a denial. The rationale is shown only on API 33 or later,
     * when the system reports that a rationale should be shown for POST_NOTIFICATIONS.
     */
    private var notificationPermissionResult = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions
                .entries
                .any { !it.value }
        ) {
            tracker.track(PermissionDenied(permission = "notification"))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)
            ) {
                NotificationPrompts.showRationale(this)
            }
        } else {
            tracker.track(PermissionGranted(permission = "notification"))
        }
    }

    /**
     * Reached from the update paths. The launcher above receives the result, and an empty trailing
     * lambda is passed to request.
     */
    fun askForNotificationPermission() {
        NotificationPrompts.request(
            activity = this,
            notificationPermissionResult
        ) {
        }
    }

}
