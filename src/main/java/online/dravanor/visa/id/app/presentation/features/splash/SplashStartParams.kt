/*
 * Defines the closed set of start arguments the splash screen can receive, each variant carrying
 * its own payload and hand-written Parcelable support so it can travel in a Bundle or Intent. Each
 * subtype writes its fields in a fixed order and its Creator reads them back in that same order,
 * so the two methods of a subtype must change together. Nested Parcelable payloads are read with
 * the subtype's own class loader. Every string or nested Parcelable that is read back is forced
 * non-null with !!, so a null field fails with NullPointerException on unmarshalling.
 */
package online.dravanor.visa.id.app.presentation.features.splash

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import online.dravanor.visa.id.domain.models.DownloadDocumentData
import online.dravanor.visa.id.domain.models.PhotoWithDocumentTypeAndStatus
import online.dravanor.visa.id.domain.models.ReviewNotificationType

@Keep
sealed class SplashStartParams : Parcelable {

    /**
     * A singleton, so unparcelling returns the same instance rather than a new one, and identity
     * checks still hold after a Bundle round trip.
     */
    object EmptyParams : SplashStartParams() {
        /** A plain start carries no deep link. */
        val deep: Boolean get() = false
        val deepLink: String? get() = null

        @JvmField
        val CREATOR: Parcelable.Creator<EmptyParams> = EmptyParamsCreator()

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes one int as the only content; createFromParcel must read exactly one int back
            // so that anything written after this object in the same parcel stays aligned.
            dest.writeInt(1)
        }

        class EmptyParamsCreator : Parcelable.Creator<EmptyParams> {
            override fun createFromParcel(parcel: Parcel): EmptyParams {
                // The int is consumed and discarded; its value is not checked.
                parcel.readInt()
                return EmptyParams
            }

            override fun newArray(size: Int): Array<EmptyParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    class DocumentParams(val documentData: DownloadDocumentData) : SplashStartParams() {
        val value: DownloadDocumentData get() = documentData

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable records the payload's class name before its data, which lets
            // readParcelable in the creator find the matching Creator.
            dest.writeParcelable(documentData, flags)
        }

        class DocumentParamsCreator : Parcelable.Creator<DocumentParams> {
            override fun createFromParcel(parcel: Parcel): DocumentParams {
                // Resolves the payload's class through this class's class loader; !! turns a null
                // payload into a NullPointerException.
                return DocumentParams(parcel.readParcelable(DocumentParams::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<DocumentParams?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DocumentParams> = DocumentParamsCreator()
        }
    }

    class PhotoKeyParams(val photoKey: String) : SplashStartParams() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The creator reads this back with readString()!!, so this single write is the whole
            // content and must stay in step with that single read.
            dest.writeString(photoKey)
        }

        class PhotoKeyParamsCreator : Parcelable.Creator<PhotoKeyParams> {
            override fun createFromParcel(parcel: Parcel): PhotoKeyParams {
                return PhotoKeyParams(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PhotoKeyParams?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PhotoKeyParams> = PhotoKeyParamsCreator()
        }
    }

    class PhotoStatusParams(val photoWithDocumentTypeAndStatus: PhotoWithDocumentTypeAndStatus) : SplashStartParams() {
        val value: PhotoWithDocumentTypeAndStatus get() = photoWithDocumentTypeAndStatus

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(photoWithDocumentTypeAndStatus, flags)
        }

        class PhotoStatusParamsCreator : Parcelable.Creator<PhotoStatusParams> {
            override fun createFromParcel(parcel: Parcel): PhotoStatusParams {
                return PhotoStatusParams(parcel.readParcelable(PhotoStatusParams::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<PhotoStatusParams?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PhotoStatusParams> = PhotoStatusParamsCreator()
        }
    }

    /**
     * Carries the same single string as PhotoKeyParams, so the two are told apart only by their
     * class, not by their content.
     */
    class PhotoKeyNavigationParams(val photoKey: String) : SplashStartParams() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(photoKey)
        }

        class PhotoKeyNavigationParamsCreator : Parcelable.Creator<PhotoKeyNavigationParams> {
            override fun createFromParcel(parcel: Parcel): PhotoKeyNavigationParams {
                return PhotoKeyNavigationParams(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PhotoKeyNavigationParams?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PhotoKeyNavigationParams> = PhotoKeyNavigationParamsCreator()
        }
    }

    class LinkWithTypeParams(val link: String, val type: RemotePhotoLinkType) : SplashStartParams() {
        val value: String get() = link

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Order is link then type; createFromParcel reads in the same order, and swapping
            // either side would read the string where the Parcelable is expected.
            dest.writeString(link)
            dest.writeParcelable(type, flags)
        }

        class LinkWithTypeParamsCreator : Parcelable.Creator<LinkWithTypeParams> {
            override fun createFromParcel(parcel: Parcel): LinkWithTypeParams {
                return LinkWithTypeParams(
                    parcel.readString()!!,
                    parcel.readParcelable(LinkWithTypeParams::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<LinkWithTypeParams?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LinkWithTypeParams> = LinkWithTypeParamsCreator()
        }
    }

    class ReviewNotificationParams(
        val reviewNotificationType: ReviewNotificationType,
        val reviewNotificationPhotoKey: String
    ) : SplashStartParams() {
        /**
         * Returns the instance itself, so value yields both the notification type and the photo
         * key together.
         */
        val value: ReviewNotificationParams get() = this

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Type is written before the key, and the creator reads them in this order.
            dest.writeParcelable(reviewNotificationType, flags)
            dest.writeString(reviewNotificationPhotoKey)
        }

        class ReviewNotificationParamsCreator : Parcelable.Creator<ReviewNotificationParams> {
            override fun createFromParcel(parcel: Parcel): ReviewNotificationParams {
                return ReviewNotificationParams(
                    parcel.readParcelable(ReviewNotificationParams::class.java.classLoader)!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ReviewNotificationParams?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ReviewNotificationParams> = ReviewNotificationParamsCreator()
        }
    }

    class ImagePathsParams(
        val freeImageFilePath: String,
        val processedImageFilePath: String
    ) : SplashStartParams() {
        /**
         * Aliases for the two paths; for example, ImagePathsParams("a.jpg", "b.jpg").first is
         * "a.jpg" and second is "b.jpg".
         */
        val first: String get() = freeImageFilePath
        val second: String get() = processedImageFilePath

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(freeImageFilePath)
            dest.writeString(processedImageFilePath)
        }

        class ImagePathsParamsCreator : Parcelable.Creator<ImagePathsParams> {
            override fun createFromParcel(parcel: Parcel): ImagePathsParams {
                // Kotlin evaluates arguments left to right, so the first readString fills
                // freeImageFilePath and the second fills processedImageFilePath, matching the
                // write order.
                return ImagePathsParams(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ImagePathsParams?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ImagePathsParams> = ImagePathsParamsCreator()
        }
    }

    class LinkParams(val link: String) : SplashStartParams() {
        val value: String get() = link

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(link)
        }

        class LinkParamsCreator : Parcelable.Creator<LinkParams> {
            override fun createFromParcel(parcel: Parcel): LinkParams {
                return LinkParams(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<LinkParams?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LinkParams> = LinkParamsCreator()
        }
    }
}
