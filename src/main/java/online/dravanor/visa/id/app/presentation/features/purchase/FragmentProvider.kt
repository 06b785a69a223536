/*
 * Function object that returns the same fragment on every call.
 */
package online.dravanor.visa.id.app.presentation.features.purchase

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
