// Stand-in for the app's server, which can't be had here. It runs on this machine (loopback) for
// the start command and the tests, answers only the calls that the app's ApiClient makes, and
// serves what it holds as data in stubs/stubserver/data/.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class StubServer(private val dataDir: File = File("stubs/stubserver/data"), port: Int = 0) {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** While true, every call answers 503 (the server is down for maintenance). */
    @Volatile
    var unavailable = false

    /** The NPS answers received, in order. */
    val npsAnswers: MutableList<JsonObject> = java.util.Collections.synchronizedList(mutableListOf())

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

    fun start(): StubServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        if (unavailable) return exchange.reply(503, error(503, "Service unavailable"))
        val path = exchange.requestURI.path.trim('/')
        val query = query(exchange.requestURI.rawQuery)
        when {
            exchange.requestMethod == "GET" && path == "config" -> exchange.reply(200, data("config.json"))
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
            else -> exchange.reply(404, error(404, "Not found: ${exchange.requestMethod} /$path"))
        }
    }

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
        /** Runs the server until the process ends: `StubServer [port]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer(port = args.firstOrNull()?.toInt() ?: 8085).start()
            println("Stub server on ${server.baseUrl}")
        }
    }
}
