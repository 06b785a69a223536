package card

import com.braintreepayments.cardform.utils.CardType

/** The brand icon of a card type (card-form's art); none while the type is unknown. */
object CardIconMapper {
    /**
     * takeIf keeps the resource only for a recognised type. UNKNOWN gives null.
     */
    @JvmStatic
    fun getIconResource(type: CardType): Int? = type.frontResource.takeIf { type != CardType.UNKNOWN }
}
