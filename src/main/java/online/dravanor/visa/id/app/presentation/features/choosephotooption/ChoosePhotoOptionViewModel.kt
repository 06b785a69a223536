package online.dravanor.visa.id.app.presentation.features.choosephotooption

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import online.dravanor.visa.id.domain.exceptions.InvalidFileException
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.PhotoSource
import online.dravanor.visa.id.utils.ImageRotator
import zd.TempFilesRepository

/**
 * The photo step: takes the image that the camera app or the gallery hands back, turns it upright
 * (EXIF orientation), saves it as a JPEG in the app's photos folder and reports it once on [event]
 * for processing. [photoData] is the photo being replaced, if any.
 */
class ChoosePhotoOptionViewModel(
    val photoData: PhotoData?,
    val documentType: DocumentType,
    private val context: Context,
    private val imageRotator: ImageRotator
) : ViewModel() {

    data class UiState(val documentName: String, val preparing: Boolean = false, val failed: Boolean = false)

    sealed class Event {
        data class PhotoReady(val path: String, val source: PhotoSource) : Event()
    }

    private val _uiState = MutableStateFlow(UiState(documentType.documentName))
    val uiState: StateFlow<UiState> = _uiState

    private val events = Channel<Event>(Channel.BUFFERED)
    val event: Flow<Event> = events.receiveAsFlow()

    private val cameraFile = File(File(context.cacheDir, TempFilesRepository.TEMP_DIR), "camera.jpg")

    /** Where the camera app writes the photo (a content URI of the app's file provider). */
    fun cameraOutput(): Uri {
        cameraFile.parentFile?.mkdirs()
        return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", cameraFile)
    }

    fun onCameraResult(taken: Boolean) {
        if (taken) prepare(Uri.fromFile(cameraFile), PhotoSource.CAMERA_BACK)
    }

    /** [uri] is null when the user left the gallery without a pick. */
    fun onGalleryResult(uri: Uri?) {
        if (uri != null) prepare(uri, PhotoSource.GALLERY)
    }

    private fun prepare(uri: Uri, source: PhotoSource) {
        _uiState.value = _uiState.value.copy(preparing = true, failed = false)
        viewModelScope.launch {
            try {
                val path = withContext(Dispatchers.IO) { save(uri) }
                _uiState.value = _uiState.value.copy(preparing = false)
                events.send(Event.PhotoReady(path, source))
            } catch (e: IOException) {
                _uiState.value = _uiState.value.copy(preparing = false, failed = true)
            } catch (e: InvalidFileException) {
                _uiState.value = _uiState.value.copy(preparing = false, failed = true)
            }
        }
    }

    private fun save(uri: Uri): String {
        val picked = File(File(context.cacheDir, TempFilesRepository.TEMP_DIR), "picked")
        picked.parentFile?.mkdirs()
        val input = context.contentResolver.openInputStream(uri) ?: throw IOException("Cannot read $uri")
        input.use { source -> picked.outputStream().use { source.copyTo(it) } }
        val bitmap = imageRotator.decodeAndRotateFile(picked.path, trySoftwareRescale = true)
        val photo = File(File(context.filesDir, "photos"), "photo_${System.currentTimeMillis()}.jpg")
        photo.parentFile?.mkdirs()
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        picked.delete()
        return photo.path
    }
}
