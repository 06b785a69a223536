/*
 * A bold, centred text view of 12 sp that shows one printout count. bind fills it from a model and
 * sets its width and selection; setSelectedState can later switch only the look.
 */
package printout

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import online.dravanor.visa.id.app.presentation.features.purchase.additionalprintouts.AdditionalPrintoutModel
import online.dravanor.visa.id.presentation.R

/** One printout count on a product card ("2 photos"), selectable. */
class ProductPrintoutView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /**
     * Only bind sets it, so it stays null until the first bind.
     */
    var printoutModel: AdditionalPrintoutModel? = null
        private set

    init {
        gravity = Gravity.CENTER
        textSize = 12f
        setTypeface(typeface, Typeface.BOLD)
    }

    fun bind(model: AdditionalPrintoutModel, selected: Boolean, width: Float) {
        printoutModel = model
        // The count picks the plural form and also fills it in, e.g. a count of 2 gives the form
        // for two with 2 in it.
        text = resources.getQuantityString(R.plurals.additional_printout_photos_count, model.count, model.count)
        // The width is truncated to whole pixels, e.g. 95.7 becomes 95.
        this.width = width.toInt()
        setSelectedState(selected)
    }

    fun setSelectedState(selected: Boolean) {
        isSelected = selected
        // The background and text colour change together: blue800 text when selected, grey600
        // otherwise.
        setBackgroundResource(if (selected) R.drawable.payment_product_rounded_background else R.drawable.payment_product_rounded_background_unselect)
        setTextColor(ContextCompat.getColor(context, if (selected) R.color.blue800 else R.color.grey600))
    }
}
