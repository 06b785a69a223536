/*
 * Checks that clearTempFiles empties the temp folder under the cache directory, nested folders
 * included, while other files in the cache stay.
 */
package storage

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TempFilesRepositoryTest {

    @Test
    fun clearsOnlyTheTempFolder() {
        val context = RuntimeEnvironment.getApplication()
        // The temp folder lives under cacheDir, at the name TEMP_DIR gives.
        val temp = File(context.cacheDir, TempFilesRepository.TEMP_DIR)
        File(temp, "crops").mkdirs()
        File(temp, "crops/a.jpg").writeText("a")
        File(temp, "b.jpg").writeText("b")
        val kept = File(context.cacheDir, "kept.jpg").apply { writeText("c") }

        runBlocking { TempFilesRepository(context).clearTempFiles() }

        // listFiles is non-null, so the folder itself remains, but its files and the crops
        // subfolder are gone.
        assertEquals(0, temp.listFiles()!!.size)
        // Files beside the temp folder in the cache are left untouched.
        assertTrue(kept.exists())
    }
}
