package billing

import settings.AppSettings

/** The segment the user falls in: first-time, premium or any other. */
class UserStatus(private val settings: AppSettings) {

    /** A user who has not opened the document chooser yet. */
    fun isFirst(): Boolean = settings.isNewUser()

    /** The app has no billing for a premium plan, so no user is premium. */
    fun isPremium(): Boolean = false

    /**
     * Since isPremium is always false, this is every user who has opened the chooser.
     */
    fun isOther(): Boolean = !isFirst() && !isPremium()
}
