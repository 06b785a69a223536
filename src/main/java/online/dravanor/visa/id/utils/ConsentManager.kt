package online.dravanor.visa.id.utils

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import settings.AppSettings

/** Whether to ask the user about personalised ads: the consent service says it is required and the user has not answered. */
class ConsentManager(private val context: Context, private val settings: AppSettings) {

    /**
     * A null answer means the user never chose. A stored true or false skips the prompt even when
     * consent is required.
     */
    fun shouldAskForConsent(): Boolean =
        UserMessagingPlatform.getConsentInformation(context).getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED &&
            settings.personalizedAdsEnabled() == null
}
