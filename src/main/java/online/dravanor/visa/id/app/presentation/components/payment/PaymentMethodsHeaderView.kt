package online.dravanor.visa.id.app.presentation.components.payment

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.DimensionUtils

/** The top of the checkout: the user's photo, the printout it makes and the running promo. */
class PaymentMethodsHeaderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val photo = ImageView(context)
    private val info = TextView(context)
    private val promo = TextView(context).apply { visibility = View.GONE }

    init {
        orientation = VERTICAL
        // A 96 dp square, converted to pixels for this screen's density.
        val size = DimensionUtils.dpToPx(96, context).toInt()
        addView(photo, LayoutParams(size, size))
        addView(info)
        addView(promo)
    }

    /** Shows the photo (an image file) and, for a photo that can be printed, how many a printout holds. */
    fun setPhotoInfo(imagePath: String, documentUrl: String, photosOnPrintout: Int, canBePrinted: Boolean) {
        // decodeFile gives null for an unreadable file, which clears the image.
        photo.setImageBitmap(BitmapFactory.decodeFile(imagePath))
        photo.contentDescription = documentUrl
        info.visibility = if (canBePrinted && photosOnPrintout > 0) View.VISIBLE else View.GONE
        // The text is filled even when the line is hidden.
        info.text = DimensionUtils.format(context, R.string.payment_photos_on_printout, photosOnPrintout)
    }

    fun setPromo(discountPercent: Int) {
        // Once shown, the promo line is never hidden again by this view.
        promo.visibility = View.VISIBLE
        promo.text = DimensionUtils.format(context, R.string.payment_promo, discountPercent)
    }
}
