package online.dravanor.visa.id.app.presentation.features.payment

import android.os.Bundle
import androidx.navigation.NavDirections
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.presentation.R

/** The checkout's actions (Safe Args form). */
object PaymentFragmentV2Directions {

    /** To the verified photo of a paid order. */
    class ActionPaymentFragmentToV2(
        private val documentType: DocumentType,
        private val photoData: PhotoData,
        private val makeAfterPaid: Boolean,
        private val sharedPhoto: Boolean,
    ) : NavDirections {
        private var paymentCompleted = false

        fun setPaymentCompleted(paymentCompleted: Boolean) = apply { this.paymentCompleted = paymentCompleted }

        override val actionId: Int get() = R.id.actionPaymentFragmentToV2

        override val arguments: Bundle
            get() = Bundle().apply {
                putParcelable("documentType", documentType)
                putParcelable("photoData", photoData)
                putBoolean("makeAfterPaid", makeAfterPaid)
                putBoolean("sharedPhoto", sharedPhoto)
                putBoolean("paymentCompleted", paymentCompleted)
            }
    }

    fun actionPaymentFragmentToV2(documentType: DocumentType, photoData: PhotoData, makeAfterPaid: Boolean, sharedPhoto: Boolean) =
        ActionPaymentFragmentToV2(documentType, photoData, makeAfterPaid, sharedPhoto)
}
