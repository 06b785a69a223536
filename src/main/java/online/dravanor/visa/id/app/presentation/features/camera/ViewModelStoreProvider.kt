/*
 * Supplies the view model store of whichever owner the producer returns, calling the producer on
 * every invoke.
 */
package online.dravanor.visa.id.app.presentation.features.camera

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
