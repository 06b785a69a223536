/*
 * Models the payment choices as a closed set of Parcelable subclasses, so a chosen method can be
 * passed through an Android Parcel. Each subclass carries the payer email plus its own fields.
 * Each one also sets a name string in its constructor and an integer id taken from the companion
 * constants, and getPaymentMethodNameById maps those ids back to the same strings. Each subclass
 * writes its fields in a fixed order in writeToParcel, and its CREATOR reads them back in exactly
 * that order, so adding or reordering a field means changing both sides together.
 */
package online.dravanor.visa.id.domain.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Each subclass passes name as a literal that matches the string getPaymentMethodNameById returns
 * for its id, so the two must be kept in step when a method is added or renamed.
 */
sealed class PaymentMethod(
    val name: String,
    open val email: String
) : Parcelable {

    /**
     * The id is not written to the Parcel, because each subclass has its own CREATOR that already
     * knows which type it builds.
     */
    abstract val id: Int

    class BlikPaymentMethod(
        override val email: String,
        val givenName: String,
        val surname: String,
        val clientRemarks: String?,
        val localPaymentMethod: String
    ) : PaymentMethod(
        name = "BlikPayment",
        email = email
    ) {
        override val id: Int
            get() = BLIK

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes five strings in constructor order; clientRemarks may be null, and
         * Parcel.writeString records that so the reader gets null back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(email)
                writeString(givenName)
                writeString(surname)
                writeString(clientRemarks)
                writeString(localPaymentMethod)
            }
        }

        companion object CREATOR : Parcelable.Creator<BlikPaymentMethod> {
            /**
             * Reads in the same order as writeToParcel; every field except clientRemarks is
             * asserted non-null with !!, so a Parcel holding null in one of those slots throws
             * NullPointerException instead of building a partial object.
             */
            override fun createFromParcel(parcel: Parcel): BlikPaymentMethod {
                return BlikPaymentMethod(
                    email = parcel.readString()!!,
                    givenName = parcel.readString()!!,
                    surname = parcel.readString()!!,
                    clientRemarks = parcel.readString(),
                    localPaymentMethod = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<BlikPaymentMethod?> {
                return arrayOfNulls(size)
            }
        }
    }

    class CardPaymentMethod(
        val cardNumber: String,
        val cardExpirationMonth: String,
        val cardExpirationYear: String,
        val cvv: String?,
        override val email: String,
        val cardType: String,
        val addressModel: AddressModel?
    ) : PaymentMethod(
        name = "CardPayment",
        email = email
    ) {
        override val id: Int
            get() = CARD

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(cardNumber)
                writeString(cardExpirationMonth)
                writeString(cardExpirationYear)
                // cvv is the only nullable string in the card layout, and the reader takes it
                // without !!.
                writeString(cvv)
                writeString(email)
                writeString(cardType)
                // A 0/1 int marker comes before the optional address so the reader knows whether
                // address data follows; a card without an address ends its Parcel data with 0, and
                // createFromParcel then sets addressModel to null.
                if (addressModel == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // The address fields follow the marker in the same Parcel and are read back by
                    // AddressModel.CREATOR, so that class's write and read order must also agree.
                    addressModel.writeToParcel(parcel, flags)
                }
            }
        }

        /**
         * The companion declares its own CARD, so inside this class CARD resolves to that nested
         * constant of value 1, matching PaymentMethod.CARD.
         */
        companion object CREATOR : Parcelable.Creator<CardPaymentMethod> {
            const val CARD = 1

            override fun createFromParcel(parcel: Parcel): CardPaymentMethod {
                return CardPaymentMethod(
                    cardNumber = parcel.readString()!!,
                    cardExpirationMonth = parcel.readString()!!,
                    cardExpirationYear = parcel.readString()!!,
                    cvv = parcel.readString(),
                    email = parcel.readString()!!,
                    cardType = parcel.readString()!!,
                    addressModel = if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Any non-zero marker, not only 1, makes the reader consume address data
                        // from the Parcel.
                        AddressModel.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<CardPaymentMethod?> {
                return arrayOfNulls(size)
            }
        }
    }

    class GooglePayPaymentMethod(
        override val email: String
    ) : PaymentMethod(
        name = "GooglePayPayment",
        email = email
    ) {
        override val id: Int
            get() = GOOGLE_PAY

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only the email is stored, so this Parcel holds a single string and createFromParcel
            // reads exactly one back.
            parcel.writeString(email)
        }

        companion object CREATOR : Parcelable.Creator<GooglePayPaymentMethod> {
            override fun createFromParcel(parcel: Parcel): GooglePayPaymentMethod {
                return GooglePayPaymentMethod(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<GooglePayPaymentMethod?> {
                return arrayOfNulls(size)
            }
        }
    }

    class PayPalPaymentMethod(
        override val email: String
    ) : PaymentMethod(
        name = "PayPalPayment",
        email = email
    ) {
        override val id: Int
            get() = PAYPAL

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Same single-string layout as GooglePayPaymentMethod and PayUPaymentMethod.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(email)
        }

        companion object CREATOR : Parcelable.Creator<PayPalPaymentMethod> {
            override fun createFromParcel(parcel: Parcel): PayPalPaymentMethod {
                return PayPalPaymentMethod(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PayPalPaymentMethod?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Przelewy24PaymentMethod(
        override val email: String,
        val givenName: String,
        val surname: String,
        val clientRemarks: String?,
        val localPaymentMethod: String
    ) : PaymentMethod(
        name = "Przelewy24Payment",
        email = email
    ) {
        override val id: Int
            get() = PRZELEWY24

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Same five-string layout as BlikPaymentMethod; the two differ only in name and id, so
         * their Parcel contents alone do not show which type wrote them.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(email)
                writeString(givenName)
                writeString(surname)
                writeString(clientRemarks)
                writeString(localPaymentMethod)
            }
        }

        companion object CREATOR : Parcelable.Creator<Przelewy24PaymentMethod> {
            override fun createFromParcel(parcel: Parcel): Przelewy24PaymentMethod {
                return Przelewy24PaymentMethod(
                    email = parcel.readString()!!,
                    givenName = parcel.readString()!!,
                    surname = parcel.readString()!!,
                    clientRemarks = parcel.readString(),
                    localPaymentMethod = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Przelewy24PaymentMethod?> {
                return arrayOfNulls(size)
            }
        }
    }

    class PayUPaymentMethod(
        override val email: String
    ) : PaymentMethod(
        name = "PayUPayment",
        email = email
    ) {
        override val id: Int
            get() = PAYU

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(email)
        }

        companion object CREATOR : Parcelable.Creator<PayUPaymentMethod> {
            override fun createFromParcel(parcel: Parcel): PayUPaymentMethod {
                return PayUPaymentMethod(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PayUPaymentMethod?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The ids run from 0 to 5 with no gaps; CardPaymentMethod's companion repeats CARD with the
     * same value, so changing one means changing the other.
     */
    companion object {
        const val PAYPAL = 0
        const val CARD = 1
        const val GOOGLE_PAY = 2
        const val BLIK = 3
        const val PRZELEWY24 = 4
        const val PAYU = 5

        const val LOCAL_PAYMENT_BLIK = "blik"
        const val LOCAL_PAYMENT_PRZELEWY24 = "p24"

        /**
         * Maps an id back to its subclass name string, so getPaymentMethodNameById(3) returns
         * "BlikPayment"; any id outside 0..5, such as -1 or 6, gives "Unknown" instead of
         * throwing.
         */
        fun getPaymentMethodNameById(id: Int): String {
            return when (id) {
                PAYPAL -> "PayPalPayment"
                CARD -> "CardPayment"
                GOOGLE_PAY -> "GooglePayPayment"
                BLIK -> "BlikPayment"
                PRZELEWY24 -> "Przelewy24Payment"
                PAYU -> "PayUPayment"
                else -> "Unknown"
            }
        }
    }
}
