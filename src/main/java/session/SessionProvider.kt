package session

import java.util.UUID

/** The app's session: one id for the life of the process, given to the view models that log with it. */
class SessionProvider private constructor(private val id: String) {

    fun id(): String = id

    companion object {
        /**
         * The id is created on the first get, once per process. lazy is synchronized, so all
         * threads get the same id.
         */
        private val current by lazy { SessionProvider(UUID.randomUUID().toString()) }

        @JvmStatic
        fun get(): SessionProvider = current
    }
}
