package online.dravanor.visa.id.data.api

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.OkHttpClient
import okhttp3.Request
import online.dravanor.visa.id.data.api.model.DocumentTypeModel
import online.dravanor.visa.id.data.api.model.GenericResponseModel
import online.dravanor.visa.id.data.api.model.ListContainerModel
import online.dravanor.visa.id.domain.models.DocumentType

/** The server answered, but with an error status (HTTP or the payload's own `status`). */
class ServerException(val status: Int, message: String) : Exception(message)

/**
 * The app's client of its server. Payloads are the data/api/model classes, read with
 * kotlinx.serialization. The server's address is a setting ([ServerSettings]). A server that
 * can't be reached throws IOException; one that answers with an error throws [ServerException].
 */
class ApiClient(
    private val settings: ServerSettings,
    private val json: Json,
    private val http: OkHttpClient = OkHttpClient()
) {

    /** The remote-config values, key to value. */
    suspend fun remoteConfig(): Map<String, JsonElement> = get("config", JsonObject.serializer())

    /** The document types the server holds for a language. */
    suspend fun documentTypes(language: String): List<DocumentType> =
        get("documents?language=$language", ListContainerModel.serializer(DocumentTypeModel.serializer()))
            .list.map { it.toDocumentType() }

    /** Records the user's NPS answer for a photo. */
    suspend fun postNps(photoId: Int, photoKey: String, stars: Int) {
        val body = JsonObject(mapOf("photoId" to JsonPrimitive(photoId), "photoKey" to JsonPrimitive(photoKey), "stars" to JsonPrimitive(stars)))
        call("nps", GenericResponseModel.serializer(), body)
    }

    private suspend fun <T> get(path: String, strategy: DeserializationStrategy<T>): T = call(path, strategy, null)

    private suspend fun <T> call(path: String, strategy: DeserializationStrategy<T>, post: JsonElement?): T =
        withContext(Dispatchers.IO) {
            val url = settings.baseUrl.toHttpUrl().resolve(path) ?: throw IOException("Bad server address")
            val request = Request.Builder().url(url)
            if (post != null) request.post(post.toString().toRequestBody("application/json".toMediaType()))
            http.newCall(request.build()).execute().use { response ->
                val body = response.body.string()
                if (!response.isSuccessful) throw ServerException(response.code, errorInfo(body) ?: response.message)
                val element = json.parseToJsonElement(body)
                val status = (element as? JsonObject)?.get("status")?.jsonPrimitive?.intOrNull
                if (status != null && status >= 400) throw ServerException(status, errorInfo(body) ?: "status $status")
                json.decodeFromJsonElement(strategy, element)
            }
        }

    private fun errorInfo(body: String): String? =
        runCatching { json.parseToJsonElement(body).jsonObject["info"]?.jsonPrimitive?.content }.getOrNull()
}
