package storage

import android.content.Context
import android.util.Base64
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The app's files: the cache's temp folder, and the server's processed images kept with the photos. */
class TempFilesRepository(private val context: Context) : ImageFileManager {

    /** Deletes everything in the cache's temp folder; the folder itself stays. */
    suspend fun clearTempFiles() {
        withContext(Dispatchers.IO) {
            // listFiles returns null for a missing folder, and then nothing is deleted.
            File(context.cacheDir, TEMP_DIR).listFiles()?.forEach { it.deleteRecursively() }
        }
    }

    /** Writes the image (Base64, as the server sends it) to a new file in the photos folder; its path. */
    override fun getImagePath(image: String): String {
        // Invalid Base64 makes decode throw IllegalArgumentException.
        val bytes = Base64.decode(image, Base64.DEFAULT)
        // A fresh random name is used each call, so saving the same image twice gives two files.
        val file = File(File(context.filesDir, "photos"), "${UUID.randomUUID()}.jpg")
        // This creates the photos folder on first use.
        file.parentFile!!.mkdirs()
        file.writeBytes(bytes)
        return file.path
    }

    companion object {
        const val TEMP_DIR = "temp"
    }
}
