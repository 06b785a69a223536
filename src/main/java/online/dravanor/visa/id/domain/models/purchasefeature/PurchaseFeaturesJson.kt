/*
 * Describes which purchase features are available in each of five offer tiers, and provides a
 * fixed default set built in code. PurchaseFeaturesJson holds one list of PurchaseFeaturesElement
 * per tier. Each element goes through PurchaseFeaturesElementSerializer, so its available value is
 * a Boolean or a plain string. getDefault builds the same structure directly, so it does not
 * depend on decoding any input.
 */
package online.dravanor.visa.id.domain.models.purchasefeature

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Two tiers are mapped to snake_case keys with SerialName; the other three use their property
 * names as JSON keys. No property has a default value, so kotlinx.serialization requires all five
 * keys when decoding.
 */
@Serializable
data class PurchaseFeaturesJson(
    @SerialName("delivery_premium")
    val deliveryPremium: List<PurchaseFeaturesElement>,
    val free: List<PurchaseFeaturesElement>,
    @SerialName("free_without_available")
    val freeWithoutAvailable: List<PurchaseFeaturesElement>,
    val premium: List<PurchaseFeaturesElement>,
    val share: List<PurchaseFeaturesElement>
){
    companion object{
        /**
         * Returns a new instance on every call, with each list in the order written. In free,
         * guarantee is false and the other five features are true. premium and deliveryPremium
         * mark all six of those features true, and premium alone adds template with the string
         * "canBePrinted" instead of a boolean. freeWithoutAvailable sets only high_resolution to
         * false, and share lists four features, all true.
         */
        fun getDefault(): PurchaseFeaturesJson {
            // Arguments are named, so their order here can differ from the constructor's without
            // effect. When serialized, template's available is written as "canBePrinted" and reads
            // back as the same string, whereas true and false read back as Booleans.
            return PurchaseFeaturesJson(
                free = listOf(
                    PurchaseFeaturesElement(
                        available = false,
                        type = "guarantee"
                    ),
                    PurchaseFeaturesElement(
                        available = true,
                        type = "automatic_verification"
                    ),
                    PurchaseFeaturesElement(
                        available = true,
                        type = "extra_verification"
                    ),
                    PurchaseFeaturesElement(
                        available = true,
                        type = "cropping"
                    ),
                    PurchaseFeaturesElement(
                        available = true,
                        type = "high_resolution"
                    ),
                    PurchaseFeaturesElement(
                        available = true,
                        type = "background_removal"
                    )
                ),
                share = listOf(
                    PurchaseFeaturesElement(
                        available = true,
                        type = "automatic_verification"
                    ),
                    PurchaseFeaturesElement(
                        available = true,
                        type = "cropping"
                    ),
                    PurchaseFeaturesElement(
                        available = true,
                        type = "high_resolution"
                    ),
                    PurchaseFeaturesElement(
                        available = true,
                        type = "background_removal"
                    )
                ),
                freeWithoutAvailable = listOf(
                    PurchaseFeaturesElement(
                        available = true,
                        type = "automatic_verification"
                    ),
                    PurchaseFeaturesElement(
                        available = true,
                        type = "cropping"
                    ),
                    PurchaseFeaturesElement(
                        available = true,
                        type = "background_removal"
                    ),
                    PurchaseFeaturesElement(
                        available = false,
                        type = "high_resolution"
                    )
                ),
                premium = listOf(
                    PurchaseFeaturesElement(
                        available = true,
                        type = "guarantee"
                    ),
                    PurchaseFeaturesElement(
                        available = true,
                        type = "automatic_verification"
                    ),
                    PurchaseFeaturesElement(
                        available = true,
                        type = "extra_verification"
                    ),
                    PurchaseFeaturesElement(
                        available = true,
                        type = "cropping"
                    ),
                    PurchaseFeaturesElement(
                        available = true,
                        type = "high_resolution"
                    ),
                    PurchaseFeaturesElement(
                        available = true,
                        type = "background_removal"
                    ),
                    PurchaseFeaturesElement(
                        available = "canBePrinted",
                        type = "template"
                    )
                ),
                deliveryPremium = listOf(
                    PurchaseFeaturesElement(
                        available = true,
                        type = "guarantee"
                    ),
                    PurchaseFeaturesElement(
                        available = true,
                        type = "automatic_verification"
                    ),
                    PurchaseFeaturesElement(
                        available = true,
                        type = "extra_verification"
                    ),
                    PurchaseFeaturesElement(
                        available = true,
                        type = "cropping"
                    ),
                    PurchaseFeaturesElement(
                        available = true,
                        type = "high_resolution"
                    ),
                    PurchaseFeaturesElement(
                        available = true,
                        type = "background_removal"
                    )
                )
            )
        }
    }
}
