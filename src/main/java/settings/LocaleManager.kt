package settings

import android.content.Context
import android.content.res.Configuration

class LocaleManager(context: Context) {

    /**
     * This reads the locale from the same preferences file as the app's other settings.
     */
    private val settings = AppSettings(context)

    /** [base] with the language the user picked in the app; [base] itself when none was picked. */
    fun wrapContext(base: Context): Context {
        val locale = settings.getAppLocale() ?: return base
        // The base configuration is copied, so the base context is not changed.
        val configuration = Configuration(base.resources.configuration)
        configuration.setLocale(locale)
        // Only the returned context's resources use the picked language.
        return base.createConfigurationContext(configuration)
    }
}
