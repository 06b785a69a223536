/*
 * Enumerates two review notification kinds, each with a numeric id, so they work with kotlinx
 * serialization and also as an Android Parcelable.
 */
package online.dravanor.visa.id.domain.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
enum class ReviewNotificationType(val id: Int) : Parcelable {
    REVIEW_NOTIFICATION_DIGITAL(1),
    REVIEW_NOTIFICATION_PRINTOUT(2);

    companion object {
        /**
         * Scans every constant in turn and returns null when none has the given id; for example, 3
         * gives null.
         */
        fun findById(id: Int): ReviewNotificationType? {
            for (type in ReviewNotificationType.values()) {
                if (type.id == id) {
                    return type
                }
            }
            return null
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ReviewNotificationType> =
            object : Parcelable.Creator<ReviewNotificationType> {
                // Parcels carry the constant name, not the id, so this must read what
                // writeToParcel wrote; an unknown name makes valueOf throw.
                override fun createFromParcel(parcel: Parcel): ReviewNotificationType =
                    valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<ReviewNotificationType?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
