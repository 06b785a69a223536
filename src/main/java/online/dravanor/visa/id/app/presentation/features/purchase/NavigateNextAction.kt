/*
 * Decides where the purchase screen goes: forward to the next destination or back up the stack.
 * The choice depends on the fragment's arguments and its purchase config.
 */
package online.dravanor.visa.id.app.presentation.features.purchase

import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import cj.PurchaseFragmentArgs
import helpers.buildNavOptions
import helpers.navigateSafely

class NavigateNextAction(
    private val fragment: PurchaseFragmentV2,
) {
    operator fun invoke() {
        val arguments = PurchaseFragmentArgs.fromBundle(fragment.requireArguments())
        // It goes forward only when proceedOnClose is set and purchaseOptionsMode is none of 0, 3
        // or 4. For example, proceedOnClose true with mode 1 navigates forward, while mode 3 or
        // proceedOnClose false navigates up. The config is read again for each comparison.
        if (arguments.proceedOnClose &&
            fragment.purchaseConfigOf.config().purchaseOptionsMode != 0L &&
            fragment.purchaseConfigOf.config().purchaseOptionsMode != 3L &&
            fragment.purchaseConfigOf.config().purchaseOptionsMode != 4L
        ) {
            // The next destination receives the fragment's photo data and document type.
            val action = PurchaseFragmentDirections.actionPurchaseFragmentToNext(
                fragment.photoDataOf,
                fragment.documentTypeOf,
            )
            navigateSafely(
                fragment.findNavController(),
                action,
                buildNavOptions(),
            )
        } else {
            NavHostFragment.findNavController(fragment).navigateUp()
        }
    }
}
