/*
 * Loads one photo and its order status once, in init, and publishes them as a State flow. The flow
 * starts as loading, with the photo from the arguments if there is one. The photo comes from the
 * arguments or else from the stored photos. Its number is saved to the settings before the status
 * request, and the server's model is mapped to PhotoStatusWithProgress.
 */
package online.dravanor.visa.id.app.presentation.features.verifiedphoto

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import online.dravanor.visa.id.data.PhotoRepository
import online.dravanor.visa.id.data.api.ApiClient
import online.dravanor.visa.id.data.api.model.PhotoStatusContainerModel
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.PhotoStatusWithProgress
import online.dravanor.visa.id.domain.models.toPhotoData
import settings.AppSettings

/**
 * The verified photo and its order status from the server. Without a photo in its arguments it
 * shows the newest saved photo of the document.
 */
class VerifiedPhotoViewModel(
    private val args: VerifiedPhotoFragmentV2Args,
    private val api: ApiClient,
    private val photos: PhotoRepository,
    private val preferences: AppSettings,
) : ViewModel() {

    data class State(
        val photo: PhotoData? = null,
        val status: PhotoStatusWithProgress? = null,
        val loading: Boolean = true,
        val error: Boolean = false
    )

    /**
     * Seeding the state with the argument photo lets the screen draw the photo before the status
     * arrives.
     */
    private val mutableState = MutableStateFlow(State(args.photoData))
    val state: StateFlow<State> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            // Falls back to the first stored photo of the same document that has a server key, in
            // the order photos() returns them.
            val photo = args.photoData ?: photos.photos().firstOrNull {
                it.documentType.documentId == args.documentType.documentId && it.photo.photoKey != null
            }?.photo?.toPhotoData()
            if (photo == null) {
                // With no photo at all, loading ends with the error flag and no photo, so the
                // screen shows only the error line.
                mutableState.value = State(loading = false, error = true)
                return@launch
            }
            preferences.setPhotoNumber(photo.shortPhotoKey ?: photo.photoKey)
            mutableState.value = try {
                // The server may leave out an unknown key, which leaves the status null with no
                // error. Any exception, not only a network one, becomes the error state while
                // keeping the photo.
                State(photo, api.photoStatuses(listOf(photo.photoKey)).firstOrNull()?.toStatus(), loading = false)
            } catch (e: Exception) {
                State(photo, loading = false, error = true)
            }
        }
    }

    private fun PhotoStatusContainerModel.toStatus() = PhotoStatusWithProgress(
        documentId = documentId,
        documentLanguage = documentLanguage,
        documentAppName = documentAppName,
        previewReady = preview.image,
        freePhotoReady = free.image,
        highQualityResultReady = result.image,
        retake = retake.available,
        paymentStatus = paymentStatus,
        helpdeskStatus = helpdeskStatus,
        printStatus = printStatus,
        newPhotoKey = retake.photoKey,
        seed = result.seed,
        corrected = corrected,
        oldRejectionReasons = rejectionReasons,
        rejectionReasons = extendedRejectionReasons.map { it.toRejectionReason() },
        photoKey = photoKey,
        shippingTime = shippingTime,
        shortPhotoCodeUrl = shortPhotoCodeUrl,
        deliveredAt = deliveredAt,
        retakeCount = retakeCount,
        deliveryMethod = null
    )
}
