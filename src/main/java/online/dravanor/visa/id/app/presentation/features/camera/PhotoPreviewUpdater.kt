/*
 * Syncs the taken-photo view with an optional photo: null hides and clears it, and otherwise the
 * file at the photo's path is decoded for both the fragment's preview and the view.
 */
package online.dravanor.visa.id.app.presentation.features.camera

import android.graphics.BitmapFactory
import databinding.CameraBinding
import online.dravanor.visa.id.domain.models.UserTakenPhoto

class PhotoPreviewUpdater(private val binding: CameraBinding, private val fragment: CameraFragmentV2) {
    suspend operator fun invoke(photo: UserTakenPhoto?) {
        if (photo == null) {
            binding.ivTakenPhoto.setImageDrawable(null)
            binding.ivTakenPhoto.visibility = android.view.View.GONE
        } else {
            binding.ivTakenPhoto.visibility = android.view.View.VISIBLE
            val selectedBitmap = BitmapFactory.decodeFile(photo.path)
            fragment.setPreviewBitmap(selectedBitmap)
            // The file is decoded a second time, so the view gets its own Bitmap instance rather
            // than the preview's.
            val bitmap = BitmapFactory.decodeFile(photo.path)
            binding.ivTakenPhoto.setImageBitmap(bitmap)
        }
    }
}
