/*
 * Spinner adapter over a mutable list of US states. Callers fill items and track the chosen state
 * with setSelected and getSelected, and setHasError switches the whole list into the error colour.
 * getView reuses or inflates a TextView row and picks its colour by a fixed priority.
 */
package deliveryform

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import online.dravanor.visa.id.domain.models.UsState
import online.dravanor.visa.id.presentation.R

/**
 * The delivery form's US state spinner. With [placeholderAsHint], the entry without a code (the
 * "choose a state" placeholder) is greyed like a hint. A missing state shows in the error colour.
 */
class StateAdapter(private val placeholderAsHint: Boolean) : BaseAdapter() {

    val items: MutableList<UsState> = mutableListOf()
    private var selected: UsState? = null
    private var hasError = false

    fun getSelected(): UsState? = selected

    fun setSelected(state: UsState) {
        selected = state
    }

    /**
     * The list is redrawn only when the flag actually changes, so repeated calls with the same
     * value do not rebind every row.
     */
    fun setHasError(error: Boolean) {
        if (hasError != error) {
            hasError = error
            notifyDataSetChanged()
        }
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): UsState = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = (convertView ?: LayoutInflater.from(parent.context)
            .inflate(R.layout.item_delivery_country_v2, parent, false)) as TextView
        val state = items[position]
        view.text = state.stateName
        view.setTextColor(
            when {
                hasError -> ContextCompat.getColor(parent.context, R.color.edit_text_border_invalid)
                placeholderAsHint && state.stateCode.isEmpty() -> Color.GRAY
                else -> Color.BLACK
            }
        )
        return view
    }
}
