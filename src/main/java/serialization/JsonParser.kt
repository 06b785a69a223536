package serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

/** Decodes the JSON that push messages carry; prepare() makes the decoder before the first use. */
class JsonParser {

    private lateinit var json: Json

    /** Makes the decoder, once: it skips keys the models don't know. */
    fun prepare() {
        if (!::json.isInitialized) json = Json { ignoreUnknownKeys = true }
    }

    fun <T> decodeFromString(deserializer: DeserializationStrategy<T>, string: String): T =
        json.decodeFromString(deserializer, string)
}
