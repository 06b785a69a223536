/*
 * Carries a purchase's document type, optional product type and quantity, and is parcelable so it
 * can travel between Android components. toBundle turns the document's id, name and type into item
 * fields, adds the product variant when one is set, then picks a price by product type.
 */
package online.dravanor.visa.id.domain.models

import android.os.Bundle
import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
data class PurchaseProductAnalyticsDetails(
    val documentType: DocumentType,
    val productType: ProductType?,
    val quantity: Int = 1
) : Parcelable {
    fun toBundle(): Bundle {
        return Bundle().apply {
            putString("item_id", documentType.documentId)
            putString("item_name", documentType.documentName)
            putString("item_category", documentType.documentType)
            
            // The item_variant key is left out entirely when productType is null, rather than
            // stored as an empty value.
            productType?.let {
                putString("item_variant", it.analyticsName)
            }

            // Printouts are charged with delivery, everything else at the base price
            val amount = when (productType) {
                null, ProductType.SELF_PRINTOUT -> documentType.price
                ProductType.PRINTOUT -> documentType.priceWithDelivery
            }

            // No price key is written when the chosen amount is null; otherwise it goes through
            // its string form, so a value of 9.99 lands as the Double 9.99.
            amount?.let {
                putDouble("price", BigDecimal(it.toString()).toDouble())
            }
        }
    }
}
