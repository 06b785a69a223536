package online.dravanor.visa.id.domain.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.google.android.play.core.install.model.AppUpdateType
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import online.dravanor.visa.id.data.api.ServerSettings
import online.dravanor.visa.id.domain.models.TestConfig
import online.dravanor.visa.id.domain.models.VersionUpdate
import online.dravanor.visa.id.domain.models.price.FakeDocumentPrice
import online.dravanor.visa.id.domain.models.price.RequiredPrintedDocuments
import online.dravanor.visa.id.domain.models.promo.DynamicLinkPromoModel
import java.util.Locale
import settings.AppSettings
import remotefeatures.RemoteItem

/**
 * The app's remote config: the defaults of [RemoteConfigCacheModel], overridden by the values the
 * server returns ([apply]) and by a debug test config ([applyTestConfig]). The last config is
 * cached in preferences so a start without the server still has it. It is also the debug screen's
 * remote-config manager (RemoteConfigActivity): while the switch [KEY_OVERRIDES_ENABLED] is on,
 * the [RemoteItem] switches that screen stores win over the server's values.
 */
class DomainUtils(context: Context, private val json: Json) {

    /**
     * The application context, so a long-lived DomainUtils holds on to no activity.
     */
    private val appContext = context.applicationContext

    private val prefs = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
    private val settings = AppSettings(context)
    /**
     * Held in memory only, so test overrides last until the process ends.
     */
    private val testOverrides = mutableMapOf<String, JsonElement>()

    /**
     * The JvmName gives Java callers configValue(). A getter named getConfig() would clash with
     * the function getConfig().
     */
    @get:JvmName("configValue")
    var config: RemoteConfigCacheModel = load()
        private set

    fun getConfig(): RemoteConfigCacheModel = config

    fun getRemoteConfig(): RemoteConfigCacheModel = config

    fun remoteConfig(): RemoteConfigCacheModel = config

    fun currentConfig(): RemoteConfigCacheModel = config

    /** The promo reminders' durations and discounts, which the config holds. */
    val promoSettings: RemoteConfigCacheModel get() = config

    fun promoConfig(): RemoteConfigCacheModel = config

    /** The promo that a dynamic link names by id (config dynamicLinksPromo, a JSON list), or null. */
    fun findDynamicLinkPromo(promoId: String): DynamicLinkPromoModel? = try {
        // A list that fails to parse counts as no match.
        json.decodeFromString<List<DynamicLinkPromoModel>>(config.dynamicLinksPromo).firstOrNull { it.promoId == promoId }
    } catch (e: Exception) {
        null
    }

    /** The display price that config documentPrices (a JSON list) gives for a document, or null. */
    fun getFakeDocumentPrice(json: Json, documentId: String): FakeDocumentPrice? =
        runCatching { json.decodeFromString<List<FakeDocumentPrice>>(config.documentPrices) }.getOrNull()
            ?.firstOrNull { it.documentId == documentId }

    /** The documents that must be bought as printouts (config requiredPrintedDocuments, a JSON list). */
    fun getRequiredPrintedDocuments(json: Json): List<RequiredPrintedDocuments> =
        runCatching { json.decodeFromString<List<RequiredPrintedDocuments>>(config.requiredPrintedDocuments) }.getOrDefault(emptyList())

    /** Ids of the documents that log extra events (config documentsForAdditionalEvents: a JSON list or "1,2"). */
    fun popularDocumentIds(): List<String> {
        val raw = config.documentsForAdditionalEvents.trim()
        // A leading "[" marks a JSON list; anything else is read as a comma list. For example, "
        // 1, ,2 " gives ["1","2"].
        if (raw.startsWith("[")) {
            // A malformed JSON list gives an empty list; it is not retried as a comma list.
            return runCatching { json.parseToJsonElement(raw).jsonArray.map { it.jsonPrimitive.content } }.getOrDefault(emptyList())
        }
        return raw.split(',').map { it.trim() }.filter { it.isNotEmpty() }
    }

    /** The flag drawable of the country with this ISO code (drawable flag_<code>), or null when the app has none. */
    fun getFlagResource(code: String): Int? =
        appContext.resources.getIdentifier("flag_" + code.lowercase(Locale.ROOT), "drawable", appContext.packageName)
            .takeIf { it != 0 }

    /** Takes the server's values (key to value) over the defaults and caches them. */
    fun apply(values: Map<String, JsonElement>) {
        // The server's values replace the whole cache, so a key it stops sending falls back to its
        // default. SharedPreferences.apply updates memory at once, so load() below already sees
        // the new values.
        prefs.edit().putString(KEY, JsonObject(values).toString()).apply()
        config = load()
    }

    /** A test config's remoteConfig entries win over the server's values until the app restarts. */
    fun applyTestConfig(testConfig: TestConfig) {
        // Each value goes through literal(). "3" becomes an integer, "0.5" a double, and exactly
        // "true" or "false" a boolean. Text starting with "[" is parsed as JSON when it can be,
        // and anything else stays a string. Later test configs add or replace overrides but never
        // remove any.
        testConfig.remoteConfig?.forEach { (key, value) -> testOverrides[key] = literal(value) }
        config = load()
    }

    /**
     * AppUpdateType for the installed version: IMMEDIATE when it is below versionForceUpdate,
     * FLEXIBLE when below versionFlexUpdate, null when no update is asked for.
     */
    fun getAppUpdateType(context: Context): Int? {
        // A versionUpdate that doesn't parse means no update is asked for.
        val update = try {
            json.decodeFromString<VersionUpdate>(config.versionUpdate)
        } catch (e: Exception) {
            return null
        }
        val installed = installedVersion(context)
        return when {
            // The force threshold is checked first. With force 42 and flex 45, installed 40 gives
            // IMMEDIATE, 43 gives FLEXIBLE and 45 gives null.
            update.versionForceUpdate != null && installed < update.versionForceUpdate -> AppUpdateType.IMMEDIATE
            update.versionFlexUpdate != null && installed < update.versionFlexUpdate -> AppUpdateType.FLEXIBLE
            else -> null
        }
    }

    fun updateVersionCode(activity: Activity): Int? = getAppUpdateType(activity)

    /** Whether the debug screen's overrides are in force ("Craft Feature" switch). */
    fun canRunAi(): Boolean = settings.getBoolean(KEY_OVERRIDES_ENABLED)

    fun getAppLanguage(): Locale? = settings.getAppLocale()

    fun setAppLanguage(locale: Locale) = settings.setAppLocale(locale)

    fun isDebugEnabled(): Boolean = prefs.getBoolean(KEY_DEBUG, false)

    fun setDebugEnabled(enabled: Boolean) = prefs.edit().putBoolean(KEY_DEBUG, enabled).apply()

    fun isUiEnabled(): Boolean = prefs.getBoolean(KEY_UI, false)

    fun setUiEnabled(enabled: Boolean) = prefs.edit().putBoolean(KEY_UI, enabled).apply()

    fun isFileEnabled(): Boolean = prefs.getBoolean(KEY_FILE, false)

    fun setFileEnabled(enabled: Boolean) = prefs.edit().putBoolean(KEY_FILE, enabled).apply()

    /** Which of the config addresses [getConfigureUrl] opens; the server's own is 0. */
    fun getUrlIndex(): Int = prefs.getInt(KEY_URL_INDEX, 0)

    /**
     * getConfigureUrl's list holds only index 0, so any other stored index yields "".
     */
    fun setUrlIndex(index: Int) = prefs.edit().putInt(KEY_URL_INDEX, index).apply()

    /** The address of the config at the chosen index, or "" when there is none there. */
    fun getConfigureUrl(): String =
        listOf(ServerSettings(appContext).baseUrl.trimEnd('/') + "/config").getOrElse(getUrlIndex()) { "" }

    /** Back to the defaults: forgets the cached config, the debug settings and the overrides. */
    fun clear() {
        // commit writes synchronously, so the clearing is on disk before the method returns.
        prefs.edit().clear().commit()
        (RemoteItem.all().map { it.prefKey } + KEY_OVERRIDES_ENABLED).forEach { settings.remove(it) }
        config = load()
    }

    /**
     * Precedence per key, later winning: defaults, then cached server values, then the debug
     * screen's switches while enabled, then test overrides.
     */
    private fun load(): RemoteConfigCacheModel {
        // Starts from the defaults as JSON, so that each later layer replaces single keys only.
        val merged = json.encodeToJsonElement(RemoteConfigCacheModel.serializer(), RemoteConfigCacheModel())
            .jsonObject.toMutableMap()
        // An unreadable cache is skipped and the defaults stay.
        prefs.getString(KEY, null)?.let { cached ->
            runCatching { json.parseToJsonElement(cached).jsonObject }.getOrNull()?.let { merged.putAll(it) }
        }
        if (canRunAi()) {
            // Only switches the debug screen has actually stored apply; the rest keep the server's
            // value.
            RemoteItem.all().filter { settings.contains(it.prefKey) }
                .forEach { merged[it.key] = JsonPrimitive(settings.getBoolean(it.prefKey)) }
        }
        merged.putAll(testOverrides)
        // One value of the wrong type makes the whole config fall back to defaults, dropping the
        // cache and all overrides.
        return try {
            json.decodeFromJsonElement(RemoteConfigCacheModel.serializer(), JsonObject(merged))
        } catch (e: Exception) {
            RemoteConfigCacheModel()
        }
    }

    /** Test-config values arrive as text; numbers and booleans are passed on as such. */
    private fun literal(value: String): JsonElement =
        value.toLongOrNull()?.let { JsonPrimitive(it) }
            ?: value.toDoubleOrNull()?.let { JsonPrimitive(it) }
            ?: value.toBooleanStrictOrNull()?.let { JsonPrimitive(it) }
            ?: if (value.startsWith("[")) runCatching { json.parseToJsonElement(value) }.getOrDefault(JsonPrimitive(value))
            else JsonPrimitive(value)

    @Suppress("DEPRECATION")
    private fun installedVersion(context: Context): Long = try {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // longVersionCode, from API 28 (P), also holds the major version bits; older releases only
        // have the int versionCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
    } catch (e: PackageManager.NameNotFoundException) {
        // An unknown package counts as version 0, so any set threshold asks for an update.
        0L
    }

    private companion object {
        const val KEY = "values"
        const val KEY_DEBUG = "debug_enabled"
        const val KEY_UI = "ui_enabled"
        const val KEY_FILE = "file_enabled"
        const val KEY_URL_INDEX = "url_index"
        /**
         * Every key here lives in the remote_config preferences except KEY_OVERRIDES_ENABLED,
         * which AppSettings holds.
         */
        const val KEY_OVERRIDES_ENABLED = "pref_key_remote_config_enabled"
    }
}
