package online.dravanor.visa.id.app.presentation.features.choosephotooption

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import facedetection.PhotoFaceDetector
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
import storage.TempFilesRepository

/**
 * The photo step: takes the image that the camera app or the gallery hands back, turns it upright
 * (EXIF orientation), crops it to the face that the face detector finds, saves it as a JPEG in the
 * app's photos folder and reports it once on [event] for processing. [photoData] is the photo
 * being replaced, if any.
 */
class ChoosePhotoOptionViewModel(
    val photoData: PhotoData?,
    val documentType: DocumentType,
    private val context: Context,
    private val imageRotator: ImageRotator,
    private val faceDetector: PhotoFaceDetector
) : ViewModel() {

    /** Why a photo was not taken on: it is no readable image, or holds no face, or several. */
    enum class Problem { UNREADABLE, NO_FACE, MANY_FACES }

    data class UiState(val documentName: String, val preparing: Boolean = false, val problem: Problem? = null)

    /**
     * Thrown inside save to carry a Problem out to prepare's catch.
     */
    private class Rejected(val problem: Problem) : Exception()

    sealed class Event {
        data class PhotoReady(val path: String, val source: PhotoSource) : Event()
    }

    private val _uiState = MutableStateFlow(UiState(documentType.documentName))
    val uiState: StateFlow<UiState> = _uiState

    /**
     * Buffered, so a PhotoReady sent with no collector does not hold up the coroutine;
     * receiveAsFlow hands each event to one collector once.
     */
    private val events = Channel<Event>(Channel.BUFFERED)
    val event: Flow<Event> = events.receiveAsFlow()

    /**
     * The same file serves every camera shot, so each shot overwrites the last.
     */
    private val cameraFile = File(File(context.cacheDir, TempFilesRepository.TEMP_DIR), "camera.jpg")

    /** Where the camera app writes the photo (a content URI of the app's file provider). */
    fun cameraOutput(): Uri {
        // The folder must exist for the camera app to write into it.
        cameraFile.parentFile?.mkdirs()
        // The authority is this package name plus ".fileprovider" and must match the provider
        // declared for it.
        return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", cameraFile)
    }

    fun onCameraResult(taken: Boolean) {
        // A cancelled or failed shot leaves the state unchanged.
        if (taken) prepare(Uri.fromFile(cameraFile), PhotoSource.CAMERA_BACK)
    }

    /** [uri] is null when the user left the gallery without a pick. */
    fun onGalleryResult(uri: Uri?) {
        if (uri != null) prepare(uri, PhotoSource.GALLERY)
    }

    private fun prepare(uri: Uri, source: PhotoSource) {
        // Clears the last problem while the new photo is prepared.
        _uiState.value = _uiState.value.copy(preparing = true, problem = null)
        viewModelScope.launch {
            val problem = try {
                // Copying, decoding and face detection run off the main thread.
                val path = withContext(Dispatchers.IO) { save(uri) }
                events.send(Event.PhotoReady(path, source))
                // Success yields no problem, so the state's problem clears.
                null
            } catch (e: IOException) {
                Problem.UNREADABLE
            } catch (e: InvalidFileException) {
                Problem.UNREADABLE
            } catch (e: Rejected) {
                e.problem
            }
            _uiState.value = _uiState.value.copy(preparing = false, problem = problem)
        }
    }

    private suspend fun save(uri: Uri): String {
        // The picked image is copied to a file because the rotator takes a path; each pick
        // overwrites this copy.
        val picked = File(File(context.cacheDir, TempFilesRepository.TEMP_DIR), "picked")
        picked.parentFile?.mkdirs()
        // openInputStream may return null; that counts as unreadable.
        val input = context.contentResolver.openInputStream(uri) ?: throw IOException("Cannot read $uri")
        input.use { source -> picked.outputStream().use { source.copyTo(it) } }
        val upright = imageRotator.decodeAndRotateFile(picked.path, trySoftwareRescale = true)
        val bitmap = when (val found = faceDetector.detectFace(upright, 0, false)) {
            is PhotoFaceDetector.DetectionResult.Success -> found.bitmap
            is PhotoFaceDetector.DetectionResult.NoFace -> throw Rejected(Problem.NO_FACE)
            is PhotoFaceDetector.DetectionResult.MultipleFaces -> throw Rejected(Problem.MANY_FACES)
            is PhotoFaceDetector.DetectionResult.Error -> throw Rejected(Problem.UNREADABLE)
        }
        // A new file for each photo, named by the current time in milliseconds.
        val photo = File(File(context.filesDir, "photos"), "photo_${System.currentTimeMillis()}.jpg")
        photo.parentFile?.mkdirs()
        // JPEG at quality 95 of 100.
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        // The copy is deleted only on success; after a rejection it stays until the next pick
        // overwrites it.
        picked.delete()
        return photo.path
    }
}
