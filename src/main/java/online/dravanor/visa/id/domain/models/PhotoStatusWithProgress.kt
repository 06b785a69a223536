/*
 * Holds a parcelable snapshot of a document's photo status together with readiness flags, and
 * passes the overridden fields up to the PhotoStatus constructor. Small predicates sort the
 * helpdesk and payment status strings into groups. writeToParcel and CREATOR must handle fields in
 * the same order. Nullable ints and the delivery method carry a 0/1 presence marker, and rejection
 * reasons are stored as a count followed by their entries. sample builds a fixed instance in which
 * only the two status strings can be changed.
 */
package online.dravanor.visa.id.domain.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class PhotoStatusWithProgress(
    val documentId: Long,
    val documentLanguage: String,
    val documentAppName: Int,
    val previewReady: Boolean,
    val freePhotoReady: Boolean,
    val highQualityResultReady: Boolean,
    override val retake: Boolean,
    override val paymentStatus: String?,
    override val helpdeskStatus: String?,
    override val printStatus: String?,
    val newPhotoKey: String?,
    val seed: String?,
    override val corrected: Int?,
    override val oldRejectionReasons: List<String>,
    override val rejectionReasons: List<RejectionReason>,
    val photoKey: String?,
    override val shippingTime: String?,
    override val shortPhotoCodeUrl: String?,
    override val deliveredAt: String?,
    override val retakeCount: Int?,
    override val deliveryMethod: DeliveryMethod?
) : PhotoStatus(
    paymentStatus,
    helpdeskStatus,
    printStatus,
    corrected,
    oldRejectionReasons,
    rejectionReasons,
    shippingTime,
    shortPhotoCodeUrl,
    deliveredAt,
    retakeCount,
    retake,
    deliveryMethod
), Parcelable {
    /**
     * True only when helpdeskStatus is one of the four accepted values and paymentStatus is not
     * "FREE". For example, "AUTO_ACCEPTED" with a null paymentStatus gives true, because null !=
     * "FREE". A null helpdeskStatus always gives false.
     */
    fun canBeRemotePrinted() = listOf(
        "HUMAN_ACCEPTED",
        "HUMAN_CORRECTED",
        "CUSTOMER_ACCEPTED",
        "AUTO_ACCEPTED"
    ).contains(helpdeskStatus) && paymentStatus != "FREE"

    /**
     * Exact string match, so a null paymentStatus or a different letter case gives false.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun refunded() = listOf("REFUND", "TO_REFUND").contains(paymentStatus)

    /**
     * True for the two listed helpdesk states. Any other value, including null, gives false.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun rejectedByHuman() = listOf("HUMAN_REJECTED", "HUMAN_HOLD").contains(helpdeskStatus)

    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel step for step. Moving or adding a field on one
     * side only shifts every later read and gives wrong values or a crash.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(documentId)
        dest.writeString(documentLanguage)
        dest.writeInt(documentAppName)
        // Booleans are written as 1 or 0 and read back as "!= 0".
        dest.writeInt(if (previewReady) 1 else 0)
        dest.writeInt(if (freePhotoReady) 1 else 0)
        dest.writeInt(if (highQualityResultReady) 1 else 0)
        dest.writeInt(if (retake) 1 else 0)
        dest.writeString(paymentStatus)
        dest.writeString(helpdeskStatus)
        dest.writeString(printStatus)
        dest.writeString(newPhotoKey)
        dest.writeString(seed)
        // A nullable Int is written as a presence flag followed by the value. For example,
        // corrected = 3 writes 1 then 3, while null writes only 0, so the reader must check the
        // flag before reading the value.
        if (corrected == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(corrected)
        }
        dest.writeStringList(oldRejectionReasons)
        // The size is written first so the reader knows how many entries to rebuild. Each reason
        // then writes itself with its own writeToParcel.
        dest.writeInt(rejectionReasons.size)
        rejectionReasons.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(photoKey)
        dest.writeString(shippingTime)
        dest.writeString(shortPhotoCodeUrl)
        dest.writeString(deliveredAt)
        if (retakeCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(retakeCount)
        }
        // The delivery method uses the same presence flag, so that DeliveryMethod.CREATOR only
        // runs when a value was written.
        if (deliveryMethod == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deliveryMethod.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotoStatusWithProgress> {
            override fun createFromParcel(parcel: Parcel) = PhotoStatusWithProgress(
                documentId = parcel.readLong(),
                documentLanguage = parcel.readString()!!,
                documentAppName = parcel.readInt(),
                previewReady = parcel.readInt() != 0,
                freePhotoReady = parcel.readInt() != 0,
                highQualityResultReady = parcel.readInt() != 0,
                retake = parcel.readInt() != 0,
                paymentStatus = parcel.readString(),
                helpdeskStatus = parcel.readString(),
                printStatus = parcel.readString(),
                newPhotoKey = parcel.readString(),
                seed = parcel.readString(),
                corrected = if (parcel.readInt() == 0) null else parcel.readInt(),
                oldRejectionReasons = parcel.createStringArrayList(),
                rejectionReasons = buildList {
                    // Reads the count written by writeToParcel and rebuilds that many reasons
                    // through the parcelize-generated creator. A count of 0 yields an empty list.
                    repeat(parcel.readInt()) {
                        add(parcelableCreator<RejectionReason>().createFromParcel(parcel))
                    }
                },
                photoKey = parcel.readString(),
                shippingTime = parcel.readString(),
                shortPhotoCodeUrl = parcel.readString(),
                deliveredAt = parcel.readString(),
                retakeCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                deliveryMethod =
                if (parcel.readInt() == 0) null else DeliveryMethod.CREATOR.createFromParcel(parcel)
            )

            // Supplies an empty array of the requested size, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<PhotoStatusWithProgress?> =
                arrayOfNulls(size)
        }

        /**
         * Gives fixed field values in which only the two statuses vary. For example,
         * sample(helpdeskStatus = "HUMAN_ACCEPTED") makes canBeRemotePrinted true, because
         * paymentStatus defaults to "COMPLETED".
         */
        fun sample(
            helpdeskStatus: String = "TO_CHECK",
            paymentStatus: String = "COMPLETED"
        ) =
            PhotoStatusWithProgress(
                documentId = 5L,
                documentLanguage = "en",
                documentAppName = 1,
                previewReady = true,
                freePhotoReady = false,
                highQualityResultReady = true,
                retake = true,
                paymentStatus = paymentStatus,
                helpdeskStatus = helpdeskStatus,
                printStatus = "Printed",
                newPhotoKey = "ABC123",
                seed = "seed123",
                corrected = 1,
                oldRejectionReasons = listOf(),
                rejectionReasons = listOf(),
                photoKey = "XYZ789",
                shippingTime = "2 days",
                shortPhotoCodeUrl = "http://short.url",
                deliveredAt = "",
                retakeCount = 0,
                deliveryMethod = null
            )
    }
}
