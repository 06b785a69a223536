package online.dravanor.visa.id.domain.models.promo

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateSerializer : KSerializer<Date> {
    /**
     * The pattern carries no zone, so the default time zone of the device is used both to parse
     * and to format. A string such as "31.12.2024 23:59" therefore gives a different instant on
     * devices set to other zones.
     */
    // A new formatter for each use: SimpleDateFormat is not safe to share between threads.
    private val dateFormat get() = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US)

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Date {
        val dateString = decoder.decodeString()
        // A string that does not match the pattern makes parse throw ParseException.
        return dateFormat.parse(dateString)
    }

    override fun serialize(encoder: Encoder, value: Date) {
        val dateString = dateFormat.format(value)
        encoder.encodeString(dateString)
    }
}
