/*
 * Holds a photo id with optional roll and pitch readings and optional correctness flags, and can
 * be passed through an Android Parcel. Parcel reads are positional, so writeToParcel and
 * Creator.createFromParcel must keep the same field order.
 */
package online.dravanor.visa.id.domain.models

import android.os.Parcel
import android.os.Parcelable

data class PhotoAdditionalData(
    val photoId: Long,
    val takenPhotoRoll: Double?,
    val takenPhotoPitch: Double?,

    val takenPhotoRollCorrect: Boolean?,
    val takenPhotoPitchCorrect: Boolean?,
    val takenPhotoWithinBounds: Boolean?,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(photoId)
        // Each nullable field is written as a presence int (0 for null, 1 for present), followed
        // by the value only when it is present; a null roll writes just 0.
        writeInt(if (takenPhotoRoll == null) 0 else 1);
        if (takenPhotoRoll != null) {
            writeDouble(takenPhotoRoll)
        }
        writeInt(if (takenPhotoPitch == null) 0 else 1);
        if (takenPhotoPitch != null) {
            writeDouble(takenPhotoPitch)
        }
        writeInt(if (takenPhotoRollCorrect == null) 0 else 1);
        if (takenPhotoRollCorrect != null) {
            // Booleans are stored as ints, 1 for true and 0 for false.
            writeInt(if (takenPhotoRollCorrect) 1 else 0)
        }
        writeInt(if (takenPhotoPitchCorrect == null) 0 else 1);
        if (takenPhotoPitchCorrect != null) {
            writeInt(if (takenPhotoPitchCorrect) 1 else 0)
        }
        writeInt(if (takenPhotoWithinBounds == null) 0 else 1);
        if (takenPhotoWithinBounds != null) {
            writeInt(if (takenPhotoWithinBounds) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<PhotoAdditionalData> {
        /**
         * Reads each presence int before its value; changing the argument order would shift values
         * into the wrong fields.
         */
        override fun createFromParcel(source: Parcel): PhotoAdditionalData =
            PhotoAdditionalData(
                source.readLong(),
                if (source.readInt() == 0) null else source.readDouble(),
                if (source.readInt() == 0) null else source.readDouble(),
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() == 0) null else source.readInt() != 0,
            )

        override fun newArray(size: Int): Array<PhotoAdditionalData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoAdditionalData> = Creator()
    }
}
