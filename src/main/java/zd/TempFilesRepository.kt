package zd

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TempFilesRepository(private val context: Context) {

    /** Deletes everything in the cache's temp folder; the folder itself stays. */
    suspend fun clearTempFiles() {
        withContext(Dispatchers.IO) {
            File(context.cacheDir, TEMP_DIR).listFiles()?.forEach { it.deleteRecursively() }
        }
    }

    companion object {
        const val TEMP_DIR = "temp"
    }
}
