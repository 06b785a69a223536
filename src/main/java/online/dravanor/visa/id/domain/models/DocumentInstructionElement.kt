/*
 * Models one photo instruction item in two forms: one holds an Int imagePath plus an id, the other
 * a String imagePath. Both carry a flag for whether the photo is a correct example. Each form
 * writes its fields to a Parcel, and its CREATOR reads them back in the same order, so the two
 * must stay in step.
 */
package online.dravanor.visa.id.domain.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Each subclass passes its private correctPhoto up here, so callers can read the flag without
 * knowing the form.
 */
sealed class DocumentInstructionElement(val isExampleOfCorrectPhoto: Boolean) : Parcelable {

    data class LocalDocumentInstructionElement(
        val id: String,
        val name: String,
        val tip: String?,
        val imagePath: Int,
        private val correctPhoto: Boolean
    ) : DocumentInstructionElement(correctPhoto) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(tip)
            parcel.writeInt(imagePath)
            // The Boolean is written as 1 or 0, and any nonzero value reads back as true.
            parcel.writeInt(if (correctPhoto) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<LocalDocumentInstructionElement> {
            /**
             * Reads id, name, tip, imagePath, then the flag; a null id or name makes the !! throw.
             */
            override fun createFromParcel(parcel: Parcel) = LocalDocumentInstructionElement(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<LocalDocumentInstructionElement>(size)
        }
    }

    data class RemoteDocumentInstructionElement(
        val name: String,
        val tip: String?,
        val imagePath: String,
        private val correctPhoto: Boolean
    ) : DocumentInstructionElement(correctPhoto) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(tip)
            parcel.writeString(imagePath)
            parcel.writeInt(if (correctPhoto) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<RemoteDocumentInstructionElement> {
            /**
             * Here imagePath is the third value read and must not be null, unlike tip.
             */
            override fun createFromParcel(parcel: Parcel) = RemoteDocumentInstructionElement(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<RemoteDocumentInstructionElement>(size)
        }
    }
}
