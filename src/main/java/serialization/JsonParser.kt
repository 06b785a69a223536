package serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

/** Decodes the JSON that push messages carry, skipping keys the models don't know. */
class JsonParser {

    /**
     * Keys the models don't know are skipped instead of making decoding throw.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /** The decoder is ready from the start; nothing to prepare. */
    fun prepare() {}

    fun <T> decodeFromString(deserializer: DeserializationStrategy<T>, string: String): T =
        json.decodeFromString(deserializer, string)
}
