package online.dravanor.visa.id.app.presentation.features.purchase

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import online.dravanor.visa.id.app.presentation.features.purchase.additionalprintouts.AdditionalPrintoutModel
import online.dravanor.visa.id.data.PhotoRepository
import online.dravanor.visa.id.data.api.ApiClient
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.PurchaseFeature
import online.dravanor.visa.id.domain.models.SharePhotoModel
import online.dravanor.visa.id.domain.models.promo.PromoModel
import online.dravanor.visa.id.domain.models.purchasefeature.PurchaseFeaturesElement
import online.dravanor.visa.id.domain.models.purchasefeature.PurchaseFeaturesJson
import online.dravanor.visa.id.domain.utils.DomainUtils
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.stringResource
import settings.AppSettings
import share.ShareData

/**
 * The purchase screen's state: the chosen option's features (config features), the printout
 * counts the document's prices allow, the promo, and the free, share and free-offer outcomes.
 */
class PurchaseViewModel(
    private val sharePhotoModel: SharePhotoModel,
    private val photoData: PhotoData,
    private val documentType: DocumentType,
    private var promo: PromoModel?,
    private val config: DomainUtils,
    private val json: Json,
    private val settings: AppSettings,
    private val api: ApiClient,
    private val context: Context,
    private val photos: PhotoRepository,
) : ViewModel() {

    /**
     * FREE when the photo has high-quality free photos, FREE_WITHOUT_UNAVAILABLE otherwise. The
     * paid and share options always set UNAVAILABLE.
     */
    enum class FreePhotoState { FREE, FREE_WITHOUT_UNAVAILABLE, UNAVAILABLE }

    /** An error to show: blocking ones replace the screen (with a retry), the others are a message. */
    data class LoadingState(val isBlocking: Boolean, val message: String)

    /** Printouts by post: one sheet, two or three, as far as the photo has a price for them (verification stores -1 for none). */
    val additionalPrintouts: ArrayList<AdditionalPrintoutModel> = ArrayList(
        listOf(photoData.priceWithDelivery, photoData.priceWithDelivery2, photoData.priceWithDelivery3)
            .mapIndexedNotNull { index, price ->
                price?.takeIf { it >= 0f }?.let {
                    // Example: prices 10, 18 and 25 with 2 photos per sheet give quantities 1, 2
                    // and 3, photo counts 2, 4 and 6, and extras 0, 8 and 15 over the one-sheet
                    // price. A null or negative price drops its entry, so quantities may skip, as
                    // in 1 and 3.
                    val quantity = index + 1
                    AdditionalPrintoutModel(quantity, quantity * documentType.numberOfPhotosOnPrintout, it,
                        it - (photoData.priceWithDelivery ?: it), photoData.currency)
                }
            }
    )

    /** The chosen printout; at first the config's defaultPrintoutCount, if the photo has it. */
    var selectedPrintout: AdditionalPrintoutModel? =
        additionalPrintouts.firstOrNull { it.quantity.toLong() == config.getConfig().defaultPrintoutCount }
        private set

    private val features = MutableStateFlow<List<PurchaseFeature>>(emptyList())
    val productFeatures: Flow<List<PurchaseFeature>> = features

    private val freeState = MutableStateFlow(FreePhotoState.UNAVAILABLE)
    val freePhotoState: Flow<FreePhotoState> = freeState

    /**
     * Conflated: only the latest choice waits for a collector, and earlier ones are dropped.
     */
    private val printouts = Channel<AdditionalPrintoutModel>(Channel.CONFLATED)
    val printoutUpdates: Flow<AdditionalPrintoutModel> = printouts.receiveAsFlow()

    private val promos = Channel<PromoModel?>(Channel.CONFLATED)
    val promoUpdates: Flow<PromoModel?> = promos.receiveAsFlow()

    /**
     * Buffered, so a completion sent while nothing collects is kept until it is collected.
     * receiveAsFlow hands each event to one collector only.
     */
    private val completed = Channel<Boolean>(Channel.BUFFERED)
    /** A finished order: true when paid, false for the free photo. */
    val purchaseCompleted: Flow<Boolean> = completed.receiveAsFlow()

    private val errors = Channel<LoadingState>(Channel.BUFFERED)
    val errorMessages: Flow<LoadingState> = errors.receiveAsFlow()

    private val shares = Channel<ShareData>(Channel.BUFFERED)
    val shareEvents: Flow<ShareData> = shares.receiveAsFlow()

    /**
     * Never emits.
     */
    val dialogEvents: Flow<Unit> = emptyFlow()

    /** Signals that the buy button's text must be set again (free and share have fixed texts). */
    val buttonRefreshLiveData = MutableLiveData<Unit>()

    /**
     * The single-print image is used only when the photo can be printed and has one. Otherwise the
     * processed image is used.
     */
    val photoImageLiveData: StateFlow<String?> = MutableStateFlow(
        photoData.processedSinglePrintImageFilePath?.takeIf { photoData.canBePrinted } ?: photoData.processedImageFilePath
    )

    /**
     * The step to repeat on reload. It is set by a failed free offer and cleared when that offer
     * succeeds.
     */
    private var lastFailed: (() -> Unit)? = null

    private val featureSets: PurchaseFeaturesJson by lazy {
        // Features that fail to decode fall back to the default sets. Lazy, so the config is read
        // at first use and never again.
        runCatching { json.decodeFromString<PurchaseFeaturesJson>(config.getConfig().features) }
            .getOrElse { PurchaseFeaturesJson.getDefault() }
    }

    /** A promo the user got since the screen was opened (the stored, still active one) is handed on once. */
    fun onScreenShown() {
        // Only when no promo came with the screen. trySend never suspends, and the conflated
        // channel keeps just the latest promo.
        if (promo == null) settings.currentPromo()?.takeIf { it.isPromoActive() }?.let { promos.trySend(it) }
    }

    fun applyPromo(promoModel: PromoModel) {
        // Only replaces the held promo; nothing is sent to promoUpdates.
        promo = promoModel
    }

    fun onDigitalOptionSelected() = show(featureSets.premium, FreePhotoState.UNAVAILABLE)

    fun onPrintoutOptionSelected() = show(featureSets.deliveryPremium, FreePhotoState.UNAVAILABLE)

    fun onFreeOptionSelected() {
        if (photoData.highQualityFreePhotos) show(featureSets.free, FreePhotoState.FREE)
        else show(featureSets.freeWithoutAvailable, FreePhotoState.FREE_WITHOUT_UNAVAILABLE)
        // LiveData.setValue, so this must run on the main thread.
        buttonRefreshLiveData.value = Unit
    }

    fun onShareOptionSelected() {
        show(featureSets.share, FreePhotoState.UNAVAILABLE)
        buttonRefreshLiveData.value = Unit
    }

    fun selectPrintout(printoutModel: AdditionalPrintoutModel) {
        selectedPrintout = printoutModel
        printouts.trySend(printoutModel)
    }

    /** The texts of an option card's features: the first two, or all when [expanded]. */
    fun getOptionSubtitle(isPrintout: Boolean, expanded: Boolean): List<String> {
        val texts = (if (isPrintout) featureSets.deliveryPremium else featureSets.premium)
            .map(::toFeature).filter { it.available }.map { context.stringResource(it.text) }
        // Unavailable features are removed before the cut, so the two shown are the first two
        // available ones.
        return if (expanded) texts else texts.take(2)
    }

    /** The free photo (after the ad, or without one) is the user's: the stored photo is marked free and the order ends unpaid. */
    fun claimFreePhoto() {
        viewModelScope.launch {
            // Completion is reported only after the photo was marked.
            photos.markDownloadedFree(photoData.photoKey)
            completed.send(false)
        }
    }

    /**
     * With buying off or a free price the photo is ordered for free: the server records the order,
     * the stored photo is marked bought, then the order ends as paid.
     */
    fun loadFreeOffer() {
        viewModelScope.launch {
            // On success the returned seed is stored with the bought mark. On failure a blocking
            // error is shown and reload() runs this again.
            runCatching { api.postTransaction(photoData.photoKey, FREE_PAYMENT, false, 1) }
                .onSuccess { photos.markBought(photoData.photoKey, it.seed); lastFailed = null; completed.send(true) }
                .onFailure { lastFailed = ::loadFreeOffer; errors.send(LoadingState(true, it.message ?: it.javaClass.simpleName)) }
        }
    }

    fun reload() {
        // Does nothing when nothing failed or the last attempt succeeded.
        lastFailed?.invoke()
    }

    /** Shares the photo (sharing the app earns the free photo); the file is copied where the share target may read it. */
    fun startShare(name: String) {
        viewModelScope.launch {
            // Asset-based models share the photo's own free image; other models share the model's
            // free photo path.
            val source = File(if (sharePhotoModel.isFromAssets) photoData.freeImageFilePath else sharePhotoModel.freePhotoPath)
            // An empty name falls back to photo_<key>.jpg, using the short key when there is one
            // and the full key otherwise.
            val fileName = name.ifEmpty { "photo_${photoData.shortPhotoKey ?: photoData.photoKey}.jpg" }
            val copy = withContext(Dispatchers.IO) {
                // Copied into the cache's share folder; copyTo creates that folder and replaces an
                // earlier file of the same name. Any failure gives null and a non-blocking
                // message.
                runCatching { source.copyTo(File(File(context.cacheDir, "share"), fileName), overwrite = true) }.getOrNull()
            }
            if (copy == null) errors.send(LoadingState(false, context.stringResource(R.string.share_photo_missing)))
            else shares.send(ShareData(copy, fileName))
        }
    }

    /** After sharing, the photo is the user's as in the free option. */
    fun onShareFinished() = claimFreePhoto()

    private fun show(elements: List<PurchaseFeaturesElement>, state: FreePhotoState) {
        features.value = elements.map(::toFeature)
        freeState.value = state
    }

    private fun toFeature(element: PurchaseFeaturesElement): PurchaseFeature {
        // available is either a boolean or the string "canBePrinted". Any other value counts as
        // unavailable.
        val available = when (val value = element.available) {
            is Boolean -> value
            "canBePrinted" -> photoData.canBePrinted
            else -> false
        }
        // -1 means the feature has no tooltip. An unknown type gets the generic text.
        val (text, tooltip) = when (element.type) {
            "guarantee" -> R.string.purchase_feature_guarantee to R.string.purchase_feature_guarantee_tooltip
            "automatic_verification" -> R.string.purchase_feature_automatic_verification to -1
            "extra_verification" -> R.string.purchase_content_human_verification_label to R.string.purchase_feature_human_verification_tooltip
            "cropping" -> R.string.purchase_feature_cropping to -1
            "high_resolution" -> R.string.purchase_feature_high_resolution to -1
            "background_removal" -> R.string.purchase_feature_background_removal to -1
            "template" -> R.string.purchase_feature_visualisation_print_template to -1
            "delivery" -> R.string.purchase_feature_visualisation_delivery to -1
            else -> R.string.purchase_feature_other to -1
        }
        return PurchaseFeature(R.drawable.ic_purchase_feature, available, text, tooltip)
    }

    private companion object {
        const val FREE_PAYMENT = "free"
    }
}
