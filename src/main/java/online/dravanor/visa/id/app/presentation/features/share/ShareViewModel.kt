package online.dravanor.visa.id.app.presentation.features.share

import analytics.AnalyticsTracker
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import online.dravanor.visa.id.domain.models.SharePhotoModel
import online.dravanor.visa.id.presentation.R

/** A picture the user may share, with its label. */
data class ShareOption(@StringRes val label: Int, val path: String)

/**
 * fromAssets is passed along with each path whenever that path is loaded or shared.
 */
data class ShareUiState(val options: List<ShareOption>, val fromAssets: Boolean)

sealed class ShareEvent {
    /** Share the picture at [path]; each request is a new event, even for the same picture. */
    class Share(val path: String, val fromAssets: Boolean) : ShareEvent()
}

/** The share screen: the free photo, the premium photo and, when there is one, the printout. */
class ShareViewModel(private val model: SharePhotoModel, private val tracker: AnalyticsTracker) : ViewModel() {

    private val state = MutableStateFlow(
        ShareUiState(
            listOfNotNull(
                ShareOption(R.string.share_option_free, model.freePhotoPath),
                ShareOption(R.string.share_option_premium, model.premiumPhotoPath),
                model.printoutPhotoPath?.let { ShareOption(R.string.share_option_printout, it) }
            ),
            model.isFromAssets
        )
    )
    val uiState: StateFlow<ShareUiState> = state.asStateFlow()

    /**
     * Buffered and read with receiveAsFlow, so requests made before the screen collects are kept
     * and each is delivered once.
     */
    private val shareRequests = Channel<ShareEvent>(Channel.BUFFERED)
    val events: Flow<ShareEvent> = shareRequests.receiveAsFlow()

    fun onShare(option: ShareOption) {
        // Tracked on every tap, before the request is queued.
        tracker.track(AnalyticsTracker.AnalyticsCompanion.ShareEvent())
        shareRequests.trySend(ShareEvent.Share(option.path, model.isFromAssets))
    }
}
