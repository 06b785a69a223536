/*
 * Serializable record of an app UUID and a string-to-string data map.
 */
package online.dravanor.visa.id.data.api.model

import java.util.HashMap
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps both properties to the JSON keys app_uuid and app_data.
 */
@Serializable
data class StoreInstallationInfoModel(
    @SerialName("app_uuid") val appUuid: String,
    @SerialName("app_data") val appData: HashMap<String, String>,
)
