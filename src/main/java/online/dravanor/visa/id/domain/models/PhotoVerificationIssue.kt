/*
 * Represents one photo verification check as a Parcelable value that is built from a
 * ValidationResult and can be sorted so failing checks come first. The companion factory copies
 * the server fields, the comparator orders issues for display, and CREATOR and writeToParcel must
 * use the same field order so an issue can be passed between Android components.
 */
package online.dravanor.visa.id.domain.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Comparator

data class PhotoVerificationIssue(
    val issue: String,
    val label: String,
    val isValid: Boolean,
    val icon: String,
    val isMandatory: Boolean,
    val canBeFixed: Boolean,
    val description: String = ""
) : Parcelable {

    companion object {
        /**
         * Copies the matching fields one to one and puts a fixed base address in front of the icon
         * value, so icon is expected to arrive as a relative path; description keeps its empty
         * default.
         */
        fun fromValidationResultModel(validationResultModel: ValidationResult): PhotoVerificationIssue {
            return PhotoVerificationIssue(
                validationResultModel.test,
                validationResultModel.label,
                validationResultModel.isValid,
                "https://api.sample-app.example" + validationResultModel.icon,
                validationResultModel.isMandatory,
                validationResultModel.canBeFixed
            )
        }

        // Orders by validity first; among invalid issues, unfixable ones come before fixable ones.
        fun getComparator(): Comparator<PhotoVerificationIssue> {
            // compareValues on Booleans puts false before true, so invalid issues come before
            // valid ones. Example: an invalid fixable issue against a valid one gives order -1.
            // Two invalid issues, one of them unfixable, fall through to the canBeFixed
            // comparison. Two valid issues compare equal.
            return Comparator { first, second ->
                val order = compareValues(first.isValid, second.isValid)
                if (order == 0 && !first.isValid) {
                    compareValues(first.canBeFixed, second.canBeFixed)
                } else {
                    order
                }
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PhotoVerificationIssue> =
            object : Parcelable.Creator<PhotoVerificationIssue> {
                override fun createFromParcel(parcel: Parcel): PhotoVerificationIssue {
                    // Reads the fields in exactly the order writeToParcel writes them; Booleans
                    // are stored as ints, and any non-zero value means true.
                    return PhotoVerificationIssue(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<PhotoVerificationIssue?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(issue)
        parcel.writeString(label)
        parcel.writeInt(if (isValid) 1 else 0)
        parcel.writeString(icon)
        parcel.writeInt(if (isMandatory) 1 else 0)
        parcel.writeInt(if (canBeFixed) 1 else 0)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }
}
