/*
 * Produces the ViewModelProvider.Factory for PurchaseViewModel on demand. Each call obtains the
 * owner from ownerProducer and passes it to om.a_2.a along with the PurchaseViewModel class, the
 * stored qualifier, the parameter and extras producers, and km.a_2.a applied to the fragment.
 * Whatever that call returns is returned as the factory.
 */
package online.dravanor.visa.id.app.presentation.features.purchase

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelFactoryProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: bn.a_2,
    private val parameters: () -> Any?,
    private val extras: () -> CreationExtras,
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return om.a_2.a(
            ownerProducer(),
            PurchaseViewModel::class,
            qualifier,
            parameters,
            extras,
            km.a_2.a(fragment),
        )
    }
}
