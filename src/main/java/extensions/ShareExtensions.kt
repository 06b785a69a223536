package extensions

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentSender

/**
 * The system share sheet for [intent], titled [title], which reports the chosen app to [callback]
 * and leaves out the share targets whose class names end with one of [excluded].
 */
fun createShareChooser(
    intent: Intent,
    context: Context,
    name: String,
    title: String,
    callback: IntentSender,
    excluded: List<String>,
): Intent {
    // The name goes on the shared intent itself, apart from the chooser's title.
    intent.putExtra(Intent.EXTRA_TITLE, name)
    @Suppress("DEPRECATION")
    val excludedTargets = context.packageManager.queryIntentActivities(intent, 0)
        .map { it.activityInfo }
        .filter { info -> excluded.any { info.name.endsWith(it) } }
        .map { ComponentName(it.packageName, it.name) }
    // Targets are excluded by class-name suffix, e.g. "ShareActivity" matches any app's share
    // activity of that name. The extra is added only when something matched.
    return Intent.createChooser(intent, title, callback).apply {
        if (excludedTargets.isNotEmpty()) putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, excludedTargets.toTypedArray())
    }
}
