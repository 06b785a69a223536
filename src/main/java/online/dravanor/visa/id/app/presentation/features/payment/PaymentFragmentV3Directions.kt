package online.dravanor.visa.id.app.presentation.features.payment

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PhotoData
import online.dravanor.visa.id.presentation.R

/** Checkout V3's actions (Safe Args form). */
object PaymentFragmentV3Directions {

    /** To the verified photo of a paid order (the global action toOrder). */
    fun toOrder(documentType: DocumentType, photoData: PhotoData, makeAfterPaid: Boolean, isOneClickOrder: Boolean, paymentCompleted: Boolean): NavDirections =
        object : NavDirections {
            override val actionId = R.id.toOrder
            override val arguments = bundleOf(
                "documentType" to documentType, "photoData" to photoData, "makeAfterPaid" to makeAfterPaid,
                "isOneClickOrder" to isOneClickOrder, "paymentCompleted" to paymentCompleted,
            )
        }
}
