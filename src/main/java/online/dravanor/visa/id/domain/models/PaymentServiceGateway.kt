/*
 * Holds a map from string keys to integer lists and makes it both kotlinx-serializable and
 * Parcelable. writeToParcel writes the map as counted entries, and createFromParcel rebuilds them
 * in the same order.
 */
package online.dravanor.visa.id.domain.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PaymentServiceGateway(
    val paymentMethodsGateway: Map<String, List<Int>>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is the entry count, then for each entry its key, list length and ints; for
     * example {"a": [2, 5]} becomes 1, "a", 2, 2, 5.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            val entrySet = paymentMethodsGateway.entries
            writeInt(entrySet.size)
            for ((key, list) in entrySet) {
                writeString(key)
                writeInt(list.size)
                for (item in list) {
                    writeInt(item)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PaymentServiceGateway> {
        override fun createFromParcel(parcel: Parcel): PaymentServiceGateway {
            // A LinkedHashMap keeps entries in the order they were written, so iteration order
            // survives the round trip; keys are read with !! because writeToParcel writes each key
            // from a non-null String.
            val map = linkedMapOf<String, List<Int>>()
            val size = parcel.readInt()
            for (i in 0 until size) {
                val key = parcel.readString()!!
                val listSize = parcel.readInt()
                val list: MutableList<Int> = mutableListOf()
                for (j in 0 until listSize) {
                    list.add(parcel.readInt())
                }
                map[key] = list
            }
            return PaymentServiceGateway(paymentMethodsGateway = map)
        }

        override fun newArray(size: Int): Array<PaymentServiceGateway?> {
            return arrayOfNulls(size)
        }
    }
}
