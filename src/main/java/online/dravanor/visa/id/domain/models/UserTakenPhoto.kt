/*
 * Carries a captured photo's id, path, document id, orientation and face data, and @Parcelize
 * makes it Parcelable so it can pass between Android components. Equality and hashing are
 * hand-written, so photos that match on the four identity fields act as one in sets and maps.
 */
package online.dravanor.visa.id.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserTakenPhoto(
    val id: Long,
    val path: String,
    val documentId: String,
    val orientation: String,
    val faceDetectedData: FaceDetectedData
) : Parcelable {

    // faceDetectedData takes no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserTakenPhoto) return false
        if (id != other.id) return false
        if (path != other.path) return false
        if (documentId != other.documentId) return false
        if (orientation != other.orientation) return false
        return true
    }

    /**
     * Hashes exactly the fields that equals compares, so equal photos always share a hash code.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + documentId.hashCode()
        result = 31 * result + orientation.hashCode()
        return result
    }
}
