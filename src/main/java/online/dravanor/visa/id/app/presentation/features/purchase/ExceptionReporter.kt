/*
 * Coroutine exception handler that wraps each uncaught exception in a new Exception, with the
 * original as its cause, and reports it through the purchase fragment's crashReporter. It
 * registers under the CoroutineExceptionHandler key.
 */
package online.dravanor.visa.id.app.presentation.features.purchase

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ExceptionReporter(
    private val fragment: PurchaseFragmentV2,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val wrapped = Exception(exception)
        fragment.crashReporter.report(wrapped)
    }
}
