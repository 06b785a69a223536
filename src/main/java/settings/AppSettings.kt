package settings

import android.content.Context
import android.content.SharedPreferences
import java.util.Locale
import kotlinx.serialization.json.Json
import online.dravanor.visa.id.domain.models.AddressModel
import online.dravanor.visa.id.domain.models.Country
import online.dravanor.visa.id.domain.models.promo.PromoModel

/**
 * The app's settings, kept in SharedPreferences so they outlive the process. The promo is stored
 * as JSON.
 */
class AppSettings(context: Context) {

    /**
     * The file is private to this app. LocaleManager reads it through its own AppSettings
     * instance.
     */
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun setSkipOnboarding(skipOnboarding: Boolean) =
        write { putBoolean(KEY_SKIP_ONBOARDING, skipOnboarding) }

    fun skipOnboarding(): Boolean = prefs.getBoolean(KEY_SKIP_ONBOARDING, false)

    fun setOnboardingShown(shown: Boolean) = write { putBoolean(KEY_ONBOARDING_SHOWN, shown) }

    /**
     * One promo is stored at a time. Setting a new one overwrites any stored promo.
     */
    fun setPromo(promo: PromoModel) =
        write { putString(KEY_PROMO, json.encodeToString(PromoModel.serializer(), promo)) }

    /** The stored promo, or null when none was stored or the stored text no longer decodes. */
    fun currentPromo(): PromoModel? = prefs.getString(KEY_PROMO, null)?.let {
        // Text that fails to decode reads as no promo instead of throwing.
        runCatching { json.decodeFromString(PromoModel.serializer(), it) }.getOrNull()
    }

    /**
     * This is also true for an expired promo. It checks only that a stored promo decodes.
     */
    fun isPromoApplied(): Boolean = currentPromo() != null

    fun setMockNotificationMinutes(minutes: Int) =
        write { putInt(KEY_MOCK_NOTIFICATION_MINUTES, minutes) }

    /** Minutes after which the test config wants reminders to fire; 0 when none was set. */
    fun mockNotificationMinutes(): Int = prefs.getInt(KEY_MOCK_NOTIFICATION_MINUTES, 0)

    fun setCloseButtonOnToast(enable: Boolean) =
        write { putBoolean(KEY_CLOSE_BUTTON_ON_TOAST, enable) }

    fun closeButtonOnToast(): Boolean = prefs.getBoolean(KEY_CLOSE_BUTTON_ON_TOAST, false)

    /** A new user is one who has not opened the document chooser yet. */
    fun isNewUser(): Boolean = !prefs.getBoolean(KEY_CHOOSER_OPENED, false)

    /**
     * Once this is set, isNewUser returns false.
     */
    fun markChooserOpened() = write { putBoolean(KEY_CHOOSER_OPENED, true) }

    fun setPrinterSource(source: String) = write { putString(KEY_PRINTER_SOURCE, source) }

    fun printerSource(): String? = prefs.getString(KEY_PRINTER_SOURCE, null)

    /** Index of the share option to preselect; the first one until another is stored. */
    fun selectedShareOption(): Int = prefs.getInt(KEY_SHARE_OPTION, 0)

    fun isReviewPending(): Boolean = prefs.getBoolean(KEY_REVIEW_PENDING, false)

    fun setReviewPending(pending: Boolean) = write { putBoolean(KEY_REVIEW_PENDING, pending) }

    fun saveToken(token: String) = write { putString(KEY_TOKEN, token) }

    fun token(): String? = prefs.getString(KEY_TOKEN, null)

    /** The language the user picked in the app, or null to follow the device. */
    fun getAppLocale(): Locale? =
        prefs.getString(KEY_APP_LOCALE, null)?.let { Locale.forLanguageTag(it) }

    /**
     * The locale is stored as a language tag, for example "pt-BR", and read back with
     * forLanguageTag.
     */
    fun setAppLocale(locale: Locale) = write { putString(KEY_APP_LOCALE, locale.toLanguageTag()) }

    fun setCountry(country: Country) =
        write { putString(KEY_COUNTRY, json.encodeToString(Country.serializer(), country)) }

    /** The country the user picked, or null when none was picked. */
    fun getCountry(): Country? = prefs.getString(KEY_COUNTRY, null)?.let {
        // A stored country that fails to decode reads as none.
        runCatching { json.decodeFromString(Country.serializer(), it) }.getOrNull()
    }

    /** The country the user picked, as the delivery form reads it. */
    val selectedCountry: Country? get() = getCountry()

    /** The last delivery address the user sent, to prefill the delivery form. */
    var deliveryAddress: AddressModel?
        get() = prefs.getString(KEY_DELIVERY_ADDRESS, null)?.let {
            // An address that fails to decode reads as none. Setting null removes the key, since
            // putString with null acts as remove.
            runCatching { json.decodeFromString(AddressModel.serializer(), it) }.getOrNull()
        }
        set(value) = write { putString(KEY_DELIVERY_ADDRESS, value?.let { json.encodeToString(AddressModel.serializer(), it) }) }
    /** The payment method chosen last at checkout (0 PayPal, 1 card, 2 Google Pay), or -1. */
    fun lastPaymentMethod(): Int = prefs.getInt(KEY_PAYMENT_METHOD, -1)

    /**
     * The values are the same as lastPaymentMethod's: 0 PayPal, 1 card, 2 Google Pay.
     */
    fun saveLastPaymentMethod(method: Int) = write { putInt(KEY_PAYMENT_METHOD, method) }

    /** The e-mail of the last payment. */
    val savedEmail: String get() = prefs.getString(KEY_EMAIL, null).orEmpty()

    /**
     * This is saved after each recorded payment, so savedEmail holds the last payer's address. It
     * is empty before any payment.
     */
    fun saveEmail(email: String) = write { putString(KEY_EMAIL, email) }

    /** The number of the photo last shown on the verified photo screen; the gift screen offers it. */
    fun getPhotoNumber(): String = prefs.getString(KEY_PHOTO_NUMBER, null).orEmpty()

    fun setPhotoNumber(number: String) = write { putString(KEY_PHOTO_NUMBER, number) }

    /** The user's answer to the personalised-ads question; null before it was asked. */
    fun personalizedAdsEnabled(): Boolean? =
        if (prefs.contains(KEY_PERSONALIZED_ADS)) prefs.getBoolean(KEY_PERSONALIZED_ADS, false) else null

    /**
     * Once this is set, personalizedAdsEnabled no longer returns null.
     */
    fun setPersonalizedAdsEnabled(enabled: Boolean) = write { putBoolean(KEY_PERSONALIZED_ADS, enabled) }

    /** Whether the user answered the rate-app question. */
    fun isRateAppAnswered(): Boolean = prefs.getBoolean(KEY_RATE_APP_ANSWERED, false)

    fun setRateAppAnswered(answered: Boolean) = write { putBoolean(KEY_RATE_APP_ANSWERED, answered) }
    /**
     * These give raw access by any key in the same file as the settings above, so a caller's key
     * must not reuse one of the names below.
     */
    fun getBoolean(key: String, default: Boolean = false): Boolean = prefs.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) = write { putBoolean(key, value) }

    fun contains(key: String): Boolean = prefs.contains(key)

    fun remove(key: String) = write { remove(key) }

    /**
     * Each write collects its changes in one editor and applies them together.
     */
    private inline fun write(change: SharedPreferences.Editor.() -> Unit) {
        val editor = prefs.edit()
        editor.change()
        // apply saves in memory at once and on disk later, without blocking the caller.
        editor.apply()
    }

    private companion object {
        const val PREFS_NAME = "app_settings"
        const val KEY_SKIP_ONBOARDING = "skip_onboarding"
        const val KEY_ONBOARDING_SHOWN = "onboarding_shown"
        const val KEY_PROMO = "promo"
        const val KEY_MOCK_NOTIFICATION_MINUTES = "mock_notification_minutes"
        const val KEY_CLOSE_BUTTON_ON_TOAST = "close_button_on_toast"
        const val KEY_CHOOSER_OPENED = "chooser_opened"
        const val KEY_PRINTER_SOURCE = "printer_source"
        const val KEY_SHARE_OPTION = "selected_share_option"
        const val KEY_REVIEW_PENDING = "review_pending"
        const val KEY_TOKEN = "push_token"
        const val KEY_APP_LOCALE = "app_locale"
        const val KEY_COUNTRY = "country"
        const val KEY_DELIVERY_ADDRESS = "delivery_address"
        const val KEY_PAYMENT_METHOD = "last_payment_method"
        const val KEY_EMAIL = "payment_email"
        const val KEY_PHOTO_NUMBER = "photo_number"
        const val KEY_PERSONALIZED_ADS = "personalized_ads"
        const val KEY_RATE_APP_ANSWERED = "rate_app_answered"

        /**
         * Keys the models don't have are skipped, so stored JSON with extra keys still decodes.
         */
        val json = Json { ignoreUnknownKeys = true }
    }
}
