/*
 * Exercises ApiClient against a StubServer started for each test, and provides the png and apiOf
 * helpers that PhotoSyncTest also uses. Each test calls endpoints in sequence and checks two
 * things: the decoded payloads, and how server state carries from one call to the next. An
 * upload's key is what photoResult, postTransaction and photoStatuses then take. Error answers
 * surface as ServerException carrying the HTTP status.
 */
package online.dravanor.visa.id.data.api

import androidx.test.core.app.ApplicationProvider
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * Encodes a blank black RGB image of the given size as PNG bytes, ready to upload.
 */
fun png(width: Int, height: Int): ByteArray =
    ByteArrayOutputStream().also { ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

/**
 * Points a client at the server's base URL; the Json setup skips unknown fields, lets nulls be
 * absent and turns nulls or unknown enum values into defaults, so decoding tolerates extra or
 * missing data.
 */
fun apiOf(server: StubServer) = ApiClient(
    ServerSettings(ApplicationProvider.getApplicationContext()).apply { baseUrl = server.baseUrl },
    Json { ignoreUnknownKeys = true; explicitNulls = false; coerceInputValues = true })

/** The client against the stub server: one call per kind of payload, and the error answers. */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {

    private val server = StubServer().start()
    private val api = apiOf(server)

    @After
    fun stop() = server.stop()

    @Test
    fun listsCountriesAndUsStates() = runBlocking {
        // Names come in the requested language: DE is listed second, as Deutschland.
        val countries = api.countries("de")
        assertEquals(listOf("US", "DE", "PL"), countries.map { it.countryCode })
        assertEquals("Deutschland", countries[1].name)
        // CA's zip codes start with these three prefixes.
        assertEquals(listOf("900", "901", "902"), api.usStates().first { it.stateCode == "CA" }.zipCodePrefixes)
    }

    @Test
    fun uploadsGetNewKeysAndTheirOwnChecks() = runBlocking {
        val square = api.uploadPhoto(png(600, 600), "1").photoKey
        val wide = api.uploadPhoto(png(900, 600), "1").photoKey
        // Every upload gets its own key, even for the same document type.
        assertNotEquals(square, wide)

        // The square passes: it is valid, priced 14.95, and offers two delivery methods.
        val ok = api.photoResult(square)
        assertTrue(ok.isValid)
        assertEquals(14.95, ok.price, 0.0)
        assertEquals(2, ok.deliveryMethods.size)
        // The wide image fails but can be fixed; of its two checks, the first passes and the
        // second fails.
        val bad = api.photoResult(wide)
        assertFalse(bad.isValid)
        assertTrue(bad.canBeFixed)
        assertEquals(listOf(true, false), bad.result.map { it.isValid })
    }

    @Test
    fun transactionMarksThePhotoPaidAndTokensAreRecorded() = runBlocking {
        val key = api.uploadPhoto(png(600, 600), "1").photoKey
        // Only the known key is answered, and before payment it has no payment status.
        assertNull(api.photoStatuses(listOf(key, "unknown")).single().paymentStatus)

        val paid = api.postTransaction(key, "card", delivery = false, quantity = 2)
        // Two photos at 14.95 give 29.9 in the document currency; the PLN figure, 119.6, is four
        // times that.
        assertEquals(29.9, paid.revenue.revenueDocumentCurrency, 0.0)
        assertEquals(119.6, paid.revenue.revenuePLN, 0.0)
        val status = api.photoStatuses(listOf(key)).single()
        assertEquals("COMPLETED", status.paymentStatus)
        assertEquals("AUTO_ACCEPTED", status.helpdeskStatus)
        // The status carries the same seed and payment id as the transaction answer.
        assertEquals(paid.seed, status.result.seed)
        assertEquals(paid.paymentId, status.orders!!.single().paymentId)

        api.registerPushToken("token-1", listOf(key))
        // The server records the token together with the keys it was registered for.
        assertEquals(listOf(key), server.pushTokens["token-1"])
    }

    @Test
    fun errorAnswersThrowServerException() = runBlocking<Unit> {
        // A failed cast or a missing exception fails the test, so each call must throw
        // ServerException: 404 for an unknown key, 400 for bytes that are not an image, and 400
        // for the empty registration.
        assertEquals(404, runCatching { api.photoResult("unknown") }.exceptionOrNull().let { (it as ServerException).status })
        assertEquals(400, runCatching { api.uploadPhoto("text".toByteArray(), "1") }.exceptionOrNull().let { (it as ServerException).status })
        assertEquals(400, runCatching { api.registerPushToken("", emptyList()) }.exceptionOrNull().let { (it as ServerException).status })
    }
}
