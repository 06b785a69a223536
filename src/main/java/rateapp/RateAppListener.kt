package rateapp

/** The host of the rate-app question: told when the question closes and when the user does not like the app. */
interface RateAppListener {
    fun closeRateAppOnlyQuestion()
    /**
     * This is the negative answer. Closing the question is reported separately.
     */
    fun dontLikeAppClicked()
}
