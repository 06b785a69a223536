/*
 * Shows a Compose configuration screen. It reads flags, the language and a URL index from
 * DomainUtils and AppSettings into one RemoteConfigUiState. Each change is written straight back
 * to storage and then copied into that state, so the screen redraws. Several changes take effect
 * only after a process restart, which Save & Reload, the refresh action and two of the switches
 * trigger through ProcessPhoenix. The top bar can also open the configured URL, clear the stored
 * config and restart, or reset ad consent.
 */
package online.dravanor.visa.id.app.presentation.features.remoteconfig

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import browser.UrlLauncher
import com.google.android.ump.UserMessagingPlatform
import com.jakewharton.processphoenix.ProcessPhoenix
import configmenu.FeatureSwitchItem
import configstate.RemoteConfigUiState
import java.util.Locale
import messages.ToastHelper
import online.dravanor.visa.id.domain.utils.DomainUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import ui.ThemedContent
import settings.AppSettings
import remotefeatures.RemoteItem

/**
 * All three injected fields are resolved from Koin when the system constructs the activity object.
 * Koin must therefore already hold definitions for DomainUtils and AppSettings before this
 * activity is launched, or get() throws during construction.
 */
class RemoteConfigActivity : AppCompatActivity(), KoinComponent {

    private val remoteConfigManager: DomainUtils = get()
    private val appSettings: AppSettings = get()
    /**
     * Resolved the same way as remoteConfigManager. Within this class it is only used for the
     * canRunAi() checks in the switch callbacks.
     */
    private val domainUtils: DomainUtils = get()

    /**
     * TopAppBar and TopAppBarDefaults are experimental Material 3 APIs, so this opt-in is needed
     * to use them.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val composeView = ComposeView(this).apply {
            setContent {
                // remember keeps this one state object across recompositions only. After a
                // configuration change the activity is rebuilt and the state is read again from
                // storage. That still matches what the user chose, because every callback below
                // writes storage before copying the value here. When no language is stored, the
                // selection falls back to Locale.getDefault().
                val stateHolder = remember {
                    mutableStateOf(
                        RemoteConfigUiState(
                            selectedLanguageTag = remoteConfigManager.getAppLanguage() ?: Locale.getDefault(),
                            debugEnabled = remoteConfigManager.isDebugEnabled(),
                            uiEnabled = remoteConfigManager.isUiEnabled(),
                            fileEnabled = remoteConfigManager.isFileEnabled(),
                            aiEnabled = appSettings.getBoolean("pref_key_remote_config_enabled"),
                            urlIndex = remoteConfigManager.getUrlIndex(),
                            onOff = buildItems()
                        )
                    )
                }

                // ThemedContent wraps the whole screen, so the Scaffold is composed only
                // inside it.
                ThemedContent {
                    // systemBarsPadding keeps the screen clear of the status and navigation bars.
                    // testTagsAsResourceId exposes Compose test tags as resource ids, so UI
                    // automation tools can locate these nodes.
                    Scaffold(
                        modifier = Modifier.fillMaxSize().systemBarsPadding()
                            .semantics { testTagsAsResourceId = true },
                        topBar = {
                            TopAppBar(
                                modifier = Modifier.fillMaxWidth(),
                                // The bar's texts and icons are white: it takes the theme's dark primary colour.
                                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.primary),
                                title = {
                                    Text(
                                        text = "Config",
                                        color = Color.White,
                                        modifier = Modifier.fillMaxWidth()
                                    )
                                },
                                navigationIcon = {
                                    IconButton(onClick = { finish() }) {
                                        // Closing only finishes this activity. Values already
                                        // written stay stored, but no restart happens on this
                                        // path.
                                        Icon(
                                            imageVector = Icons.Default.Close,
                                            contentDescription = "Back",
                                            tint = Color.White,
                                            modifier = Modifier.size(36.dp)
                                        )
                                    }
                                },
                                actions = {
                                    IconButton(onClick = { openRemoteUrl() }) {
                                        // Opens the configured remote URL; nothing happens when
                                        // that URL is empty, see openRemoteUrl.
                                        Icon(
                                            imageVector = Icons.Default.Description,
                                            modifier = Modifier.size(36.dp),
                                            contentDescription = "URL",
                                            tint = Color.White
                                        )
                                    }
                                    IconButton(onClick = { resetAndRestart() }) {
                                        // This action clears remoteConfigManager's stored values
                                        // and restarts the process, see resetAndRestart.
                                        Icon(
                                            imageVector = Icons.Default.DeleteForever,
                                            modifier = Modifier.size(36.dp),
                                            contentDescription = "Preferences",
                                            tint = Color.White
                                        )
                                    }
                                    IconButton(onClick = { restart() }) {
                                        // Restarts the process at once, exactly like the Save &
                                        // Reload button.
                                        Icon(
                                            imageVector = Icons.Filled.Refresh,
                                            modifier = Modifier.size(36.dp),
                                            contentDescription = "Restart",
                                            tint = Color.White
                                        )
                                    }
                                    IconButton(onClick = { clearConsent() }) {
                                        // Resets ad consent only; the process keeps running.
                                        Icon(
                                            imageVector = Icons.Default.Delete,
                                            modifier = Modifier.size(36.dp),
                                            contentDescription = "Clear Consent",
                                            tint = Color.White
                                        )
                                    }
                                }
                            )
                        }
                    ) { innerPadding ->
                        val state = stateHolder.value

                        // Rows run top to bottom: language, the switch group, the URL index field,
                        // then the Save & Reload button.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(innerPadding)
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                        ) {
                            item {
                                // The new tag is stored before the state copy, so a later restart
                                // or recreation reads back the same language.
                                LanguageConfigMenuItem(
                                    currentLanguage = state.selectedLanguageTag,
                                    onLanguageChanged = { tag ->
                                        remoteConfigManager.setAppLanguage(tag)
                                        stateHolder.value = stateHolder.value.copy(selectedLanguageTag = tag)
                                    }
                                )
                            }

                            item {
                                // The switch order is fixed: Craft Feature first, then one switch
                                // per RemoteItem from state.onOff, then Debugging, UI and Json
                                // file. With an empty onOff list, only those four fixed switches
                                // appear.
                                BooleanConfigMenu(
                                    title = "Switches Config",
                                    items = listOf(
                                        FeatureSwitchItem(
                                            title = "Craft Feature",
                                            checked = state.aiEnabled,
                                            onCheckedChange = { checked ->
                                                appSettings.putBoolean(
                                                    "pref_key_remote_config_enabled",
                                                    checked
                                                )
                                                stateHolder.value = stateHolder.value.copy(aiEnabled = checked)
                                                if (domainUtils.canRunAi()) {
                                                    // When canRunAi() is true, the toggle restarts the
                                                    // process immediately. Otherwise the value is only
                                                    // stored and shown, and nothing restarts until Save
                                                    // & Reload or the refresh action is used.
                                                    restart()
                                                }
                                            },
                                            content = null
                                        )
                                    ) + state.onOff + listOf(
                                        FeatureSwitchItem(
                                            title = "Debugging",
                                            checked = state.debugEnabled,
                                            onCheckedChange = { checked ->
                                                remoteConfigManager.setDebugEnabled(checked)
                                                stateHolder.value = stateHolder.value.copy(debugEnabled = checked)
                                                if (domainUtils.canRunAi()) {
                                                    // Follows the same rule as Craft Feature. The UI and
                                                    // Json file switches below never restart the process
                                                    // themselves.
                                                    restart()
                                                }
                                            },
                                            content = null
                                        ),
                                        FeatureSwitchItem(
                                            title = "UI",
                                            checked = state.uiEnabled,
                                            onCheckedChange = { checked ->
                                                remoteConfigManager.setUiEnabled(checked)
                                                stateHolder.value = stateHolder.value.copy(uiEnabled = checked)
                                            },
                                            content = null
                                        ),
                                        FeatureSwitchItem(
                                            title = "Json file",
                                            checked = state.fileEnabled,
                                            onCheckedChange = { checked ->
                                                remoteConfigManager.setFileEnabled(checked)
                                                stateHolder.value = stateHolder.value.copy(fileEnabled = checked)
                                            },
                                            content = null
                                        )
                                    )
                                )
                            }

                            item {
                                StringConfigMenu(
                                    title = "Remote URL",
                                    fields = listOf(
                                        StringField(
                                            value = state.urlIndex.toString(),
                                            label = "Url index",
                                            onValueChange = { value ->
                                                value.toIntOrNull()?.let { index ->
                                                    remoteConfigManager.setUrlIndex(index)
                                                    // Only text that parses as an Int is stored. For
                                                    // example, "12" stores 12 and "-1" stores -1, while
                                                    // "", "-" or "3a" are dropped. The field's value
                                                    // comes from state.urlIndex, which then stays at the
                                                    // last stored number.
                                                    stateHolder.value = stateHolder.value.copy(urlIndex = index)
                                                }
                                            }
                                        )
                                    ),
                                    content = null
                                )
                            }

                            item {
                                // Each callback has already written its value, so this button only
                                // restarts the process.
                                Button(
                                    onClick = { restart() },
                                    modifier = Modifier.fillMaxWidth()
                                ) {
                                    Text(
                                        text = "Save & Reload",
                                        fontSize = 20.sp,
                                        fontWeight = FontWeight.Bold,
                                        modifier = Modifier.padding(8.dp)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // The ComposeView is the activity's entire content; no XML layout is involved.
        setContentView(composeView)
    }

    /**
     * One switch per RemoteItem, in the order returned by RemoteItem.all(). Each switch is built
     * from appSettings, and the list is built once for the initial state.
     */
    private fun buildItems(): List<FeatureSwitchItem> {
        // A RemoteItem with no matching switch cannot appear, since every element of all() is
        // mapped one to one.
        return RemoteItem.all().map { item ->
            FeatureSwitchItem.from(item, appSettings)
        }
    }

    private fun openRemoteUrl() {
        // DomainUtils is looked up from Koin again here rather than read from the fields.
        val url = get<DomainUtils>().getConfigureUrl()
        // An empty URL does nothing at all. Otherwise the URL is shown as a toast first and then
        // handed to UrlLauncher.
        if (url.isNotEmpty()) {
            ToastHelper.show(this, url, 0, true)
            UrlLauncher.open(this, url)
        }
    }

    private fun clearConsent() {
        // Resets the consent state the UMP SDK keeps for this app, so consent is treated as not
        // yet given on the next consent check.
        UserMessagingPlatform.getConsentInformation(this).reset()
        ToastHelper.show(this, "UMP reseted", 0, true)
    }

    private fun resetAndRestart() {
        // The debug flag is written before clear(), so whether it survives depends on what clear()
        // removes. The restart afterwards makes the app start again from the cleared store.
        remoteConfigManager.setDebugEnabled(true)
        remoteConfigManager.clear()
        restartProcess()
    }

    /**
     * An explicit intent aimed at this activity, so a caller only needs a Context to build the
     * launch intent.
     */
    class RemoteConfigIntent(context: Context) : Intent(context, RemoteConfigActivity::class.java)

    private fun restart() {
        /**
         * Every restart button and switch on this screen goes through here; only resetAndRestart
         * calls restartProcess directly.
         */
        restartProcess()
    }

    // Relaunches the app in a fresh process
    private fun restartProcess() {
        // triggerRebirth starts the app's launcher activity in a new process and ends the current
        // one. This activity and every in-memory value are discarded; only what was stored before
        // the call remains.
        ProcessPhoenix.triggerRebirth(this)
    }
}
