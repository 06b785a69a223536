/*
 * A one-shot layout listener: on the view's next layout change it crops the bitmap to the blurred
 * background's proportions and shows a blurred copy there.
 */
package online.dravanor.visa.id.app.presentation.features.camera

import android.graphics.Bitmap
import android.view.View
import com.google.android.renderscript.Toolkit
import online.dravanor.visa.id.utils.PhotoCropping

class CropOnLayoutListener(
    private val fragment: CameraFragmentV2,
    private val bitmap: Bitmap,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Unregisters first, so the crop and blur run once rather than on every layout pass.
        view.removeOnLayoutChangeListener(this)
        val scale = fragment.calculateCropScale()
        val cropped = PhotoCropping(fragment.requireContext()).cropToHeight(
            bitmap,
            fragment.binding.ivBlurredBackground.height / (fragment.binding.previewContainer.height * scale),
            scale,
        )
        fragment.binding.ivBlurredBackground.setImageBitmap(Toolkit.blur(cropped, 10))
    }
}
