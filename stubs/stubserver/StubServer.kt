// Stand-in for the app's server, which can't be had here. It runs on this machine (loopback) for
// the start command and the tests, answers only the calls that the app's ApiClient makes, and
// serves what it holds as data in stubs/stubserver/data/.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.Graphics2D
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round
import kotlin.math.roundToInt
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class StubServer(private val dataDir: File = File("stubs/stubserver/data"), port: Int = 0) {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** While true, every call answers 503 (the server is down for maintenance). */
    @Volatile
    var unavailable = false

    /** The NPS answers received, in order. */
    val npsAnswers: MutableList<JsonObject> = java.util.Collections.synchronizedList(mutableListOf())

    /**
     * The transactions recorded, in order, as the app sent them (a paid order with the gateway's payment token,
     * the e-mail, device data, reference, amount and currency), each with the paymentId the server gave it.
     */
    val transactions: MutableList<JsonObject> = java.util.Collections.synchronizedList(mutableListOf())

    /** The client tokens issued for the payment gateways, in order. */
    val clientTokens: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** The push tokens received, each with the photo keys whose status changes go to it. */
    val pushTokens: MutableMap<String, List<String>> = ConcurrentHashMap()

    /** The uploaded photos by key. */
    private val photos = ConcurrentHashMap<String, StoredPhoto>()

    private inner class StoredPhoto(val key: String, val document: JsonObject, val checks: List<JsonObject>, val image: BufferedImage) {
        val valid get() = checks.all { it.flag("isValid") }
        var paymentStatus: String? = null
        var helpdeskStatus = "NEW"
        var printStatus: String? = null
        var seed: String? = null
        val orders = mutableListOf<JsonObject>()
        var address: JsonObject? = null
    }

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
    }

    /**
     * The helpdesk's decision on an uploaded photo, which a person makes in the real service:
     * HUMAN_ACCEPTED, HUMAN_CORRECTED, HUMAN_REJECTED or HUMAN_HOLD. The photo's status reports it.
     */
    fun review(photoKey: String, helpdeskStatus: String) {
        photos.getValue(photoKey).helpdeskStatus = helpdeskStatus
    }

    fun start(): StubServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        if (unavailable) return exchange.reply(503, error(503, "Service unavailable"))
        val path = exchange.requestURI.path.trim('/')
        val query = query(exchange.requestURI.rawQuery)
        when {
            exchange.requestMethod == "GET" && path == "config" -> exchange.reply(200, data("config.json"))
            exchange.requestMethod == "GET" && path == "client-token" -> {
                val token = UUID.randomUUID().toString()
                clientTokens += token
                exchange.reply(200, JsonObject(mapOf("clientToken" to JsonPrimitive(token), "status" to JsonPrimitive(200), "info" to JsonPrimitive("OK"))))
            }
            exchange.requestMethod == "GET" && path == "documents" -> {
                val language = query["language"]
                val all = data("documents.json") as JsonArray
                val list = all.filter { language.isNullOrEmpty() || it.jsonObject["documentLanguage"]?.jsonPrimitive?.content == language }
                exchange.reply(200, JsonObject(mapOf("list" to JsonArray(list), "status" to JsonPrimitive(200), "info" to JsonPrimitive("OK"))))
            }
            exchange.requestMethod == "POST" && path == "nps" -> {
                val answer = Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject
                val stars = answer["stars"]?.jsonPrimitive?.content?.toIntOrNull()
                if (stars == null || stars !in 1..5 || answer["photoKey"] == null) {
                    exchange.reply(400, error(400, "stars 1-5 and photoKey are required"))
                } else {
                    npsAnswers.add(answer)
                    exchange.reply(200, error(200, "OK"))
                }
            }
            exchange.requestMethod == "GET" && path == "countries" -> {
                val language = query["language"]
                val list = (data("countries.json") as JsonArray).filter { language.isNullOrEmpty() || it.jsonObject.text("language") == language }
                exchange.reply(200, JsonObject(mapOf("countries" to JsonArray(list), "status" to JsonPrimitive(200), "info" to JsonPrimitive("OK"))))
            }
            exchange.requestMethod == "GET" && path == "us-states" -> exchange.reply(200, data("us-states.json"))
            exchange.requestMethod == "POST" && path == "photos" -> upload(exchange)
            exchange.requestMethod == "GET" && path.startsWith("photos/") && path.endsWith("/images") -> {
                val photo = photos[path.removePrefix("photos/").removeSuffix("/images")]
                if (photo == null) exchange.reply(404, error(404, "Unknown photo")) else exchange.reply(200, images(photo))
            }
            exchange.requestMethod == "POST" && path == "photos/status" -> {
                val keys = body(exchange)["photoKeys"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
                val list = keys.mapNotNull { photos[it] }.map { status(it) }
                exchange.reply(200, JsonObject(mapOf("photosStatus" to JsonArray(list), "status" to JsonPrimitive(200), "info" to JsonPrimitive("OK"))))
            }
            exchange.requestMethod == "GET" && path.startsWith("photos/") && path.endsWith("/result") -> {
                val photo = photos[path.removePrefix("photos/").removeSuffix("/result")]
                if (photo == null) exchange.reply(404, error(404, "Unknown photo")) else exchange.reply(200, result(photo))
            }
            exchange.requestMethod == "POST" && path == "transactions" -> transaction(exchange)
            exchange.requestMethod == "POST" && path.startsWith("photos/") && path.endsWith("/address") -> address(exchange, path)
            exchange.requestMethod == "GET" && path == "delivery-points" -> {
                val list = (data("delivery-points.json") as JsonArray).filter { it.jsonObject.text("country") == query["country"] }
                exchange.reply(200, JsonObject(mapOf("points" to JsonArray(list), "status" to JsonPrimitive(200), "info" to JsonPrimitive("OK"))))
            }
            exchange.requestMethod == "POST" && path == "push-token" -> {
                val answer = body(exchange)
                val token = answer.text("token")
                if (token.isNullOrBlank()) return exchange.reply(400, error(400, "token is required"))
                pushTokens[token] = answer["photoKeys"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
                exchange.reply(200, error(200, "OK"))
            }
            else -> exchange.reply(404, error(404, "Not found: ${exchange.requestMethod} /$path"))
        }
    }

    /** Stores the photo under a new key, with the checks of its size and proportions against its document type. */
    private fun upload(exchange: HttpExchange) {
        val answer = body(exchange)
        val document = (data("documents.json") as JsonArray).map { it.jsonObject }
            .firstOrNull { it.text("documentId") == answer.text("documentId") }
            ?: return exchange.reply(404, error(404, "Unknown document type"))
        val bytes = runCatching { Base64.getDecoder().decode(answer.text("image")) }.getOrNull()
        val image = bytes?.let { runCatching { ImageIO.read(ByteArrayInputStream(it)) }.getOrNull() }
            ?: return exchange.reply(400, error(400, "The photo is not an image"))
        val (w, h) = document.text("documentDimensions")!!.substringBefore(' ').split('x').map { it.toDouble() }
        val ratio = image.width.toDouble() / image.height
        val checks = listOf(
            check("resolution", "At least $MIN_SIDE pixels on each side", min(image.width, image.height) >= MIN_SIDE, true),
            check("proportions", "Proportions of ${document.text("documentDimensions")}", abs(ratio - w / h) <= 0.05 * w / h, false))
        val key = UUID.randomUUID().toString().replace("-", "")
        photos[key] = StoredPhoto(key, document, checks, image)
        exchange.reply(200, JsonObject(mapOf("photoKey" to JsonPrimitive(key), "status" to JsonPrimitive(200))))
    }

    private fun check(test: String, label: String, valid: Boolean, mandatory: Boolean) = JsonObject(mapOf(
        "test" to JsonPrimitive(test), "label" to JsonPrimitive(label), "isValid" to JsonPrimitive(valid),
        "isMandatory" to JsonPrimitive(mandatory), "canBeFixed" to JsonPrimitive(!mandatory)))

    private fun result(photo: StoredPhoto): JsonObject {
        val doc = photo.document
        val failed = photo.checks.filter { !it.flag("isValid") }
        val printable = doc["printoutDimensions"]?.jsonPrimitive?.content != null
        val services = data("services.json").jsonObject
        return JsonObject(mapOf(
            "canBeFixed" to JsonPrimitive(failed.isNotEmpty() && failed.all { it.flag("canBeFixed") }),
            "canBeForced" to JsonPrimitive(failed.isNotEmpty() && failed.none { it.flag("isMandatory") }),
            "info" to JsonPrimitive("OK"), "isValid" to JsonPrimitive(failed.isEmpty()),
            "photoKey" to JsonPrimitive(photo.key), "shortPhotoKey" to JsonPrimitive(photo.key.take(6).uppercase()),
            "price" to doc["price"]!!, "priceWithDelivery" to doc["priceWithDelivery"]!!,
            "priceWithDelivery2" to doc["priceWithDelivery2"]!!, "priceWithDelivery3" to doc["priceWithDelivery3"]!!,
            "currency" to doc["currency"]!!, "canBePrinted" to JsonPrimitive(printable), "status" to JsonPrimitive(200),
            "result" to JsonArray(photo.checks), "extraServices" to services["extraServices"]!!,
            "deliveryMethods" to if (printable) services["deliveryMethods"]!! else JsonArray(emptyList())))
    }

    /**
     * The processed images of an uploaded photo, each a JPEG in Base64: the result is the upload
     * cropped (centred) to the document's proportions; the preview, a third of its size; the rulers,
     * the result with a tick at every tenth of its sides; the single printout, the result at its
     * size in the middle of a sheet of the printout's size and background, at most [MAX_SHEET_SIDE]
     * pixels long (none without printouts).
     */
    private fun images(photo: StoredPhoto): JsonObject {
        val (w, h) = millimetres(photo.document.text("documentDimensions")!!)
        val upload = photo.image
        val scale = min(upload.width / w, upload.height / h)
        val width = (w * scale).roundToInt().coerceIn(1, upload.width)
        val height = (h * scale).roundToInt().coerceIn(1, upload.height)
        val result = draw(width, height) { drawImage(upload.getSubimage((upload.width - width) / 2, (upload.height - height) / 2, width, height), 0, 0, null) }
        val (smallWidth, smallHeight) = max(width / 3, 1) to max(height / 3, 1)
        val preview = draw(smallWidth, smallHeight) { drawImage(result, 0, 0, smallWidth, smallHeight, null) }
        val rulers = draw(width, height) {
            drawImage(result, 0, 0, null)
            color = Color.RED
            for (i in 1..9) {
                drawLine(0, height * i / 10, width / 20, height * i / 10)
                drawLine(width * i / 10, 0, width * i / 10, height / 20)
            }
        }
        val printout = photo.document.text("printoutDimensions")?.let(::millimetres)?.let { (pw, ph) ->
            val sheetScale = min(scale, MAX_SHEET_SIDE / max(pw, ph))
            val (sheetWidth, sheetHeight) = (pw * sheetScale).roundToInt() to (ph * sheetScale).roundToInt()
            val (photoWidth, photoHeight) = (w * sheetScale).roundToInt() to (h * sheetScale).roundToInt()
            draw(sheetWidth, sheetHeight) {
                color = Color.decode(photo.document.text("printoutBackground") ?: "#FFFFFF")
                fillRect(0, 0, sheetWidth, sheetHeight)
                drawImage(result, (sheetWidth - photoWidth) / 2, (sheetHeight - photoHeight) / 2, photoWidth, photoHeight, null)
            }
        }
        fun model(image: BufferedImage) = JsonObject(mapOf(
            "photoKey" to JsonPrimitive(photo.key), "status" to JsonPrimitive(200), "info" to JsonPrimitive("OK"),
            "image" to JsonPrimitive(Base64.getEncoder().encodeToString(ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()))))
        return JsonObject(mapOf(
            "previewPhoto" to model(preview), "resultPhoto" to model(result), "rulersPhoto" to model(rulers),
            "singlePrintoutPhoto" to (printout?.let(::model) ?: JsonNull), "status" to JsonPrimitive(200), "info" to JsonPrimitive("OK")))
    }

    private fun draw(width: Int, height: Int, paint: Graphics2D.() -> Unit) =
        BufferedImage(width, height, BufferedImage.TYPE_INT_RGB).also { it.createGraphics().apply(paint).dispose() }

    /** A size as the documents give it ("2x2 in", "35x45 mm", "10x15 cm"), in millimetres. */
    private fun millimetres(size: String): Pair<Double, Double> {
        val (w, h) = size.substringBefore(' ').split('x').map { it.toDouble() }
        val unit = when (size.substringAfter(' ')) { "in" -> 25.4; "cm" -> 10.0; else -> 1.0 }
        return w * unit to h * unit
    }

    private fun status(photo: StoredPhoto): JsonObject {
        val doc = photo.document
        val paid = photo.paymentStatus != null
        val failed = photo.checks.filter { !it.flag("isValid") }
        fun flags(printout: Boolean, image: Boolean) = mapOf("printout" to JsonPrimitive(printout), "image" to JsonPrimitive(image))
        return JsonObject(mapOf(
            "photoKey" to JsonPrimitive(photo.key), "documentId" to JsonPrimitive(doc.text("documentId")!!.toLong()),
            "documentLanguage" to doc["documentLanguage"]!!, "documentAppName" to doc["documentAppName"]!!,
            "preview" to JsonObject(flags(false, true)), "free" to JsonObject(flags(false, photo.valid)),
            "result" to JsonObject(flags(paid && photo.printStatus == "READY2PRINT", paid) + ("seed" to JsonPrimitive(photo.seed))),
            "retake" to JsonObject(mapOf("available" to JsonPrimitive(!photo.valid), "photoKey" to JsonPrimitive(null as String?))),
            "paymentStatus" to JsonPrimitive(photo.paymentStatus), "helpdeskStatus" to JsonPrimitive(photo.helpdeskStatus),
            "printStatus" to JsonPrimitive(photo.printStatus), "corrected" to JsonPrimitive(null as Int?),
            "rejectionReasons" to JsonArray(failed.map { it["test"]!! }),
            "extendedRejectionReasons" to JsonArray(failed.map {
                JsonObject(mapOf("reasonName" to it["test"]!!, "reason" to it["label"]!!,
                    "solution" to JsonPrimitive(if (it.flag("canBeFixed")) "Crop the photo" else "Take the photo again")))
            }),
            "shippingTime" to JsonPrimitive(null as String?), "shortPhotoCodeUrl" to JsonPrimitive(null as String?),
            "deliveredAt" to JsonPrimitive(null as String?), "retakeCount" to JsonPrimitive(0),
            "orders" to JsonArray(synchronized(photo.orders) { photo.orders.toList() })))
    }

    /** Prices the order from the document's price (rates.json: US dollars per unit of each currency), records it and marks the photo paid. */
    private fun transaction(exchange: HttpExchange) {
        val order = body(exchange)
        val photo = photos[order.text("photoKey")] ?: return exchange.reply(404, error(404, "Unknown photo"))
        val delivery = order["delivery"]?.jsonPrimitive?.booleanOrNull ?: false
        val quantity = order["quantity"]?.jsonPrimitive?.intOrNull ?: 0
        val unit = photo.document[if (delivery) "priceWithDelivery" else "price"]?.jsonPrimitive?.doubleOrNull
        if (quantity < 1 || unit == null) return exchange.reply(400, error(400, "No such order for this photo"))
        val amount = unit * quantity
        val rates = data("rates.json").jsonObject.mapValues { it.value.jsonPrimitive.content.toDouble() }
        val usd = amount * rates.getValue(photo.document.text("currency")!!)
        fun cents(x: Double) = JsonPrimitive(round(x * 100) / 100)
        val paymentId = "pay-${transactions.size + 1}"
        synchronized(photo) {
            photo.paymentStatus = "COMPLETED"
            photo.helpdeskStatus = if (photo.valid) "AUTO_ACCEPTED" else "TO_CHECK"
            photo.printStatus = if (delivery) "READY2PRINT" else photo.printStatus ?: "UNDEFINED"
            photo.seed = photo.seed ?: UUID.randomUUID().toString().take(8)
            synchronized(photo.orders) { photo.orders += JsonObject(mapOf("paymentId" to JsonPrimitive(paymentId), "delivery" to JsonPrimitive(delivery), "quantity" to JsonPrimitive(quantity))) }
        }
        transactions += JsonObject(order + ("paymentId" to JsonPrimitive(paymentId)))
        exchange.reply(200, JsonObject(mapOf(
            "seed" to JsonPrimitive(photo.seed), "status" to JsonPrimitive(200), "info" to JsonPrimitive("OK"), "paymentId" to JsonPrimitive(paymentId),
            "revenue" to JsonObject(mapOf("revenuePLN" to cents(usd / rates.getValue("PLN")), "revenueUSD" to cents(usd), "revenueDocumentCurrency" to cents(amount))))))
    }

    /** Keeps the delivery address of a known photo; every field but the state is required, and a US address needs its state. */
    private fun address(exchange: HttpExchange, path: String) {
        val key = path.removePrefix("photos/").removeSuffix("/address")
        val photo = photos[key] ?: return exchange.reply(404, error(404, "Unknown photo"))
        val address = body(exchange)
        val missing = listOf("countryCode", "name", "street", "city", "postcode").filter { address.text(it).isNullOrBlank() } +
            listOfNotNull("stateCode".takeIf { address.text("countryCode") == "US" && address.text("stateCode").isNullOrBlank() })
        if (missing.isNotEmpty()) return exchange.reply(400, error(400, "Missing: ${missing.joinToString()}"))
        photo.address = address
        exchange.reply(200, JsonObject(mapOf("photoKey" to JsonPrimitive(key), "status" to JsonPrimitive(200), "info" to JsonPrimitive("OK"))))
    }

    /** The delivery address sent for a photo, or null. */
    fun addressOf(photoKey: String): JsonObject? = photos[photoKey]?.address

    private fun body(exchange: HttpExchange): JsonObject =
        runCatching { Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject }.getOrDefault(JsonObject(emptyMap()))

    private fun JsonObject.text(name: String): String? = (get(name) as? JsonPrimitive)?.takeIf { it.isString }?.content

    private fun JsonObject.flag(name: String): Boolean = get(name)?.jsonPrimitive?.booleanOrNull == true

    private fun data(name: String): JsonElement = Json.parseToJsonElement(File(dataDir, name).readText())

    private fun error(status: Int, info: String) =
        JsonObject(mapOf("status" to JsonPrimitive(status), "info" to JsonPrimitive(info)))

    private fun query(raw: String?): Map<String, String> =
        raw?.split('&')?.filter { '=' in it }?.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        } ?: emptyMap()

    private fun HttpExchange.reply(code: Int, body: JsonElement) {
        val bytes = body.toString().toByteArray()
        responseHeaders.add("Content-Type", "application/json")
        sendResponseHeaders(code, bytes.size.toLong())
        responseBody.write(bytes)
    }

    companion object {
        private const val MIN_SIDE = 600

        /** The single printout's longer side at most, in pixels. */
        private const val MAX_SHEET_SIDE = 1800.0

        /** Runs the server until the process ends: `StubServer [port]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer(port = args.firstOrNull()?.toInt() ?: 8085).start()
            println("Stub server on ${server.baseUrl}")
        }
    }
}
