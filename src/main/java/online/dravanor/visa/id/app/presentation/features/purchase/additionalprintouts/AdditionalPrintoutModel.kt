/*
 * Carries a quantity, a count, two prices and a currency string as a Parcelable value, so it can
 * travel in a Bundle or an Intent. writeToParcel writes the five fields in declaration order, and
 * PrintoutModelCreator reads them back in exactly that order, so both lists must change together.
 */
package online.dravanor.visa.id.app.presentation.features.purchase.additionalprintouts

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AdditionalPrintoutModel(
    val quantity: Int,
    val count: Int,
    val price: Float,
    val additionalPrice: Float,
    val currency: String,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(quantity)
        out.writeInt(count)
        out.writeFloat(price)
        out.writeFloat(additionalPrice)
        out.writeString(currency)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdditionalPrintoutModel> = PrintoutModelCreator()
    }

    class PrintoutModelCreator : Parcelable.Creator<AdditionalPrintoutModel> {
        override fun createFromParcel(parcel: Parcel) = AdditionalPrintoutModel(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<AdditionalPrintoutModel>(size)
    }
}
