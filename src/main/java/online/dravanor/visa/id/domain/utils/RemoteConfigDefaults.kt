package online.dravanor.visa.id.domain.utils

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import online.dravanor.visa.id.domain.models.purchasefeature.PurchaseFeaturesJson

/**
 * Defaults of remote-config values that are built from the app's own models.
 */
object RemoteConfigDefaults {
    object defaultFeatures {
        /**
         * Encoded anew on every call with the default Json, not the app's configured instance.
         */
        fun value(): String = Json.encodeToString(PurchaseFeaturesJson.getDefault())
    }
}
