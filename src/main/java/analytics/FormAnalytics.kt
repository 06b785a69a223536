/*
 * Sends form events to AnalyticsTracker: each PaymentFormEvent subclass fixes an event name and
 * passes its fields on as parameters. handleEvent, sendEvent and onEvent all end in tracker.track,
 * and reportError ends in trackError, so the three names differ only for their callers.
 */
package analytics

/**
 * Tracks what the user does on the app's forms (payment, delivery, onboarding, gift) as analytics
 * events, through [AnalyticsTracker].
 */
class FormAnalytics(private val tracker: AnalyticsTracker) {

    /** The forms' events. A field's state is "valid", "empty" or "invalid". */
    sealed class PaymentFormEvent(name: String, vararg params: Pair<String, Any?>) :
        AnalyticsTracker.Event(name, *params) {

        /**
         * Each field state is sent as given. For example, a cvv of "invalid" with the other fields
         * "valid" gives payment_form_invalid with five parameters besides type.
         */
        class CardValidationEvent(type: String, email: String, cardNumber: String, expiration: String, cvv: String) :
            PaymentFormEvent(
                "payment_form_invalid", "type" to type, "email" to email, "card_number" to cardNumber,
                "expiration" to expiration, "cvv" to cvv,
            )

        class FieldFocusEvent(field: String) : PaymentFormEvent("payment_field_focus", "field" to field)

        class PaymentErrorEvent(message: String) : PaymentFormEvent("payment_error", "message" to message)

        class FieldRequired(field: String) : PaymentFormEvent("field_required", "field" to field)

        class FormInvalid(name: String, street: String, zipCode: String, city: String, state: String) :
            PaymentFormEvent(
                "delivery_form_invalid", "name" to name, "street" to street, "zip_code" to zipCode,
                "city" to city, "state" to state,
            )

        /**
         * This has the same event name as AnalyticsTracker.Event.PermissionGranted, so both kinds
         * appear under one name in the records.
         */
        class PermissionGranted(permission: String) : PaymentFormEvent("permission_granted", "permission" to permission)

        class PermissionDenied(permission: String) : PaymentFormEvent("permission_denied", "permission" to permission)

        class GiftWebsiteOpened : PaymentFormEvent("gift_website_opened")
    }

    fun handleEvent(event: PaymentFormEvent) = tracker.track(event)

    fun sendEvent(event: PaymentFormEvent) = handleEvent(event)

    fun onEvent(event: PaymentFormEvent) = handleEvent(event)

    fun reportError(error: Throwable) = tracker.trackError(error)
}
