package online.dravanor.visa.id.app.presentation.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import online.dravanor.visa.id.presentation.R

/**
 * The printout that the delivery form orders: how many photos each printout holds, whether they are
 * the high-quality ones, and the promo discount. Shows nothing when the photo can't be printed.
 */
class PrintOptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val photosOnPrintout: TextView
    private val promo: TextView

    init {
        // Attaches the inflated layout to this view, so the lookups below find its children.
        LayoutInflater.from(context).inflate(R.layout.view_print_options, this, true)
        photosOnPrintout = findViewById<TextView>(R.id.tvPhotosOnPrintout)!!
        promo = findViewById<TextView>(R.id.tvPromo)!!
    }

    /** [documentUrl] is the document's picture, named as the printout's description. */
    fun bind(premiumImage: Boolean, documentUrl: String, numberOfPhotosOnPrintout: Int, canBePrinted: Boolean) {
        // Hides the whole view for a photo that can't be printed; the texts below are filled
        // either way.
        isVisible = canBePrinted
        contentDescription = documentUrl
        photosOnPrintout.text = context.getString(
            if (premiumImage) R.string.delivery_print_options_premium else R.string.delivery_print_options,
            numberOfPhotosOnPrintout,
        )
    }

    fun setPromo(discountPercent: Int) {
        promo.text = context.getString(R.string.delivery_promo, discountPercent)
        // A discount of zero or less hides the line, though its text is still set.
        promo.isVisible = discountPercent > 0
    }
}
