package online.dravanor.visa.id.app.presentation.components

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import java.io.File
import online.dravanor.visa.id.presentation.R

/**
 * The photo on the purchase screen: the user's photo (ivUserPhoto, a child in the layout), how many
 * fit on a printout, and a promo badge (tvPromoBadge).
 */
class PhotoPreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** Shows the photo at [photoPath]; with [canBePrinted], the printout's count of photos too. */
    fun setPhoto(photoPath: String?, documentUrl: String, photosOnPrintout: Int, canBePrinted: Boolean) {
        val photo = findViewById<ImageView>(R.id.ivUserPhoto)!!
        photo.contentDescription = documentUrl
        // A null path, a missing file or an undecodable one leaves the current image as it was.
        photoPath?.let(::File)?.takeIf { it.exists() }?.let { BitmapFactory.decodeFile(it.path) }?.let(photo::setImageBitmap)
        findViewById<TextView>(R.id.tvPhotosOnPrintout)!!.apply {
            // The count is shown only for a printable photo with at least one photo per printout.
            visibility = if (canBePrinted && photosOnPrintout > 0) View.VISIBLE else View.GONE
            // The text is filled even when hidden; the count picks the plural form, e.g. one photo
            // against 3 photos.
            text = resources.getQuantityString(R.plurals.additional_printout_photos_count, photosOnPrintout, photosOnPrintout)
        }
    }

    /** Shows the promo's discount, e.g. "-20%". */
    fun setPromo(discountPercent: Int) {
        // The badge is only ever shown here, never hidden again.
        findViewById<TextView>(R.id.tvPromoBadge)!!.apply {
            text = context.getString(R.string.purchase_promo_badge, discountPercent)
            visibility = View.VISIBLE
        }
    }
}
