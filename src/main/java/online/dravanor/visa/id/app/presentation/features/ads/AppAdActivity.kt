/*
 * Shows a progress dialog, loads one ad through AdController, shows it if one arrived, and then
 * finishes. onCreate styles the window, adds the dialog, calls AdsInitializer.initialize and
 * starts a 15-second timeout coroutine next to the ad load. Whichever path ends first dismisses
 * the dialog and finishes the activity. The dialog is stored and found under its class's simple
 * name as the fragment tag, so showProgressDialog and dismissProgressDialog depend on that shared
 * tag.
 */
package online.dravanor.visa.id.app.presentation.features.ads

import ads.AdsInitializer
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import online.dravanor.visa.id.app.presentation.components.DelayedProgressDialog
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.AdController
import online.dravanor.visa.id.utils.AppUtils
import org.koin.android.ext.android.get

class AppAdActivity : AppCompatActivity() {

    /**
     * Resolved from Koin when the activity object is constructed.
     */
    val adController: AdController = get()

    companion object

    /**
     * Lets content draw under a transparent status bar with dark status icons. On API 26 and above
     * it also sets a white navigation bar with dark navigation icons, because the light navigation
     * bar flag only exists from that level.
     */
    fun configureWindow() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.navigationBarColor = ContextCompat.getColor(this, R.color.white)
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                        View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
        } else {
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }

        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Removes any dialog already shown before adding a new one. Nothing is added when the intent's
     * show_dialog extra is false; the extra defaults to true.
     */
    fun showProgressDialog() {
        lifecycleScope.launch {
            dismissProgressDialog()
            if (intent.getBooleanExtra("show_dialog", true)) {
                val dialogFragment = DelayedProgressDialog.newInstance(
                    AppUtils.getString(this@AppAdActivity, R.string.please_wait),
                    AppUtils.getString(this@AppAdActivity, R.string.progress_msg_initial_photo_processing)
                )

                withContext(Dispatchers.Main) {
                    try {
                        supportFragmentManager
                            .beginTransaction()
                            .add(
                                dialogFragment,
                                DelayedProgressDialog::class.java.simpleName
                            )
                            .commit()
                    } catch (e: IllegalStateException) {
                        // commit throws IllegalStateException once the activity state is saved.
                        // This retry still adds the dialog, but the dialog may not be restored if
                        // the activity is recreated.
                        supportFragmentManager
                            .beginTransaction()
                            .add(
                                dialogFragment,
                                DelayedProgressDialog::class.java.simpleName
                            )
                            .commitAllowingStateLoss()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureWindow()
        showProgressDialog()

        lifecycleScope.launch {
            AdsInitializer.initialize(this@AppAdActivity)

            // Gives up waiting for the ad after 15 seconds
            val timeoutJob = async {
                withContext(Dispatchers.IO) {
                    delay(15000L)
                }

                // Cancelling the outer launch also abandons the ad load. finish still runs after
                // cancel because it is not a suspending call.
                dismissProgressDialog()
                this@launch.cancel()
                finish()
            }

            val ad = adController.loadAd(this@AppAdActivity)

            // Throws here if the timeout already cancelled this scope. This stops a late ad from
            // being shown and stops a second finish.
            ensureActive()
            // Stops the pending timeout so it cannot finish the activity while showAd runs.
            timeoutJob.cancel()

            when {
                // A null ad means there is nothing to show. In both branches the dialog is
                // dismissed and the activity finishes; showAd is called first only when an ad
                // exists.
                ad == null -> {
                    dismissProgressDialog()
                    finish()
                }

                else -> {
                    adController.showAd(this@AppAdActivity, ad)
                    dismissProgressDialog()
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Covers leaving the screen before the load or the timeout has finished.
        dismissProgressDialog()
    }

    /**
     * Does nothing when no fragment carries the tag. Any exception from dismissing is swallowed,
     * so teardown cannot fail here.
     */
    fun dismissProgressDialog() {
        val fragment =
            supportFragmentManager.findFragmentByTag(DelayedProgressDialog::class.java.simpleName)

        if (fragment is DelayedProgressDialog) {
            try {
                fragment.dismissAllowingStateLoss()
            } catch (e: Exception) { }
        }
    }
}
