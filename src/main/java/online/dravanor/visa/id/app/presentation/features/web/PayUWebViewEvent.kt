package online.dravanor.visa.id.app.presentation.features.web

/** How the PayU page ended: the payment went through, or the user left it. */
enum class PayUWebViewEvent { Success, Cancelled }
