/*
 * A supplier function that returns the same fragment given at construction on every call.
 */
package online.dravanor.visa.id.app.presentation.features.camera

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
