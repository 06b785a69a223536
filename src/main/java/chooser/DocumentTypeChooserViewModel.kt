package chooser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import online.dravanor.visa.id.data.PhotoRepository
import online.dravanor.visa.id.data.api.ServerException
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.DocumentTypeCategory
import online.dravanor.visa.id.domain.models.Photo
import online.dravanor.visa.id.domain.models.PhotoWithDocumentTypeAndStatus
import repository.DocumentRepository
import status.PhotoStatus

/**
 * The home: the server's document types for the device language, in the comparator's order, with
 * a filter per document category, and the user's saved photos.
 */
class DocumentTypeChooserViewModel(
    private val sessionId: String?,
    private val review: ReviewNotificationParams?,
    private val documentRepository: DocumentRepository,
    private val photos: PhotoRepository
) : ViewModel() {

    data class UiState(
        val documents: List<DocumentType> = emptyList(),
        val categories: List<DocumentTypeCategory> = emptyList(),
        val loading: Boolean = true,
        val error: String? = null,
        val review: ReviewNotificationParams? = null
    )

    private val uiState = MutableStateFlow(UiState())
    private val photoState = MutableStateFlow<List<PhotoWithDocumentTypeAndStatus>?>(null)
    /**
     * Buffered events wait until a collector arrives, and each is received once.
     */
    private val openPhotoEvents = Channel<PhotoWithDocumentTypeAndStatus?>(Channel.BUFFERED)
    private val documentChoiceEvents = Channel<List<DocumentType>>(Channel.BUFFERED)
    /**
     * Conflated: repeated sends before collection collapse into a single pending event.
     */
    private val updateVersionEvents = Channel<Unit>(Channel.CONFLATED)

    init {
        load()
        // Once the home shows, the app checks for an update (MainActivity.updateVersion).
        updateVersionEvents.trySend(Unit)
    }

    fun uiState(): StateFlow<UiState> = uiState

    fun photoState(): Flow<List<PhotoWithDocumentTypeAndStatus>?> = photoState

    fun openPhotoEvents(): Flow<PhotoWithDocumentTypeAndStatus?> = openPhotoEvents.receiveAsFlow()

    fun documentChoiceEvents(): Flow<List<DocumentType>> = documentChoiceEvents.receiveAsFlow()

    fun updateVersionEvents(): Flow<Unit> = updateVersionEvents.receiveAsFlow()

    private fun load() {
        viewModelScope.launch {
            try {
                val documents = documentRepository.documentTypes()
                uiState.value = uiState.value.copy(
                    documents = documents,
                    categories = documents.map { DocumentTypeCategory(it.documentType, it.documentTypeTranslation) }.distinct(),
                    loading = false,
                    error = null
                )
                // collect does not return while the flow lives, so it must stay last. The
                // documents show before any photo arrives, and photoState stays null until the
                // first list.
                photos.photoUpdates().collect { photoState.value = it }
            } catch (e: IOException) {
                // The documents already shown stay, since only loading and error change; on the
                // first load the list is still empty.
                uiState.value = uiState.value.copy(loading = false, error = e.message)
            } catch (e: ServerException) {
                uiState.value = uiState.value.copy(loading = false, error = e.message)
            }
        }
    }

    /** A document that has a renewal alternative offers both to choose from. */
    fun showRenewalChoice(type: DocumentType) {
        // With no loaded document of that id, or no list yet, only the type itself is offered.
        val alternative = uiState.value.documents.firstOrNull { it.documentId == type.alternativeDocumentId }
        documentChoiceEvents.trySend(listOfNotNull(type, alternative))
    }

    /** A link to a payment or order names the photo by its key: open that photo if it is stored. */
    fun handleDeepLinkId(id: String) {
        viewModelScope.launch {
            // An empty key sends null without a lookup; send waits rather than dropping when the
            // buffer is full.
            openPhotoEvents.send(if (id.isEmpty()) null else photos.findByKey(id))
        }
    }

    /**
     * The first matching rule wins, so a bought photo that can be fixed is Bought. A photo without
     * a key always needs reprocessing.
     */
    suspend fun checkPhotoStatus(photo: Photo): PhotoStatus = when {
        photo.photoKey == null -> PhotoStatus.NeedsReprocessing
        photo.bought -> PhotoStatus.Bought
        photo.downloadedFree -> PhotoStatus.DownloadedFree
        photo.canBeFixed -> PhotoStatus.CanBeFixed
        photo.processedImageFilePath.isNullOrEmpty() && photo.previewImageFilePath.isNullOrEmpty() -> PhotoStatus.Pending
        else -> PhotoStatus.NotPurchased
    }

    /** Shows the review prompt of the notification that opened the home, if there was one. */
    fun showPendingReview() {
        // With no review the prompt stays empty. A StateFlow skips an equal value, so a second
        // call emits nothing.
        uiState.value = uiState.value.copy(review = review)
    }
}
