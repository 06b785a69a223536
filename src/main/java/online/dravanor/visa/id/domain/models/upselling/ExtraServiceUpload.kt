/*
 * Carries an extra service's id and params string between Android components with hand-written
 * Parcelable code. writeToParcel and CREATOR must keep the same field order.
 */
package online.dravanor.visa.id.domain.models.upselling

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ExtraServiceUpload(
    val id: Int,
    val params: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(params)
    }

    companion object CREATOR : Parcelable.Creator<ExtraServiceUpload> {
        override fun createFromParcel(parcel: Parcel) = ExtraServiceUpload(
            id = parcel.readInt(),
            params = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<ExtraServiceUpload?> = arrayOfNulls(size)
    }
}
