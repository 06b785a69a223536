/*
 * Model with one optional url that is serializable and also implements Parcelable by hand.
 */
package online.dravanor.visa.id.domain.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class KodakPoint(val url: String? = null) : Parcelable {
    override fun describeContents() = 0

    /**
     * Only the url is written, possibly null, and createFromParcel reads it back, so the round
     * trip keeps the value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    class Creator : Parcelable.Creator<KodakPoint> {
        override fun createFromParcel(parcel: Parcel): KodakPoint = KodakPoint(parcel.readString())

        override fun newArray(size: Int): Array<KodakPoint?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, the form Android looks up when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<KodakPoint> = Creator()
    }
}
