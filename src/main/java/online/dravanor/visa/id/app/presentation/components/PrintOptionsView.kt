package online.dravanor.visa.id.app.presentation.components

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import online.dravanor.visa.id.presentation.R

/**
 * The printout that the delivery form orders: the paid photo, how many photos each printout holds
 * and the promo discount. Shows nothing when the photo can't be printed.
 */
class PrintOptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val photo: ImageView
    private val photosOnPrintout: TextView
    private val promo: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_print_options, this, true)
        photo = findViewById<ImageView>(R.id.ivPhoto)!!
        photosOnPrintout = findViewById<TextView>(R.id.tvPhotosOnPrintout)!!
        promo = findViewById<TextView>(R.id.tvPromo)!!
    }

    /** [imagePath] is the photo's file; [documentUrl] names the document, shown as the photo's description. */
    fun bind(imagePath: String, documentUrl: String, numberOfPhotosOnPrintout: Int, canBePrinted: Boolean) {
        isVisible = canBePrinted
        photo.setImageBitmap(BitmapFactory.decodeFile(imagePath))
        photo.contentDescription = documentUrl
        photosOnPrintout.text = context.getString(R.string.delivery_print_options, numberOfPhotosOnPrintout)
    }

    fun setPromo(discountPercent: Int) {
        promo.text = context.getString(R.string.delivery_promo, discountPercent)
        promo.isVisible = discountPercent > 0
    }
}
