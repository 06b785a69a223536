/*
 * Starts the app's dependency graph once per process and serves it to WorkManager. onCreate sets
 * the debug flags, then starts Koin with appModule unless a Koin context already exists.
 * WorkManager builds workers through the Koin factory that workManagerConfiguration returns.
 * appModule holds singletons shared app-wide, factories that build a new object per request,
 * screen-scoped view models and workers. Runtime values such as photo data reach constructors as
 * parameters; everything else comes through get().
 */
package online.dravanor.visa.id.app

import analytics.AnalyticsTracker
import analytics.FormAnalytics
import usecases.PhotoListUseCase
import repository.PhotoStatusRepository
import android.app.Application
import androidx.work.Configuration
import androidx.room.Room
import billing.UserStatus
import installreferrer.InstallReferrerStore
import settings.LocaleManager
import choosedocument.ChooseDocumentViewModel
import chooser.DocumentTypeChooserViewModel
import chooser.ReviewNotificationParams
import common.ShareManager
import criteria.DetailedCriteriaViewModel
import com.singular.sdk.SingularConfig
import countrychooser.CountryChooserViewModel
import deliveryform.DeliveryFormV2ViewModel
import database.PhotoFlowSource
import facedetection.PhotoFaceDetector
import kotlinx.serialization.json.Json
import local.PhotoStatusUpdater
import online.dravanor.visa.id.app.presentation.features.choosephotooption.ChoosePhotoOptionViewModel
import online.dravanor.visa.id.app.presentation.MainViewModel
import online.dravanor.visa.id.app.presentation.features.delivery.v3.DeliveryFormV3ViewModel
import online.dravanor.visa.id.app.presentation.features.delivery_points.DeliveryPointsViewModel
import notification.NotificationHelper
import online.dravanor.visa.id.app.presentation.features.reminder.GiftReminderWorker
import online.dravanor.visa.id.app.presentation.features.reminder.PhotoReceivedReminderWorkerImpl
import onboarding.OnboardingViewModel
import online.dravanor.visa.id.app.presentation.features.documenttype.productdetails.DocumentProductDetailsViewModel
import online.dravanor.visa.id.app.presentation.features.share.ShareViewModel
import online.dravanor.visa.id.app.presentation.features.purchase.PurchaseViewModel
import online.dravanor.visa.id.app.presentation.features.splash.SplashViewModel
import online.dravanor.visa.id.app.presentation.features.verifiedphoto.VerifiedPhotoFragmentV2Args
import online.dravanor.visa.id.app.presentation.features.verifiedphoto.VerifiedPhotoViewModel
import online.dravanor.visa.id.data.PhotoRepository
import online.dravanor.visa.id.data.api.ApiClient
import online.dravanor.visa.id.data.api.ServerSettings
import online.dravanor.visa.id.data.db.AppDatabase
import online.dravanor.visa.id.domain.models.DeliveryPoint
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.SharePhotoModel
import online.dravanor.visa.id.domain.utils.DomainUtils
import online.dravanor.visa.id.features.face_detector.FirebaseFaceDetector
import online.dravanor.visa.id.utils.ImageRotator
import online.dravanor.visa.id.utils.PhotoCropping
import online.dravanor.visa.id.domain.utils.ShareUtils
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.domain.models.promo.PromoModel
import online.dravanor.visa.id.utils.workers.PhotoReceivedReminderWorker
import org.koin.androidx.workmanager.dsl.worker
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import online.dravanor.visa.id.utils.AdController
import online.dravanor.visa.id.utils.ConsentManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import settings.AppSettings
import preferences.ReminderPreferences
import promo.PromoRepository
import promo.PromoStateStore
import repository.DocumentRepository
import repository.NpsRepository
import searchmodel.SearchViewModel
import serialization.JsonParser
import sync.PhotoSyncRepository
import usecases.GetStoredPhotoUseCase
import usecases.SetReceivedPhotoReminderUseCase
import viewmodel.GiftViewModel
import verification.PhotoVerificationParams
import verification.PhotoVerificationViewModel
import storage.TempFilesRepository
import analytics.Analytics
import cardscan.CardScanFlags
import checkout.CheckoutParams
import checkout.PaymentProcessor
import com.fenvivia.androidapi.services.FenviViaService
import localstore.LocalPaymentStore
import purchase.PaymentViewModel
import routing.PaymentRouter

/**
 * The app: starts Koin, which creates the app's classes and hands them out to its screens, and
 * gives WorkManager the factory that builds the workers from Koin.
 */
class App : Application(), Configuration.Provider {

    /**
     * The factory builds workers from Koin, so it relies on onCreate having started Koin before
     * any work runs.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(KoinWorkerFactory()).build()

    override fun onCreate() {
        super.onCreate()
        debug.DebugFlags.init(this)
        // startKoin throws when a context already exists, so this check keeps a second call from
        // failing. A context started elsewhere first keeps its own modules.
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                androidContext(this@App)
                modules(appModule)
            }
        }
    }

    companion object {
        /**
         * Kept in the companion, so the module is reachable as App.appModule without an App
         * instance.
         */
        val appModule = module {
            // One lenient Json for the app. Unknown keys are skipped, nulls are not written out,
            // and a missing nullable property reads as null. A null or unknown enum value for a
            // non-null property with a default takes that default.
            single { Json { ignoreUnknownKeys = true; explicitNulls = false; coerceInputValues = true } }
            // Each get() resolves the constructor's parameter by its type from this module; a type
            // not declared here throws when the object is first built.
            single { ServerSettings(get()) }
            single { ApiClient(get(), get()) }
            single { DomainUtils(get(), get()) }
            single { AppSettings(get()) }
            single { PromoStateStore(get()) }
            single { AnalyticsTracker() }
            single { FormAnalytics(get()) }
            single { UserStatus(get()) }
            single { TempFilesRepository(get()) }
            single { InstallReferrerStore() }
            single { LocaleManager(get()) }
            single { SingularConfig(apiKey = "", secret = "") }
            // A single Room database in photos.db. The dao below is taken from it, so every class
            // given PhotoDao shares this one database.
            single { Room.databaseBuilder(get(), AppDatabase::class.java, "photos.db").build() }
            single { get<AppDatabase>().photoDao() }
            single { PhotoRepository(get(), get()) }
            single { NpsRepository(get()) }
            single { ReminderPreferences(get()) }
            single { DocumentRepository(get()) }
            single { PromoRepository(get(), get()) }
            single { PhotoSyncRepository(get(), get()) }
            single { PhotoStatusUpdater(get()) }
            single { PhotoFlowSource(get()) }
            single { PhotoStatusRepository(get()) }
            single { PhotoListUseCase(get()) }
            single { GetStoredPhotoUseCase(get()) }
            single { SetReceivedPhotoReminderUseCase(get()) }
            single { NotificationHelper() }
            single { JsonParser() }
            // Worker definitions let KoinWorkerFactory build these workers. it.get() takes the
            // WorkerParameters the factory passes in, and the other values come from the module.
            worker { GiftReminderWorker(get(), get(), it.get()) }
            worker { PhotoReceivedReminderWorkerImpl(get(), get(), get(), get(), it.get()) }
            // The same worker class is also registered under a qualifier named after
            // PhotoReceivedReminderWorker.
            worker(named<PhotoReceivedReminderWorker>()) { PhotoReceivedReminderWorkerImpl(get(), get(), get(), get(), it.get()) }
            single { ConsentManager(get(), get()) }
            single { AdController() }
            viewModel { SplashViewModel(get(), get(), get()) }
            // Values in parentheses come from the caller's parametersOf, matched in this order. A
            // nullable parameter accepts null, and the rest are resolved from the module.
            viewModel { (sessionId: String?, review: ReviewNotificationParams?) ->
                DocumentTypeChooserViewModel(sessionId, review, get(), get())
            }
            viewModel { SearchViewModel(get()) }
            // The checkout: its view model, payment starters and the payment hosts' parts.
            viewModel { (photoData: PhotoData, isShipment: Boolean, documentType: DocumentType, photoCount: Int, promo: PromoModel?) ->
                PaymentViewModel(photoData, isShipment, documentType, photoCount, promo, get(), get(), get(), get(), get())
            }
            // factory builds a new PaymentProcessor for each request, bound to the listener the
            // caller passes.
            factory { (listener: PaymentProcessor.Listener) -> PaymentProcessor(listener) }
            // FenviViaService's own instance, registered so get() can hand it to the payment
            // classes.
            single { FenviViaService.getInstance() }
            single { CardScanFlags() }
            single { LocalPaymentStore(get()) }
            // Checkout V3 (started through the fragment host).
            viewModel { (params: CheckoutParams) -> checkout.PaymentViewModel(params, get(), get(), get(), get(), get()) }
            // A new PaymentRouter for each request, bound to the caller's listener.
            factory { (listener: PaymentRouter.Listener) -> PaymentRouter(listener) }
            viewModel { CountryChooserViewModel(get(), get()) }
            viewModel { (sessionId: String, documentType: DocumentType) ->
                DocumentProductDetailsViewModel(sessionId, documentType, get())
            }
            // The photo step; its promo argument is not used by the step itself.
            single { ImageRotator(get()) }
            // Registered under the PhotoFaceDetector interface, so anything asking for that type
            // gets FirebaseFaceDetector, built with its own PhotoCropping.
            single<PhotoFaceDetector> { FirebaseFaceDetector(PhotoCropping(get()), get()) }
            viewModel { (photoData: PhotoData?, documentType: DocumentType) ->
                ChoosePhotoOptionViewModel(photoData, documentType, get(), get(), get())
            }
            viewModel { MainViewModel(get()) }
            viewModel { DeliveryFormV2ViewModel(get(), get()) }
            viewModel { (photoData: PhotoData, documentType: DocumentType, promo: PromoModel) ->
                DeliveryFormV3ViewModel(photoData, documentType, promo, get(), get())
            }
            viewModel { (photoData: PhotoData, documentType: DocumentType, point: DeliveryPoint, sourceTag: String, index: Int) ->
                DeliveryPointsViewModel(photoData, documentType, point, sourceTag, index, get())
            }
            // Result and share: the verified photo, the share screen and the gift screen.
            single { ShareManager() }
            single { ShareUtils(get(), get()) }
            // The screen's navigation arguments are passed in whole as the parameter.
            viewModel { (args: VerifiedPhotoFragmentV2Args) -> VerifiedPhotoViewModel(args, get(), get(), get()) }
            viewModel { (sharePhotoModel: SharePhotoModel) -> ShareViewModel(sharePhotoModel, get()) }
            viewModel { GiftViewModel(get(), get()) }
            // The last dependency is named by type with get<TempFilesRepository>().
            viewModel { (params: PhotoVerificationParams) -> PhotoVerificationViewModel(params, get(), get(), get<TempFilesRepository>()) }
            viewModel { (photoId: Int) -> DetailedCriteriaViewModel(photoId, get(), get()) }
            viewModel { (share: SharePhotoModel, photo: PhotoData, documentType: DocumentType, promo: PromoModel?) ->
                PurchaseViewModel(share, photo, documentType, promo, get(), get(), get(), get(), get(), get())
            }
            viewModel { OnboardingViewModel(get()) }
            // source is nullable, so callers may pass null for it.
            viewModel { (source: String?) -> ChooseDocumentViewModel(source, get()) }
        }
    }
}
