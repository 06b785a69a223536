package online.dravanor.visa.id.data

import dao.PhotoDao
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import online.dravanor.visa.id.data.api.ApiClient
import online.dravanor.visa.id.data.api.model.PhotoStatusContainerModel
import online.dravanor.visa.id.data.db.entities.PhotoEntity
import online.dravanor.visa.id.data.db.entities.PhotoStatusEntity
import online.dravanor.visa.id.data.db.entities.PhotoWithStatus
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.Photo
import online.dravanor.visa.id.domain.models.PhotoStatus
import online.dravanor.visa.id.domain.models.PhotoVerificationResult
import online.dravanor.visa.id.domain.models.PhotoWithDocumentTypeAndStatus
import photostatus.PhotoStatusResult
import repository.DocumentRepository

/**
 * The user's photos as the app keeps them (Room), with their document types from the server.
 */
class PhotoRepository(private val photoDao: PhotoDao, private val api: ApiClient) {

    /**
     * Built here over the same api, not passed in.
     */
    private val documents = DocumentRepository(api)

    /** The stored photo with this server key and its document type, or null when none is stored. */
    suspend fun findByKey(key: String): PhotoWithDocumentTypeAndStatus? =
        withDocumentType(withContext(Dispatchers.IO) { photoDao.getPhotoWithStatus(key) })

    /** The user's saved photos with their document types; photos of unknown documents are left out. */
    suspend fun photos(): List<PhotoWithDocumentTypeAndStatus> {
        // Database reads run on the IO dispatcher.
        val stored = withContext(Dispatchers.IO) { photoDao.getPhotos() }
        // No stored photos means no request for document types.
        if (stored.isEmpty()) return emptyList()
        // Keyed by document id. On a duplicate id the last entry wins, and a photo whose document
        // is not listed is dropped below.
        val documents = api.documentTypes("").associateBy { it.documentId }
        return stored.mapNotNull { row ->
            val photo = row.photo.toPhoto()
            documents[photo.documentTypeId]?.let { PhotoWithDocumentTypeAndStatus(photo, it) }
        }
    }

    /** [photos], again each time the stored photos change. */
    fun photoUpdates(): Flow<List<PhotoWithDocumentTypeAndStatus>> = photoDao.photosWithStatus().map { photos() }

    /** Where the photo stands: not uploaded, unpaid, paid (pending), processed or failed. */
    suspend fun status(photo: Photo): PhotoStatusResult {
        // A photo without a server key is Unprocessed, with no database read.
        val key = photo.photoKey ?: return PhotoStatusResult.Unprocessed
        val stored = withContext(Dispatchers.IO) { photoDao.getPhotoWithStatus(key) }
        // The stored row's fields win over the passed photo. The passed one is used only when
        // nothing is stored under the key.
        return statusOf(stored?.photo?.toPhoto() ?: photo, stored)
    }

    /** The stored photo with this id and its document type, or null when none is stored. */
    suspend fun findById(id: Int): PhotoWithDocumentTypeAndStatus? =
        withDocumentType(withContext(Dispatchers.IO) { photoDao.getPhotoWithStatusById(id) })

    /** The stored photo with its document type; null when it is not stored or its document is unknown. */
    private suspend fun withDocumentType(stored: PhotoWithStatus?): PhotoWithDocumentTypeAndStatus? {
        // null when nothing is stored; a document type the repository doesn't know also gives
        // null.
        val photo = stored?.photo?.toPhoto() ?: return null
        return documents.getDocumentType(photo.documentTypeId)?.let { PhotoWithDocumentTypeAndStatus(photo, it) }
    }

    /** Fetches the photo's status from the server and stores it. */
    suspend fun syncPhoto(key: String) = syncPhotos(listOf(key))

    /**
     * Fetches these photos' statuses from the server and stores them in photo_status; keys of
     * photos not stored here are skipped. The delivery method, which the status doesn't carry, stays.
     */
    suspend fun syncPhotos(keys: List<String>) {
        // An empty list skips the server call.
        if (keys.isEmpty()) return
        val statuses = api.photoStatuses(keys)
        withContext(Dispatchers.IO) {
            // Statuses for keys with no stored photo are skipped.
            statuses.forEach { status ->
                val stored = photoDao.getPhotoWithStatus(status.photoKey) ?: return@forEach
                // The stored delivery method is carried over; the server status lacks it, and each
                // sync would otherwise clear it.
                photoDao.saveStatus(status.toEntity(stored.photo.id, stored.photoStatus?.deliveryMethod))
            }
        }
    }

    /**
     * Stores the server's verdict on a photo and the paths of its processed images: on the saved
     * photo with id [savedId], or on a new photo of the file at [path] when none is saved under it.
     * Returns the stored photo's id.
     */
    suspend fun saveVerified(savedId: Long, path: String, fromCamera: Boolean, document: DocumentType, result: PhotoVerificationResult): Long =
        withContext(Dispatchers.IO) {
            // savedId is narrowed to Int, so values outside Int range wrap. An id with no stored
            // photo creates a new one.
            val photo = photoDao.getPhotoWithStatusById(savedId.toInt())?.photo ?: PhotoEntity().also {
                it.originalFilePath = path
                it.fromCamera = fromCamera
                // Only a new photo gets a taken date; an existing one keeps its own.
                it.takenPhotoDate = System.currentTimeMillis()
            }
            photo.freeImageFilePath = result.freeImage
            // Preview and free image both point to the free image.
            photo.previewImageFilePath = result.freeImage
            photo.processedImageFilePath = result.premiumImage
            photo.rulersImage = result.rulersImage
            photo.processedSinglePrintImageFilePath = result.singlePrintoutImage
            photo.documentTypeId = document.documentId
            photo.documentTypeName = document.documentName
            photo.photoKey = result.photoKey
            photo.shortPhotoKey = result.shortPhotoKey
            photo.price = result.price
            photo.priceWithDelivery = result.priceWithDelivery
            photo.priceWithDelivery2 = result.priceWithDelivery2
            photo.priceWithDelivery3 = result.priceWithDelivery3
            photo.currency = result.currency
            photo.canBeFixed = result.canBeFixed
            photo.canBeForced = result.canBeForced
            photo.originalValid = result.isValid
            photo.canBePrinted = result.canBePrinted
            val id = photoDao.savePhoto(photo)
            // An existing photo returns its own id; a new one (id 0) returns the id from
            // savePhoto.
            if (photo.id != 0) photo.id.toLong() else id
        }

    /** Marks the stored photo with this key bought, now, by the order whose paid photo has [seed]. */
    suspend fun markBought(key: String, seed: String) =
        withContext(Dispatchers.IO) { photoDao.markBought(key, seed, System.currentTimeMillis()) }

    /** Marks the stored photo with this key as the user's free photo. */
    suspend fun markDownloadedFree(key: String) = withContext(Dispatchers.IO) {
        // Does nothing when no photo is stored under the key.
        photoDao.getPhotoWithStatus(key)?.photo?.let { it.downloadedFree = true; photoDao.savePhoto(it) }
    }

    /** Deletes the stored photo's image files, then the photo with its status and notification records. */
    suspend fun deletePhoto(id: Int) {
        withContext(Dispatchers.IO) {
            photoDao.getPhotoWithStatusById(id)?.photo?.run {
                // Files go before the row, while their paths can still be read. Null or empty
                // paths are skipped, and failed deletes are ignored.
                listOf(originalFilePath, previewImageFilePath, processedImageFilePath, freeImageFilePath, freePrintoutImageFilePath,
                    processedIPrintmageFilePath, processedSinglePrintImageFilePath, rulersImage)
                    .filterNot { it.isNullOrEmpty() }.forEach { File(it).delete() }
            }
            // The row is deleted even when no photo was found or a file delete failed.
            photoDao.deletePhoto(id)
        }
    }

    /**
     * A fresh entity; fields not set here keep the entity's defaults.
     */
    private fun PhotoStatusContainerModel.toEntity(photoId: Int, deliveryMethod: String?) = PhotoStatusEntity().also {
        it.photoId = photoId
        it.helpdeskStatus = helpdeskStatus
        it.paymentStatus = paymentStatus
        it.printStatus = printStatus
        it.corrected = corrected
        it.shippingTime = shippingTime
        it.shortPhotoCodeUrl = shortPhotoCodeUrl
        it.deliveredAt = deliveredAt
        it.retakeCount = retakeCount
        it.retake = retake.available
        it.deliveryMethod = deliveryMethod
    }

    private fun statusOf(photo: Photo, stored: PhotoWithStatus?): PhotoStatusResult {
        val status = stored?.photoStatus
        // Order matters. Unpaid comes first, and failed is checked before pending, so a rejected
        // photo is Failed even while payment is pending. Example: bought, HUMAN_REJECTED and
        // PENDING gives Failed.
        return when {
            !photo.bought -> PhotoStatusResult.Unpaid
            status?.helpdeskStatus in FAILED -> PhotoStatusResult.Failed
            status?.paymentStatus == PhotoStatus.PENDING -> PhotoStatusResult.PaidPending
            // With no stored status, a bought photo is Processed if it has a processed image path,
            // otherwise Paid.
            status?.helpdeskStatus in DONE || !photo.processedImageFilePath.isNullOrEmpty() -> PhotoStatusResult.Processed
            else -> PhotoStatusResult.Paid
        }
    }

    private fun PhotoEntity.toPhoto() = Photo(
        id = id.toLong(),
        originalPhotoPath = originalFilePath,
        previewImageFilePath = previewImageFilePath,
        processedImageFilePath = processedImageFilePath,
        freeImageFilePath = freeImageFilePath,
        processedSinglePrintImageFilePath = processedSinglePrintImageFilePath,
        rulersImageFilePath = rulersImage,
        documentTypeId = documentTypeId,
        price = price,
        priceWithDelivery = priceWithDelivery,
        priceWithDelivery2 = priceWithDelivery2,
        priceWithDelivery3 = priceWithDelivery3,
        currency = currency,
        photoKey = photoKey,
        shortPhotoKey = shortPhotoKey,
        fromCamera = fromCamera,
        canBeFixed = canBeFixed,
        bought = bought,
        downloadedFree = downloadedFree,
        canBePrinted = canBePrinted,
        seed = seed,
        highQualityFreePhotos = highQualityFreePhotos,
        highQualityPremiumPhotos = highQualityPremiumPhotos,
        sharedPhoto = sharedPhoto,
        takenPhotoDate = takenPhotoDate,
        printoutOnly = printoutOnly,
        canBeForced = canBeForced,
        singlePrintout = singlePrintout,
        purchasedDate = purchasedDate
    )

    private companion object {
        val FAILED = setOf(PhotoStatus.REJECTED, PhotoStatus.HUMAN_REJECTED, PhotoStatus.ERROR, PhotoStatus.CANCELED)
        val DONE = setOf(PhotoStatus.HUMAN_ACCEPTED, PhotoStatus.HUMAN_CORRECTED, PhotoStatus.AUTO_ACCEPTED, PhotoStatus.CUSTOMER_ACCEPTED)
    }
}
