/*
 * Returns the ViewModelStore of the owner obtained at call time, so the owner is looked up on
 * every call rather than when this object is created.
 */
package online.dravanor.visa.id.app.presentation.features.purchase

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
