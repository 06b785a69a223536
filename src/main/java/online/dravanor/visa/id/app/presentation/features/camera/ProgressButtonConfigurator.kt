/*
 * Fills progress-button parameters with the please-wait text and a white progress colour; the
 * fragment must be attached when this runs, because requireContext throws otherwise.
 */
package online.dravanor.visa.id.app.presentation.features.camera

import androidx.core.content.ContextCompat
import com.github.razir.progressbutton.ProgressParams
import online.dravanor.visa.id.presentation.R

class ProgressButtonConfigurator(private val fragment: CameraFragmentV2) : (ProgressParams) -> Unit {
    override fun invoke(params: ProgressParams) {
        params.buttonTextRes = R.string.please_wait
        params.progressColor = ContextCompat.getColor(
            fragment.requireContext(),
            R.color.white
        )
    }
}
