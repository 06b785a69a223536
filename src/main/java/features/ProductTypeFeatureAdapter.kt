/*
 * Shows a list of plain strings, one TextView row each, and uses ListAdapter diffing for updates.
 */
package features

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import online.dravanor.visa.id.presentation.R

/** The lines of a product card's feature list. */
class ProductTypeFeatureAdapter : ListAdapter<String, ProductTypeFeatureAdapter.Holder>(Diff) {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * The cast requires the item layout's root to be a TextView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_product_type_feature, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = getItem(position)
    }

    /**
     * A string is its own identity, so both checks use the same equality. An edited line therefore
     * diffs as a removal plus an insertion, not as a change.
     */
    private object Diff : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }
}
