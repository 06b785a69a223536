/*
 * Holds a postal address with optional phone and name fields. It can be serialized with
 * kotlinx.serialization and passed between Android components as a Parcelable. writeToParcel
 * writes all nine fields in declaration order, and CREATOR reads them back in that same order, so
 * both must change together.
 */
package online.dravanor.visa.id.domain.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class AddressModel(
    val countryCode: String,
    val name: String,
    val street: String,
    val city: String,
    val postcode: String,
    val stateCode: String?,
    val phone: String = "",
    val firstName: String = "",
    val surname: String = "",
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(countryCode)
            writeString(name)
            writeString(street)
            writeString(city)
            writeString(postcode)
            // stateCode is the only nullable field. The read side keeps a written null as null, so
            // it is read back without a non-null assertion.
            writeString(stateCode)
            writeString(phone)
            writeString(firstName)
            writeString(surname)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AddressModel> =

            object : Parcelable.Creator<AddressModel> {
                // Every field except stateCode is asserted non-null, so a parcel holding null for
                // any of them throws NullPointerException here.
                override fun createFromParcel(source: Parcel): AddressModel? {
                    return AddressModel(
                        countryCode = source.readString()!!,
                        name = source.readString()!!,
                        street = source.readString()!!,
                        city = source.readString()!!,
                        postcode = source.readString()!!,
                        stateCode = source.readString(),
                        phone = source.readString()!!,
                        firstName = source.readString()!!,
                        surname = source.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<AddressModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
