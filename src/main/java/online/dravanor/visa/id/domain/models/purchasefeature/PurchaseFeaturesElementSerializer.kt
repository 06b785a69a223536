/*
 * Converts a PurchaseFeaturesElement to and from a two-field structure. Both fields are written as
 * strings. On reading, the strings "true" and "false" become booleans, and any other value stays a
 * string.
 */
package online.dravanor.visa.id.domain.models.purchasefeature

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

object PurchaseFeaturesElementSerializer : KSerializer<PurchaseFeaturesElement> {
    override fun deserialize(decoder: Decoder): PurchaseFeaturesElement {
        return decoder.decodeStructure(descriptor) {
            // Fields absent from the input keep these empty-string defaults instead of raising an
            // error.
            var type = ""
            var available: Any = ""

            while (true) {
                val index = decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> type = decodeStringElement(descriptor, 0)
                    // This field is always read as a string; the boolean conversion happens after
                    // the loop.
                    1 -> available = decodeStringElement(descriptor, 1)
                    else -> throw IllegalStateException("Unexpected index: $index")
                }
            }
            // "true"/"false" become booleans, any other value stays a string
            val availableBool = when (available) {
                "true" -> true
                "false" -> false
                else -> available
            }

            PurchaseFeaturesElement(
                available = availableBool,
                type = type
            )
        }
    }

    override fun serialize(encoder: Encoder, value: PurchaseFeaturesElement) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.type)
            // Booleans are written through toString, so true becomes "true", which deserialize
            // turns back into true; a string such as "canBePrinted" passes through unchanged both
            // ways.
            encodeStringElement(descriptor, 1, value.available.toString())
        }
    }

    /**
     * Element indices 0 and 1 here must match the indices used in deserialize and serialize.
     */
    override val descriptor = buildClassSerialDescriptor("PurchaseFeatureElements") {
        element("type", String.serializer().descriptor)
        element("available", buildClassSerialDescriptor("Any"))
    }
}
