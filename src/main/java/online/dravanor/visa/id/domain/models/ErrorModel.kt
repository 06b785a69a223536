/*
 * Error variants that all expose an info message; the general and payment variants also carry a
 * status and are serializable.
 */
package online.dravanor.visa.id.domain.models

import kotlinx.serialization.Serializable

@Serializable
abstract class ErrorModel {
    abstract val info: String

    @Serializable
    class GeneralErrorModel(
        val status: Int,
        override val info: String,
    ) : ErrorModel()

    @Serializable
    class PaymentError(
        val merchant: String?,
        val paymentErrorCode: String?,
        val paymentErrorDesc: String?,
        val status: Int,
        override val info: String,
    ) : ErrorModel()

    class NetworkError(
        override val info: String
    ) : ErrorModel()
}
