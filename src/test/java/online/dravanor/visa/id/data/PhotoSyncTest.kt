/*
 * Checks the data rules behind push handling and promos, using an in-memory Room database and a
 * StubServer that are both made for each test and closed in stop. The first test uploads a photo
 * through the API client, stores it by a direct insert, then pays for it, syncs it with a push
 * token and updates it from a push payload. Its status is read through PhotoRepository at each
 * stage. The second test drives PromoRepository over AppSettings and the same DAO to check that
 * only one promo starts at a time and that a bought photo counts as a purchase.
 */
package online.dravanor.visa.id.data

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import local.PhotoStatusUpdater
import online.dravanor.visa.id.app.presentation.features.pushnotifications.models.PushPhotoStatus
import online.dravanor.visa.id.data.api.apiOf
import online.dravanor.visa.id.data.api.png
import online.dravanor.visa.id.data.db.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import photostatus.PhotoStatusResult
import settings.AppSettings
import promo.PromoRepository
import stubserver.StubServer
import sync.PhotoSyncRepository

/** The rules the push handler and the promo workers rest on. */
@RunWith(RobolectricTestRunner::class)
class PhotoSyncTest {

    /**
     * Main-thread queries are allowed because the tests call the DAO and repositories from the
     * test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java).allowMainThreadQueries().build()
    private val server = StubServer().start()
    private val api = apiOf(server)
    /**
     * The repository reads the same database and API the test writes to, so direct inserts and
     * server calls show up in its answers.
     */
    private val photos = PhotoRepository(db.photoDao(), api)

    @After
    fun stop() {
        server.stop()
        db.close()
    }

    /**
     * Inserts straight into the photos table, filling each NOT NULL column with an empty text or
     * 0, and returns the new row id.
     */
    private fun storePhoto(key: String, bought: Boolean): Int {
        val values = ContentValues()
        listOf("photoKey" to key, "documentTypeId" to "1", "currency" to "USD").forEach { values.put(it.first, it.second) }
        listOf("originalFilePath", "documentTypeName", "seed").forEach { values.put(it, "") }
        listOf("price", "fromCamera", "canBeFixed", "originalValid", "downloadedFree", "canBePrinted",
            "highQualityFreePhotos", "highQualityPremiumPhotos", "hidePhoto", "sharedPhoto").forEach { values.put(it, 0) }
        // bought is the one flag the caller chooses; the promo test relies on it.
        values.put("bought", bought)
        return db.openHelper.writableDatabase.insert("photos", SQLiteDatabase.CONFLICT_ABORT, values).toInt()
    }

    /**
     * Reads the row back by id and asks the repository for its status; the !! fails the test if
     * the row is missing.
     */
    private suspend fun statusOf(id: Int) = photos.status(photos.findById(id)!!.photo)

    @Test
    fun paidPhotoIsProcessedAfterSyncAndPushesUpdateItsStatus() = runBlocking {
        val key = api.uploadPhoto(png(600, 600), "1").photoKey
        val id = storePhoto(key, bought = true)
        api.postTransaction(key, "card", delivery = true, quantity = 1)
        // Paid on the server but not yet synced.
        assertEquals(PhotoStatusResult.Paid, statusOf(id))

        // Syncing the key with a push token moves the photo to Processed and records the token
        // against that key on the server.
        PhotoSyncRepository(api, photos).sync(listOf(key), "token-1")
        assertEquals(PhotoStatusResult.Processed, statusOf(id))
        assertEquals(listOf(key), server.pushTokens["token-1"])

        // A push carrying only printStatus updates the row found by its key.
        PhotoStatusUpdater(db.photoDao()).update(PushPhotoStatus(key, printStatus = "SENT"))
        val stored = db.photoDao().getPhotoWithStatus(key)!!.photoStatus
        // The print status comes from the push, while the payment status reads COMPLETED after the
        // paid transaction and the sync.
        assertEquals("SENT" to "COMPLETED", stored.printStatus to stored.paymentStatus)
    }

    @Test
    fun promoStartsOnlyWhileNoneRuns() = runBlocking {
        val promos = PromoRepository(AppSettings(ApplicationProvider.getApplicationContext()), db.photoDao())
        // With no promo applied and no photos stored, a promo is available and nothing counts as
        // purchased.
        assertTrue(promos.isAvailable())
        assertFalse(promos.isPurchased())

        // The first PUSH_PROMO starts; a second one while it runs is refused, whatever its
        // discount.
        assertTrue(promos.applyPromo(type = "PUSH_PROMO", durationMinutes = 30, discountPercent = 20))
        assertFalse(promos.applyPromo(type = "PUSH_PROMO", durationMinutes = 30, discountPercent = 50))
        assertFalse(promos.isPromoEnabled())
        storePhoto("key-1", bought = true)
        // One bought photo in the database makes isPurchased true.
        assertTrue(promos.isPurchased())
    }
}
