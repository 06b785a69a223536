/*
 * Spinner adapter over a mutable country list. Callers fill items directly and mark one country
 * with setSelected. getView reuses or inflates a TextView row that shows the country's name, in
 * bold when the country equals the selected one.
 */
package deliveryform

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import online.dravanor.visa.id.domain.models.Country
import online.dravanor.visa.id.presentation.R

/** The delivery form's country spinner; the chosen country is bold in the list. */
class CountryAdapter : BaseAdapter() {

    val items: MutableList<Country> = mutableListOf()
    private var selected: Country? = null

    /**
     * This only stores the choice. Rows already drawn keep their typeface until the spinner
     * redraws them, because nothing here calls notifyDataSetChanged.
     */
    fun setSelected(country: Country) {
        selected = country
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Country = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = (convertView ?: LayoutInflater.from(parent.context)
            .inflate(R.layout.item_delivery_country_v2, parent, false)) as TextView
        view.text = items[position].name
        view.setTypeface(null, if (items[position] == selected) Typeface.BOLD else Typeface.NORMAL)
        return view
    }
}
