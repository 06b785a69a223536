package model

/** What the payment form holds of a card; the checkout reads it under its own names. */
class CardDetails(
    val cardNumber: String,
    val expirationMonth: String,
    val expirationYear: String,
    val cvv: String,
    val email: String,
    val cardType: String,
    val postalCode: String? = null,
    val holderName: String? = null,
) {
    /**
     * Read the constructor values each time; nothing is stored twice.
     */
    val number get() = cardNumber
    val expMonth get() = expirationMonth
    val expYear get() = expirationYear
}
