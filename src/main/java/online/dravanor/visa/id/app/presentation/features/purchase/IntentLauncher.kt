/*
 * Callback that, given true, builds a share intent for its option and starts it for a result under
 * the fragment's share request code. False or a null intent does nothing.
 */
package online.dravanor.visa.id.app.presentation.features.purchase

import nj.ShareOption

class IntentLauncher(
    private val fragment: PurchaseFragmentV2,
    private val item: ShareOption,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (value) {
            val intent = fragment.buildShareIntent(item)
            if (intent != null) {
                fragment.startActivityForResult(intent, fragment.shareRequestCodeOf)
            }
        }
    }
}
