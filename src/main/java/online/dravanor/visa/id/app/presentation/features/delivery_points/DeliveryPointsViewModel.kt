package online.dravanor.visa.id.app.presentation.features.delivery_points

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import online.dravanor.visa.id.data.api.ApiClient
import online.dravanor.visa.id.data.api.ServerException
import online.dravanor.visa.id.domain.models.DeliveryPoint
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoData

/** What the picker shows: the points of the document's country, the chosen one marked. */
data class DeliveryPointsState(
    val points: List<DeliveryPoint> = emptyList(),
    val selected: DeliveryPoint,
    val loading: Boolean = true,
    val error: String? = null,
)

/** What the user does on the picker. */
sealed class DeliveryPointsIntent {
    data class Select(val deliveryPoint: DeliveryPoint) : DeliveryPointsIntent()
    object Back : DeliveryPointsIntent()
}

/** What the picker's fragment carries out: going back, or handing the chosen point back. */
sealed class DeliveryPointsEffects {
    object OnBackClick : DeliveryPointsEffects()
    data class SaveDeliveryPoint(val deliveryPoint: DeliveryPoint) : DeliveryPointsEffects()
}

/**
 * The delivery-point picker for [photoData]'s printouts: loads the server's points in
 * [documentType]'s country; choosing one hands it back. [sourceTag] and [index] say which screen
 * and which of its deliveries asked.
 */
class DeliveryPointsViewModel(
    photoData: PhotoData,
    documentType: DocumentType,
    deliveryPoint: DeliveryPoint,
    sourceTag: String,
    index: Int,
    api: ApiClient,
) : ViewModel() {

    private val _state = MutableStateFlow(DeliveryPointsState(selected = deliveryPoint))
    val state: StateFlow<DeliveryPointsState> = _state

    private val effects = Channel<DeliveryPointsEffects>(Channel.BUFFERED)
    val effect: Flow<DeliveryPointsEffects> = effects.receiveAsFlow()

    init {
        viewModelScope.launch {
            val error = try {
                val points = api.deliveryPoints(documentType.countryCode)
                _state.update { it.copy(points = points) }
                null
            } catch (e: IOException) {
                e.message ?: e.javaClass.simpleName
            } catch (e: ServerException) {
                e.message
            }
            _state.update { it.copy(loading = false, error = error) }
        }
    }

    fun onIntent(intent: DeliveryPointsIntent) {
        when (intent) {
            is DeliveryPointsIntent.Select -> {
                _state.update { it.copy(selected = intent.deliveryPoint) }
                effects.trySend(DeliveryPointsEffects.SaveDeliveryPoint(intent.deliveryPoint))
            }
            DeliveryPointsIntent.Back -> effects.trySend(DeliveryPointsEffects.OnBackClick)
        }
    }
}
