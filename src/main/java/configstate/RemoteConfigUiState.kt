package configstate

import configmenu.FeatureSwitchItem
import java.util.Locale

/** What the remote-config debug screen shows. */
data class RemoteConfigUiState(
    val selectedLanguageTag: Locale,
    val debugEnabled: Boolean,
    val uiEnabled: Boolean,
    val fileEnabled: Boolean,
    val aiEnabled: Boolean,
    val urlIndex: Int,
    val onOff: List<FeatureSwitchItem>
)
