package online.dravanor.visa.id.data.api

import android.util.Base64
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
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
import online.dravanor.visa.id.data.api.model.AddressResponseModel
import online.dravanor.visa.id.data.api.model.BatchStatusModel
import online.dravanor.visa.id.data.api.model.ClientTokenModel
import online.dravanor.visa.id.data.api.model.CountriesContainerModel
import online.dravanor.visa.id.data.api.model.CountryModel
import online.dravanor.visa.id.data.api.model.DeliveryPointsResponseModel
import online.dravanor.visa.id.data.api.model.DocumentTypeModel
import online.dravanor.visa.id.data.api.model.FreePreviewResultImageModels
import online.dravanor.visa.id.data.api.model.GenericResponseModel
import online.dravanor.visa.id.data.api.model.ListContainerModel
import online.dravanor.visa.id.data.api.model.PhotoStatusContainerModel
import online.dravanor.visa.id.data.api.model.ResultImageModel
import online.dravanor.visa.id.data.api.model.ResultPhotoModel
import online.dravanor.visa.id.data.api.model.TransactionIdModel
import online.dravanor.visa.id.data.api.model.UploadPhotoModel
import online.dravanor.visa.id.data.api.model.UsStatesModel
import online.dravanor.visa.id.domain.models.AddressModel
import online.dravanor.visa.id.domain.models.ApiResult
import online.dravanor.visa.id.domain.models.ClientToken
import online.dravanor.visa.id.domain.models.Country
import online.dravanor.visa.id.domain.models.DeliveryPoint
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.ErrorModel
import online.dravanor.visa.id.domain.models.ResultPhoto
import online.dravanor.visa.id.domain.models.Transaction
import online.dravanor.visa.id.domain.models.UploadPhoto
import online.dravanor.visa.id.domain.models.UsState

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
        // Photo id, key and stars go as one JSON object. The answer is only checked for an error
        // status; its content is dropped.
        val body = JsonObject(mapOf("photoId" to JsonPrimitive(photoId), "photoKey" to JsonPrimitive(photoKey), "stars" to JsonPrimitive(stars)))
        call("nps", GenericResponseModel.serializer(), body)
    }

    /** The countries the server lists, named in a language. */
    suspend fun countries(language: String): List<Country> =
        get("countries?language=$language", CountriesContainerModel.serializer(CountryModel.serializer()))
            .countries.map { Country(it.countryCode, it.language, it.name) }

    /** The US states, each with the ZIP code prefixes that belong to it. */
    suspend fun usStates(): List<UsState> {
        val model = get("us-states", UsStatesModel.serializer())
        // A state's prefixes are the keys of zipCodePrefixes whose value is its code, sorted as
        // strings. For example, {"100":"NY","005":"NY"} gives NY ["005","100"]. A state with no
        // prefix gets an empty list.
        return model.states.map { (code, name) ->
            UsState(code, name, model.zipCodePrefixes.filterValues { it == code }.keys.sorted())
        }
    }

    /** Uploads a photo (JPEG or PNG bytes) for a document type; the server answers with the photo's new key. */
    suspend fun uploadPhoto(image: ByteArray, documentId: String): UploadPhoto {
        // NO_WRAP keeps the Base64 on one line. The default flags would insert a line break every
        // 76 characters.
        val body = JsonObject(mapOf(
            "documentId" to JsonPrimitive(documentId),
            "image" to JsonPrimitive(Base64.encodeToString(image, Base64.NO_WRAP))))
        return call("photos", UploadPhotoModel.serializer(), body).toUploadPhoto()
    }

    /** The server's verification of an uploaded photo: its checks, prices and what it can be sold with. */
    suspend fun photoResult(photoKey: String): ResultPhoto =
        get("photos/$photoKey/result", ResultPhotoModel.serializer()).toResultPhoto()

    /**
     * The server's images of a verified photo (each a JPEG in Base64, with its own status): the free
     * preview, the result, the rulers and, for a document with printouts, the single printout.
     */
    suspend fun photoImages(photoKey: String): FreePreviewResultImageModels {
        // Read as a plain object first, so that each image is judged by its own status and a bad
        // one doesn't fail the whole answer.
        val answer = get("photos/$photoKey/images", JsonObject.serializer())
        // A missing or non-object entry gives null. An image whose own status is 400 or more
        // becomes an Error carrying that status and info.
        fun image(name: String): ApiResult<ResultImageModel>? = (answer[name] as? JsonObject)?.let {
            val model = json.decodeFromJsonElement(ResultImageModel.serializer(), it)
            if (model.status >= 400) ApiResult.Error(ErrorModel.GeneralErrorModel(model.status, model.info)) else ApiResult.Success(model)
        }
        // Preview, result and rulers must be present, or the call fails with ServerException 500.
        // The single printout may be absent and then stays null.
        fun required(name: String) = image(name) ?: throw ServerException(500, "No $name")
        return FreePreviewResultImageModels(required("previewPhoto"), required("resultPhoto"), required("rulersPhoto"), image("singlePrintoutPhoto"))
    }

    /** The statuses of the photos with these keys; keys the server doesn't know are left out. */
    suspend fun photoStatuses(photoKeys: List<String>): List<PhotoStatusContainerModel> {
        val body = JsonObject(mapOf("photoKeys" to JsonArray(photoKeys.map { JsonPrimitive(it) })))
        return call("photos/status", BatchStatusModel.serializer(), body).photosStatus
    }

    /**
     * Records a paid order of a photo, with the payment that the gateway took (its token, the payer's e-mail,
     * the device data, the order's reference, amount and currency) when there was one; the answer carries the
     * seed of the paid photo and the revenue.
     */
    suspend fun postTransaction(
        photoKey: String, paymentMethod: String, delivery: Boolean, quantity: Int, paymentToken: String? = null,
        email: String? = null, deviceData: String? = null, reference: String? = null, amount: Double? = null, currency: String? = null,
    ): Transaction {
        // Null optionals become JSON null rather than being left out, so the body always holds all
        // ten fields.
        val body = JsonObject(mapOf(
            "photoKey" to JsonPrimitive(photoKey), "paymentMethod" to JsonPrimitive(paymentMethod),
            "delivery" to JsonPrimitive(delivery), "quantity" to JsonPrimitive(quantity),
            "paymentToken" to JsonPrimitive(paymentToken), "email" to JsonPrimitive(email), "deviceData" to JsonPrimitive(deviceData),
            "reference" to JsonPrimitive(reference), "amount" to JsonPrimitive(amount), "currency" to JsonPrimitive(currency)))
        // Any error status, HTTP or payload, throws before a Transaction is built.
        val model = call("transactions", TransactionIdModel.serializer(), body)
        return Transaction(model.seed, model.revenue, model.redirect, model.paymentId)
    }

    /** A new client token, with which the payment gateways take a payment. */
    suspend fun clientToken(): ClientToken = ClientToken(get("client-token", ClientTokenModel.serializer()).clientToken)

    /** Tells the server the device's push token, so that it sends these photos' status changes there. */
    suspend fun registerPushToken(token: String, photoKeys: List<String>) {
        val body = JsonObject(mapOf("token" to JsonPrimitive(token), "photoKeys" to JsonArray(photoKeys.map { JsonPrimitive(it) })))
        call("push-token", GenericResponseModel.serializer(), body)
    }

    /** Sends the delivery address of a photo's printouts; the server answers with the photo's key. */
    suspend fun postAddress(photoKey: String, address: AddressModel): String =
        call("photos/$photoKey/address", AddressResponseModel.serializer(), json.encodeToJsonElement(AddressModel.serializer(), address)).photoKey

    /** The points in a country where printouts can be collected. */
    suspend fun deliveryPoints(countryCode: String): List<DeliveryPoint> =
        get("delivery-points?country=$countryCode", DeliveryPointsResponseModel.serializer()).points

    /**
     * A GET is a call without a body.
     */
    private suspend fun <T> get(path: String, strategy: DeserializationStrategy<T>): T = call(path, strategy, null)

    /**
     * Runs on the IO dispatcher because execute() blocks the thread until the answer arrives.
     */
    private suspend fun <T> call(path: String, strategy: DeserializationStrategy<T>, post: JsonElement?): T =
        withContext(Dispatchers.IO) {
            val url = settings.baseUrl.toHttpUrl().resolve(path) ?: throw IOException("Bad server address")
            val request = Request.Builder().url(url)
            // Without a body the builder stays a GET; with one it becomes a POST of the element's
            // JSON text.
            if (post != null) request.post(post.toString().toRequestBody("application/json".toMediaType()))
            // use closes the response, and with it the connection, on every path, including the
            // throws below.
            http.newCall(request.build()).execute().use { response ->
                val body = response.body.string()
                // Prefers the payload's "info" text and falls back to the HTTP status message.
                if (!response.isSuccessful) throw ServerException(response.code, errorInfo(body) ?: response.message)
                // A body that isn't JSON throws a serialization exception here, not
                // ServerException.
                val element = json.parseToJsonElement(body)
                // A 2xx answer can still report failure through a top-level numeric "status". A
                // missing or non-numeric status, or a non-object body, passes.
                val status = (element as? JsonObject)?.get("status")?.jsonPrimitive?.intOrNull
                if (status != null && status >= 400) throw ServerException(status, errorInfo(body) ?: "status $status")
                // Decodes the already-parsed element, so the body is parsed only once.
                json.decodeFromJsonElement(strategy, element)
            }
        }

    /**
     * Null when the body isn't a JSON object, has no "info", or "info" is not a primitive; callers
     * then use another message.
     */
    private fun errorInfo(body: String): String? =
        runCatching { json.parseToJsonElement(body).jsonObject["info"]?.jsonPrimitive?.content }.getOrNull()
}
