package criteria

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import online.dravanor.visa.id.data.PhotoRepository
import online.dravanor.visa.id.data.api.ApiClient
import online.dravanor.visa.id.data.api.ServerException
import online.dravanor.visa.id.domain.models.PhotoVerificationIssue

/** What the detailed criteria screen shows. */
sealed class DetailedCriteriaState {
    object Loading : DetailedCriteriaState()
    data class Loaded(val documentName: String, val criteria: List<PhotoVerificationIssue>) : DetailedCriteriaState()
    /** The photo is not stored or not verified ([message] is null), or the server could not be asked. */
    data class Failed(val message: String?) : DetailedCriteriaState()
}

/** The server's checks of a stored photo, one per criterion of its document type. */
class DetailedCriteriaViewModel(
    private val photoId: Int,
    private val photos: PhotoRepository,
    private val api: ApiClient
) : ViewModel() {

    /**
     * Loading until the single fetch in init ends; nothing fetches again.
     */
    private val mutableState = MutableStateFlow<DetailedCriteriaState>(DetailedCriteriaState.Loading)
    val state: StateFlow<DetailedCriteriaState> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            mutableState.value = try {
                val stored = photos.findById(photoId)
                // No stored row, or a photo not uploaded yet, gives Failed(null) without asking
                // the server.
                val key = stored?.photo?.photoKey
                if (key == null) {
                    DetailedCriteriaState.Failed(null)
                } else {
                    // One issue per server result, in the server's order.
                    val checks = api.photoResult(key).result.map(PhotoVerificationIssue::fromValidationResultModel)
                    // stored cannot be null here, since the key came from it.
                    DetailedCriteriaState.Loaded(stored.documentType.getName(), checks)
                }
            } catch (e: IOException) {
                // The exception's message may itself be null, so Failed(null) can also mean this
                // case.
                DetailedCriteriaState.Failed(e.message)
            } catch (e: ServerException) {
                DetailedCriteriaState.Failed(e.message)
            }
        }
    }
}
