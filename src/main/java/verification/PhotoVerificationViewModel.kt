package verification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import online.dravanor.visa.id.data.PhotoRepository
import online.dravanor.visa.id.data.api.ApiClient
import online.dravanor.visa.id.data.api.ServerException
import online.dravanor.visa.id.data.api.model.ResultImageModel
import online.dravanor.visa.id.domain.models.ApiResult
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.ErrorModel
import online.dravanor.visa.id.domain.models.PhotoAdditionalData
import online.dravanor.visa.id.domain.models.PhotoSource
import online.dravanor.visa.id.domain.models.PhotoState
import online.dravanor.visa.id.domain.models.ResultImage
import online.dravanor.visa.id.domain.models.toPhotoData
import online.dravanor.visa.id.domain.models.toPhotoState
import storage.ImageFileManager
import verificationui.PhotoVerificationAction
import verificationui.PhotoVerificationState
import online.dravanor.visa.id.domain.models.PhotoVerificationResult as DocumentVerification

/**
 * What the verification screen is opened with. [photoPath] is the path of the photo's file;
 * [additionalData] carries the id of the saved photo that it replaces (0 for a new photo).
 */
data class PhotoVerificationParams(
    val requiredCount: Int,
    val countryCode: String,
    val photoKey: String,
    val documentType: DocumentType,
    val photoSource: PhotoSource,
    val canBeFixed: Boolean,
    val canBeForced: Boolean,
    val photoPath: String,
    val shortPhotoKey: String,
    val additionalData: PhotoAdditionalData
)

/** A verified photo: the server's verdict, the id of the stored photo and whether going on pops the flow. */
data class PhotoVerificationResult(val document: DocumentVerification, val photo: Long, val shouldPopUp: Boolean)

/**
 * Uploads the photo to the server, which checks it against the document type and processes it,
 * and stores the photo with the server's answer and its images (kept through [imageFiles]).
 */
class PhotoVerificationViewModel(
    private val params: PhotoVerificationParams,
    private val api: ApiClient,
    private val photos: PhotoRepository,
    private val imageFiles: ImageFileManager
) : ViewModel() {

    /**
     * Starts as Verifying because init launches the first verification at once.
     */
    private val mutableState = MutableStateFlow<PhotoVerificationState>(PhotoVerificationState.Verifying)
    val state: StateFlow<PhotoVerificationState> = mutableState.asStateFlow()

    /** What the verified photo allows; emits once it is verified. */
    val possibility: Flow<PhotoState> =
        state.filterIsInstance<PhotoVerificationState.Verified>().map { it.result.document.toPhotoState() }

    /**
     * Holds the last verdict while the state shows the editor, so FixPhoto and EditorOpened can
     * still reach it.
     */
    private var verified: PhotoVerificationState.Verified? = null

    init {
        // The upload runs once when the view model is created; after that, only Retry starts it
        // again.
        verify()
    }

    fun handlePhotoVerificationAction(action: PhotoVerificationAction) {
        when (action) {
            PhotoVerificationAction.Retry -> verify()
            // Before any verdict, FixPhoto does nothing.
            PhotoVerificationAction.FixPhoto -> verified?.let { openEditor(it.result) }
            // Puts the verdict back in place of OpenPhotoEditor. Since the value changes,
            // possibility emits again.
            PhotoVerificationAction.EditorOpened -> verified?.let { mutableState.value = it }
        }
    }

    private fun verify() {
        // This is set before the coroutine starts, so a retry shows Verifying at once instead of
        // the old failure.
        mutableState.value = PhotoVerificationState.Verifying
        viewModelScope.launch {
            mutableState.value = try {
                val path = params.photoPath
                // A missing or unreadable file throws IOException and ends in Failed.
                val image = withContext(Dispatchers.IO) { File(path).readBytes() }
                // The result is fetched with the key the upload returned, and the images with the
                // key in that result.
                val answer = api.photoResult(api.uploadPhoto(image, params.documentType.documentId).photoKey)
                val images = api.photoImages(answer.photoKey)
                val document = withContext(Dispatchers.IO) {
                    // The preview and result images are required and throw ServerException when
                    // missing. The rulers and single printout images become null instead.
                    DocumentVerification.fromApisModels(answer, images.previewPhoto.image(), images.resultPhoto.image(),
                        images.rulersPhoto.imageOrNull(), images.singlePrintoutPhoto?.imageOrNull(), imageFiles)
                }
                // Per PhotoVerificationParams, this is 0 for a new photo and the id of the
                // replaced photo otherwise.
                val savedId = params.additionalData.photoId
                // True for every photo source except GALLERY.
                val id = photos.saveVerified(savedId, path, params.photoSource != PhotoSource.GALLERY, params.documentType, document)
                // A saved photo comes from a screen that names where going on pops back to (the home).
                PhotoVerificationState.Verified(
                    PhotoVerificationResult(document, id, shouldPopUp = savedId > 0),
                    photoFix = params.canBeFixed,
                    forcible = params.canBeForced && answer.canBeForced
                ).also { verified = it }
            } catch (e: IOException) {
                // Failed always carries text: the exception's class name when it has no message.
                PhotoVerificationState.Failed(e.message ?: e.javaClass.simpleName)
            } catch (e: ServerException) {
                // With no message the text reads like "status 500".
                PhotoVerificationState.Failed(e.message ?: "status ${e.status}")
            }
        }
    }

    /**
     * Any Error, or a Success without data, gives null instead of failing the verification.
     */
    private fun ApiResult<ResultImageModel>.imageOrNull(): ResultImage? = (this as? ApiResult.Success)?.data?.toResultImage()

    /** The image the server made; one it could not make fails the verification with its error. */
    private fun ApiResult<ResultImageModel>.image(): ResultImage = when (this) {
        is ApiResult.Success -> data.toResultImage()
        is ApiResult.Error -> throw ServerException((error as? ErrorModel.GeneralErrorModel)?.status ?: 500, error.info)
    }

    private fun openEditor(result: PhotoVerificationResult) {
        viewModelScope.launch {
            // If the stored photo is gone, the state stays on the verdict and the editor does not
            // open.
            val stored = photos.findById(result.photo.toInt()) ?: return@launch
            mutableState.value = PhotoVerificationState.OpenPhotoEditor(stored.photo.toPhotoData(), result.shouldPopUp)
        }
    }
}
