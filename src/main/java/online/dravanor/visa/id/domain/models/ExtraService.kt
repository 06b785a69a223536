package online.dravanor.visa.id.domain.models

/** A service the server offers with a photo (such as express handling); price is null when not given. */
data class ExtraService(
    val id: Int,
    val name: String,
    val type: String,
    val price: Double?
)
