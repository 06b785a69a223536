/*
 * Tests the photo DAO's queries on a fresh in-memory Room database for each test. Rows are written
 * straight through SQL, so each case controls exactly which photo and status rows exist.
 * insertPhoto and insertStatus fill the photos and photo_status tables. The tests then read rows
 * back by key or id, check which photos are selected for the after-upload promo and how the sent
 * marks remove them, and confirm that deleting a photo also removes its status row.
 */
package online.dravanor.visa.id.data.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhotoDaoTest {

    /**
     * Main-thread queries are allowed because the DAO is called directly from the test thread; the
     * database is closed after each test.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun close() = db.close()

    /** Inserts a photo with the NOT NULL columns that have no default; returns its id. */
    private fun insertPhoto(key: String?, bought: Boolean = false): Long {
        val values = ContentValues()
        // A null key is allowed and gives a photo with no key.
        values.put("photoKey", key)
        listOf("originalFilePath", "documentTypeId", "documentTypeName", "currency", "seed").forEach { values.put(it, "") }
        listOf("price", "fromCamera", "canBeFixed", "originalValid", "bought", "downloadedFree", "canBePrinted",
            "highQualityFreePhotos", "highQualityPremiumPhotos", "hidePhoto", "sharedPhoto").forEach { values.put(it, 0) }
        // Set after the zero list, so it overrides the 0 just put for bought.
        values.put("bought", bought)
        return db.openHelper.writableDatabase.insert("photos", SQLiteDatabase.CONFLICT_ABORT, values)
    }

    /**
     * Adds a status row linked to a photo by photoId.
     */
    private fun insertStatus(photoId: Long, payment: String, print: String, helpdesk: String) {
        val values = ContentValues()
        values.put("photoId", photoId)
        values.put("paymentStatus", payment)
        values.put("printStatus", print)
        values.put("helpdeskStatus", helpdesk)
        db.openHelper.writableDatabase.insert("photo_status", SQLiteDatabase.CONFLICT_ABORT, values)
    }

    @Test
    fun photoIsFoundByItsKeyWithItsOwnStatus() {
        // A second photo with its own status makes sure the lookup returns only the matching
        // photo's status.
        insertStatus(insertPhoto("other"), "COMPLETED", "PRINTED", "HUMAN_WIP")
        val id = insertPhoto("key-1")
        insertStatus(id, "REFUND", "SENT", "HUMAN_ACCEPTED")

        val found = db.photoDao().getPhotoWithStatus("key-1")!!

        assertEquals(id.toInt(), found.photo.id)
        assertEquals("key-1", found.photo.photoKey)
        assertEquals("REFUND", found.photoStatus.paymentStatus)
        assertEquals("SENT", found.photoStatus.printStatus)
        assertEquals("HUMAN_ACCEPTED", found.photoStatus.helpdeskStatus)
    }

    @Test
    fun unknownKeyGivesNull() {
        insertPhoto("key-1")
        // No row with that key gives null rather than an exception.
        assertNull(db.photoDao().getPhotoWithStatus("key-2"))
    }

    @Test
    fun photoWithoutStatusRowHasNullStatus() {
        insertPhoto("key-1")
        // The photo is still found when it has no status row; only its status is null.
        assertNull(db.photoDao().getPhotoWithStatus("key-1")!!.photoStatus)
    }

    @Test
    fun afterUploadPromoGoesOnceToUploadedPhotosNotBought() {
        val uploaded = insertPhoto("key-1").toInt()
        insertPhoto("key-2", bought = true)
        insertPhoto(null)
        val dao = db.photoDao()
        // Only the keyed photo that is not bought waits for the promo; the bought photo and the
        // one without a key are left out.
        assertEquals(listOf(uploaded), dao.photosAwaitingAfterUploadPromo().map { it.photo.id })
        // Both are true: one row is bought, and photos with keys exist.
        assertTrue(dao.hasBoughtPhoto() && dao.hasUploadedPhoto())

        dao.markAfterUploadPromoSent(uploaded)
        dao.markPhotoReceivedReminderSent(uploaded)
        // Once both marks are set, the photo no longer waits.
        assertEquals(emptyList<Any>(), dao.photosAwaitingAfterUploadPromo())
    }

    @Test
    fun deletingAPhotoDeletesItsStatus() {
        val id = insertPhoto("key-1")
        insertStatus(id, "COMPLETED", "SENT", "HUMAN_ACCEPTED")
        insertPhoto("key-2")

        // Exactly one row is deleted.
        assertEquals(1, db.photoDao().deletePhoto(id.toInt()))
        assertNull(db.photoDao().getPhotoWithStatusById(id.toInt()))
        assertEquals(listOf("key-2"), runBlocking { db.photoDao().photosWithStatus().first() }.map { it.photo.photoKey })
        // The status row is gone too, leaving photo_status empty.
        db.openHelper.readableDatabase.query("SELECT * FROM photo_status").use { assertEquals(0, it.count) }
    }
}
