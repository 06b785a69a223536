package analytics

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** App-wide stream of errors that are worth tracking but not worth a crash. */
object ErrorFlows {

    /**
     * There is no replay and there are 16 buffered slots. When collectors fall behind, the oldest
     * errors are dropped, so report never waits.
     */
    private val errors = MutableSharedFlow<Throwable>(
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /** Errors reported from now on; earlier ones are not replayed. */
    fun errors(): Flow<Throwable> = errors.asSharedFlow()

    /** Hands [error] to the collectors of [errors]; never blocks. */
    fun report(error: Throwable) {
        // With no collector, the error is lost.
        errors.tryEmit(error)
    }
}
