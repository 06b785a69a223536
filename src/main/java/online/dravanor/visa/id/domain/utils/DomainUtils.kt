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
import online.dravanor.visa.id.domain.models.TestConfig
import online.dravanor.visa.id.domain.models.VersionUpdate
import online.dravanor.visa.id.domain.models.price.FakeDocumentPrice
import online.dravanor.visa.id.domain.models.price.RequiredPrintedDocuments
import online.dravanor.visa.id.domain.models.promo.DynamicLinkPromoModel
import java.util.Locale

/**
 * The app's remote config: the defaults of [RemoteConfigCacheModel], overridden by the values the
 * server returns ([apply]) and by a debug test config ([applyTestConfig]). The last config is
 * cached in preferences so a start without the server still has it.
 */
class DomainUtils(context: Context, private val json: Json) {

    private val appContext = context.applicationContext

    private val prefs = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
    private val testOverrides = mutableMapOf<String, JsonElement>()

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
        if (raw.startsWith("[")) {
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
        prefs.edit().putString(KEY, JsonObject(values).toString()).apply()
        config = load()
    }

    /** A test config's remoteConfig entries win over the server's values until the app restarts. */
    fun applyTestConfig(testConfig: TestConfig) {
        testConfig.remoteConfig?.forEach { (key, value) -> testOverrides[key] = literal(value) }
        config = load()
    }

    /**
     * AppUpdateType for the installed version: IMMEDIATE when it is below versionForceUpdate,
     * FLEXIBLE when below versionFlexUpdate, null when no update is asked for.
     */
    fun getAppUpdateType(context: Context): Int? {
        val update = try {
            json.decodeFromString<VersionUpdate>(config.versionUpdate)
        } catch (e: Exception) {
            return null
        }
        val installed = installedVersion(context)
        return when {
            update.versionForceUpdate != null && installed < update.versionForceUpdate -> AppUpdateType.IMMEDIATE
            update.versionFlexUpdate != null && installed < update.versionFlexUpdate -> AppUpdateType.FLEXIBLE
            else -> null
        }
    }

    fun updateVersionCode(activity: Activity): Int? = getAppUpdateType(activity)

    private fun load(): RemoteConfigCacheModel {
        val merged = json.encodeToJsonElement(RemoteConfigCacheModel.serializer(), RemoteConfigCacheModel())
            .jsonObject.toMutableMap()
        prefs.getString(KEY, null)?.let { cached ->
            runCatching { json.parseToJsonElement(cached).jsonObject }.getOrNull()?.let { merged.putAll(it) }
        }
        merged.putAll(testOverrides)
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
    } catch (e: PackageManager.NameNotFoundException) {
        0L
    }

    private companion object {
        const val KEY = "values"
    }
}
