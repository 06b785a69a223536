/*
 * Result wrapper where Success holds an item and Error holds an ErrorModel.
 */
package online.dravanor.visa.id.domain.models

sealed class ErrorableObjectContainer<out T> {
    class Success<T : Any>(val item: T) : ErrorableObjectContainer<T>()
    /**
     * Preset Error subclass with status 500, which is why Error is open.
     */
    object PhotoNotFoundError : Error(ErrorModel.GeneralErrorModel(500, "Photo not found"))
    open class Error(val error: ErrorModel) : ErrorableObjectContainer<Nothing>()
}
