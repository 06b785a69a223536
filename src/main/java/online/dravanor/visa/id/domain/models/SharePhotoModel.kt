/*
 * Holds the photo paths used for sharing (free, premium and an optional printout), whether those
 * paths point into assets, and how many photos a printout holds. It travels between Android
 * components as a Parcelable and offers a built-in default.
 */
package online.dravanor.visa.id.domain.models

import android.os.Parcel
import android.os.Parcelable

data class SharePhotoModel(
    val freePhotoPath: String,
    val premiumPhotoPath: String,
    val printoutPhotoPath: String?,
    val isFromAssets: Boolean,
    val numberOfPhotosOnPrintout: Int,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel; the Boolean travels as 1
     * or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(freePhotoPath)
        dest.writeString(premiumPhotoPath)
        dest.writeString(printoutPhotoPath)
        dest.writeInt(if (isFromAssets) 1 else 0)
        dest.writeInt(numberOfPhotosOnPrintout)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SharePhotoModel> =
            object : Parcelable.Creator<SharePhotoModel> {
                // The first two strings are asserted non-null, while the printout path may come
                // back null.
                override fun createFromParcel(parcel: Parcel): SharePhotoModel {
                    return SharePhotoModel(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt(),
                    )
                }

                override fun newArray(size: Int): Array<SharePhotoModel?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * The default points at bundled asset files and sets zero printout photos.
         */
        fun defaultSharePhotoModel(): SharePhotoModel {
            return SharePhotoModel(
                freePhotoPath = "share/share_free_v3.webp",
                premiumPhotoPath = "share/share_bought_v2.webp",
                printoutPhotoPath = "share/share_printout.webp",
                isFromAssets = true,
                numberOfPhotosOnPrintout = 0,
            )
        }
    }
}
