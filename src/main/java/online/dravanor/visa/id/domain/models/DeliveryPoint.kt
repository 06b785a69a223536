/*
 * Holds one delivery point's id, coordinates, address and optional service, location,
 * opening-hours and state text as an immutable value. kotlinx.serialization can encode it, and
 * Parcelize lets Android pass it between components in a Parcel.
 */
package online.dravanor.visa.id.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Delivery point information
 */
@Serializable
@Parcelize
data class DeliveryPoint(
    val id: Int,
    val serviceName: String?,
    val externalId: String?,
    val latitude: Double,
    val longitude: Double,
    val location: String?,
    val street: String,
    val city: String,
    val postCode: String,
    val openingHours: String?,
    val state: String?,
) : Parcelable {
    companion object {
        /**
         * Returns a fixed instance with every nullable field filled and both coordinates at 0.0.
         */
        fun sample(): DeliveryPoint = DeliveryPoint(
            id = 1,
            serviceName = "walmart",
            externalId = "externalId",
            latitude = 0.0,
            longitude = 0.0,
            location = "location",
            street = "street",
            city = "city",
            postCode = "postCode",
            openingHours = "openingHours",
            state = "state",
        )
    }
}
