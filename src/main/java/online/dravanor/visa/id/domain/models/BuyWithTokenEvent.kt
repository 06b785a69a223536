/*
 * Carries the details of a purchase made with a token (payment method, products, price, address,
 * buyer names and extra services) and writes its own Parcelable form by hand. writeToParcel emits
 * the fields in a fixed order, and createFromParcel reads them back in that same order, so the two
 * must always change together. Each list is written as a count followed by its elements. The
 * nullable address and the extra-service list are each preceded by a 0/1 presence flag.
 */
package online.dravanor.visa.id.domain.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import online.dravanor.visa.id.domain.models.upselling.ExtraServiceUpload

data class BuyWithTokenEvent(
    val token: String,

    val paymentMethod: PaymentMethod,
    val products: List<PurchaseProductAnalyticsDetails>,
    val price: String,
    val currency: String,
    val paymentService: String,
    val cardType: String?,
    val addressModel: AddressModel?,
    val photoKey: String,
    val delivery: Boolean,
    val quantity: Int,

    val givenName: String?,
    val surname: String?,
    val clientRemarks: String?,

    val extraServiceIds: ArrayList<ExtraServiceUpload>?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The order of writes here is the parcel format. Any field that is added, removed or reordered
     * must be matched in createFromParcel, or every later read lands on the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeParcelable(paymentMethod, flags)
        parcel.writeInt(products.size)
        products.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(price)
        parcel.writeString(currency)
        parcel.writeString(paymentService)
        parcel.writeString(cardType)
        // A 0 flag means no address data follows, and 1 means the address's own parcel data comes
        // next.
        if (addressModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            addressModel.writeToParcel(parcel, flags)
        }
        parcel.writeString(photoKey)
        parcel.writeInt(if (delivery) 1 else 0)
        parcel.writeInt(quantity)
        parcel.writeString(givenName)
        parcel.writeString(surname)
        parcel.writeString(clientRemarks)
        // For example, a list of two services writes 1, then 2, then both entries, while null
        // writes only 0.
        parcel.writeInt(if (extraServiceIds != null) 1 else 0)
        if (extraServiceIds != null) {
            parcel.writeInt(extraServiceIds.size)
            extraServiceIds.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<BuyWithTokenEvent> {
        override fun createFromParcel(parcel: Parcel): BuyWithTokenEvent {
            // Fields that are not nullable are read with !!, so a null string in the parcel at one
            // of those places throws here.
            val token = parcel.readString()!!
            val paymentMethod = parcel.readParcelable<PaymentMethod>(
                BuyWithTokenEvent::class.java.classLoader
            )!!
            // This count sizes the list and sets how many product records are read from the
            // parcel.
            val productsSize = parcel.readInt()
            val products = ArrayList<PurchaseProductAnalyticsDetails>(productsSize)
            repeat(productsSize) {
                products.add(parcelableCreator<PurchaseProductAnalyticsDetails>().createFromParcel(parcel))
            }
            val price = parcel.readString()!!
            val currency = parcel.readString()!!
            val paymentService = parcel.readString()!!
            val cardType = parcel.readString()
            val addressModel = if (parcel.readInt() == 0) null else AddressModel.CREATOR.createFromParcel(parcel)
            val photoKey = parcel.readString()!!
            // delivery was stored as 1 or 0, and any non-zero value reads as true.
            val delivery = parcel.readInt() != 0
            val quantity = parcel.readInt()
            val givenName = parcel.readString()
            val surname = parcel.readString()
            val clientRemarks = parcel.readString()
            val isExtraServicesAvailable = parcel.readInt() != 0
            val extraServiceIds = if (isExtraServicesAvailable) {
                val size = parcel.readInt()
                val services = ArrayList<ExtraServiceUpload>(size)
                repeat(size) {
                    services.add(ExtraServiceUpload.CREATOR.createFromParcel(parcel))
                }
                services
            } else null
            return BuyWithTokenEvent(
                token = token, paymentMethod = paymentMethod, products = products,
                price = price, currency = currency, paymentService = paymentService,
                cardType = cardType, addressModel = addressModel, photoKey = photoKey,
                delivery = delivery, quantity = quantity, givenName = givenName, surname = surname,
                clientRemarks = clientRemarks, extraServiceIds = extraServiceIds
            )
        }

        /**
         * Returns an array of the requested length with every slot null.
         */
        override fun newArray(size: Int): Array<BuyWithTokenEvent?> = arrayOfNulls(size)
    }
}
