/*
 * Carries the splash destination's arguments through a Bundle. toBundle writes them under fixed
 * keys and fromBundle reads them back under the same keys, so a key renamed on only one side is
 * lost. The two extensions hand the start parameters and the test config to callers.
 */
package online.dravanor.visa.id.app.presentation.features.splash

import android.os.Bundle
import androidx.navigation.NavArgs
import online.dravanor.visa.id.domain.models.TestConfig

/**
 * The splash destination's arguments (Safe Args form). MainActivity builds them when it sets the
 * graph; the splash reads them back.
 */
data class SplashFragmentArgs(
    val paramsIntests: SplashStartParams,
    val startupTime: Long = 0L,
    val testConfig: TestConfig? = null
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putParcelable("paramsIntests", paramsIntests)
        putLong("startupTime", startupTime)
        putParcelable("testConfig", testConfig)
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): SplashFragmentArgs {
            // The class loader is set before any parcelable is read, so the Bundle can rebuild the
            // app's own Parcelable classes. A missing paramsIntests throws, while a missing
            // startupTime reads as 0 and a missing testConfig as null.
            bundle.classLoader = SplashFragmentArgs::class.java.classLoader
            val params = bundle.getParcelable<SplashStartParams>("paramsIntests")
                ?: throw IllegalArgumentException("Argument \"paramsIntests\" is missing")
            return SplashFragmentArgs(
                params,
                bundle.getLong("startupTime"),
                bundle.getParcelable("testConfig")
            )
        }
    }
}

fun SplashFragmentArgs.toParams(): SplashStartParams = paramsIntests

fun SplashFragmentArgs.toConfig(): TestConfig? = testConfig
