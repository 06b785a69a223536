package remotefeatures

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject
import online.dravanor.visa.id.domain.utils.RemoteConfigCacheModel

/** An on/off value of the remote config ([key], as the server names it) that the debug screen can switch. */
data class RemoteItem(val key: String, val defaultValue: Boolean) {

    /** The preference that holds the switch's value. */
    val prefKey: String get() = "pref_key_remote_$key"

    companion object {
        /**
         * encodeDefaults puts every field into the JSON; otherwise a fresh default model would
         * give no items. String values such as "true" are skipped, because only non-string
         * primitives count.
         */
        private val json = Json { encodeDefaults = true }

        /** One item per Boolean value of the config, in the config's order. */
        @JvmStatic
        fun all(): List<RemoteItem> =
            json.encodeToJsonElement(RemoteConfigCacheModel.serializer(), RemoteConfigCacheModel()).jsonObject
                .mapNotNull { (key, value) ->
                    (value as? JsonPrimitive)?.takeIf { !it.isString }?.booleanOrNull?.let { RemoteItem(key, it) }
                }
    }
}
