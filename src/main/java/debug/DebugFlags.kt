package debug

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Whether the app is a debuggable build, which alone may take a test config. It follows the
 * installed package's flag and cannot be switched on from code.
 */
object DebugFlags {

    @Volatile
    private var appContext: Context? = null

    /** Called once at app start. */
    fun init(context: Context) {
        // The application context is kept, so an Activity passed in is not held after it ends.
        appContext = context.applicationContext
    }

    /** False until [init] has run. */
    fun isEnabled(): Boolean {
        val info = appContext?.applicationInfo ?: return false
        // Infix `and` binds tighter than `!=`, so the flag is masked first.
        return info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }
}
