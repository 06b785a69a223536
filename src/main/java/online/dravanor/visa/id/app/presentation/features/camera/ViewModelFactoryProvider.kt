/*
 * Supplies the factory used for CameraViewModel: each invoke calls the owner producer afresh and
 * passes on its owner, the qualifier, the fragment-derived value and the still-unevaluated
 * parameter and scope functions.
 */
package online.dravanor.visa.id.app.presentation.features.camera

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val qualifier: bn.a_2?,
    private val parameters: () -> Any?,
    private val scope: () -> Any?,
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = om.a_2.a(
        ownerProducer(),
        CameraViewModel::class,
        qualifier,
        parameters,
        scope,
        km.a_2.a(fragment),
    )
}
