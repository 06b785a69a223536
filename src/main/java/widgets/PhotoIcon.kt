package widgets

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import com.google.android.material.button.MaterialButton

/** Shows the user's photo (an image file) as the button's icon, [size] pixels high, before or after the text. */
fun MaterialButton.setPhotoIcon(imagePath: String, size: Float, atStart: Boolean) {
    // A file that cannot be decoded leaves the button's icon as it was.
    val bitmap = BitmapFactory.decodeFile(imagePath) ?: return
    icon = BitmapDrawable(resources, bitmap)
    iconSize = size.toInt()
    // A null tint keeps the photo's own colours instead of the button's icon tint.
    iconTint = null
    iconGravity = if (atStart) MaterialButton.ICON_GRAVITY_TEXT_START else MaterialButton.ICON_GRAVITY_TEXT_END
}
