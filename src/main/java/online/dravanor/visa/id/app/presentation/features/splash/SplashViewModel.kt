/*
 * Runs the splash's start work in viewModelScope and publishes it as a StateFlow of UiState. start
 * sets loading and waits the given delay. It then applies the server's remote config, and a test
 * config only in debuggable builds, and resolves the start parameters. A ServerException or
 * IOException becomes an ErrorState carrying the exception's message or the fallback text; other
 * exceptions are not caught here.
 */
package online.dravanor.visa.id.app.presentation.features.splash

import debug.DebugFlags
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import online.dravanor.visa.id.data.PhotoRepository
import online.dravanor.visa.id.data.api.ApiClient
import online.dravanor.visa.id.data.api.ServerException
import online.dravanor.visa.id.domain.models.ErrorModel
import online.dravanor.visa.id.domain.models.Photo
import online.dravanor.visa.id.domain.models.TestConfig
import online.dravanor.visa.id.domain.utils.DomainUtils
import photostatus.PhotoStatusResult

/**
 * Loads what the app needs before its first screen: the remote config from the server, then what
 * the start parameters point at (a document to open, or the user's photo behind a link).
 */
class SplashViewModel(
    private val domainUtils: DomainUtils,
    private val api: ApiClient,
    private val photos: PhotoRepository
) : ViewModel() {

    data class UiState(val splashState: SplashState = SplashState.LoadingState())

    private val _state = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = _state

    fun start(
        params: SplashStartParams?,
        delayMillis: Long = 0L,
        unknownErrorStr: String,
        link: Uri?,
        testConfig: TestConfig? = null
    ) {
        // Each call launches its own coroutine without cancelling an earlier one, so after two
        // calls the state ends as whichever finishes last.
        viewModelScope.launch {
            _state.value = UiState(SplashState.LoadingState())
            delay(delayMillis)
            _state.value = UiState(
                try {
                    // The remote config is applied before load runs. If that request throws, load
                    // is never reached.
                    domainUtils.apply(api.remoteConfig())
                    // A test config counts only in a debuggable build (as in MainActivity).
                    testConfig?.takeIf { DebugFlags.isEnabled() }?.let { domainUtils.applyTestConfig(it) }
                    SplashState.SuccessState(load(params, link))
                } catch (e: ServerException) {
                    SplashState.ErrorState(ErrorModel.GeneralErrorModel(e.status, e.message ?: unknownErrorStr))
                } catch (e: IOException) {
                    SplashState.ErrorState(ErrorModel.NetworkError(e.message ?: unknownErrorStr))
                }
            )
        }
    }

    /**
     * Picks what to load by the params' type. A document id is looked up among the server's
     * document types for its language, giving null when it is absent. A link's last path segment,
     * or a given photo key, is looked up among the stored photos. Any other type, or null params,
     * gives empty success params. For example, a link whose path ends in /AB12 looks up the key
     * AB12.
     */
    private suspend fun load(params: SplashStartParams?, link: Uri?): SplashStateSuccessParams =
        when (params) {
            is SplashStartParams.DocumentParams -> SplashStateSuccessParams(
                documentToOpen = api.documentTypes(params.documentData.language)
                    .firstOrNull { it.documentId == params.documentData.documentId }
            )
            is SplashStartParams.LinkWithTypeParams -> SplashStateSuccessParams(
                photoWithDocumentType = photos.findByKey(Uri.parse(params.link).lastPathSegment ?: "")
            )
            is SplashStartParams.PhotoKeyNavigationParams -> SplashStateSuccessParams(
                photoWithDocumentType = photos.findByKey(params.photoKey)
            )
            else -> SplashStateSuccessParams()
        }

    suspend fun loadPhoto(photo: Photo): PhotoStatusResult = photos.status(photo)
}
