package online.dravanor.visa.id.domain.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import online.dravanor.visa.id.presentation.R

/**
 * The share screen's pictures: the photo files that the app keeps, or its bundled pictures
 * (assets). A shared picture is copied to the cache's share folder, which the app's FileProvider
 * serves. The shared text is the app's link.
 */
class ShareUtils(private val context: Context, private val config: DomainUtils) {

    /**
     * Any failure, such as a missing file or asset, gives null. decodeFile also returns null for
     * undecodable data.
     */
    fun loadBitmap(path: String, fromAssets: Boolean): Bitmap? = runCatching {
        if (fromAssets) context.assets.open(path).use(BitmapFactory::decodeStream) else BitmapFactory.decodeFile(path)
    }.getOrNull()

    /** A content URI that other apps may read, for a copy of the picture at [path]. */
    fun shareableUri(path: String, fromAssets: Boolean): Uri {
        // The copy keeps the source's file name, so sharing another file of the same name
        // overwrites it.
        val file = File(File(context.cacheDir, "share").apply { mkdirs() }, File(path).name)
        (if (fromAssets) context.assets.open(path) else File(path).inputStream()).use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), file)
    }

    /**
     * An empty shareUrl means no text is shared.
     */
    fun shareText(): String? = config.config.shareUrl.ifEmpty { null }
}
