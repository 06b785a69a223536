/*
 * Carries a delivery option between components as a hand-written Parcelable.
 */
package online.dravanor.visa.id.domain.models

import android.os.Parcel
import android.os.Parcelable

/** A way the printouts can be delivered, with its price as the server formats it. */
data class DeliveryMethod(
    val id: Int,
    val name: String,
    val price: String
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The field order here must match the reads in createFromParcel: id, then name, then price.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(price)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryMethod> = object : Parcelable.Creator<DeliveryMethod> {
            // The !! assumes both strings were written non-null, as writeToParcel does here.
            override fun createFromParcel(parcel: Parcel) =
                DeliveryMethod(parcel.readInt(), parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<DeliveryMethod?> = arrayOfNulls(size)
        }
    }
}
