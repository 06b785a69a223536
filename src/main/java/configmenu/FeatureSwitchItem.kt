package configmenu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import settings.AppSettings
import remotefeatures.RemoteItem

/** One switch of the config menu; [toggle] shows the new value and hands it to [onCheckedChange]. */
class FeatureSwitchItem(
    val title: String,
    checked: Boolean,
    private val onCheckedChange: (Boolean) -> Unit,
    val content: (@Composable () -> Unit)?
) {
    /**
     * Compose state, so a switch reading it redraws on toggle; only toggle writes it.
     */
    var checked by mutableStateOf(checked)
        private set

    fun toggle(value: Boolean) {
        // The switch shows the new value before the callback stores it.
        checked = value
        onCheckedChange(value)
    }

    /**
     * The switch title is the raw config key; stored values live under prefKey.
     */
    companion object {
        /** The switch of [item]: its stored value, else the config's default; a change is stored. */
        fun from(item: RemoteItem, preferences: AppSettings) = FeatureSwitchItem(
            title = item.key,
            checked = preferences.getBoolean(item.prefKey, item.defaultValue),
            onCheckedChange = { preferences.putBoolean(item.prefKey, it) },
            content = null
        )
    }
}
