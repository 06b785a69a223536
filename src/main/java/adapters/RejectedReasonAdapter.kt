/*
 * Shows rejection reasons as rows whose reason and solution lines appear only when the row's model
 * is opened or the whole list is expanded. The caller replaces everything through submitItems,
 * which redraws every row. A tap goes back through onItemClick. The adapter never changes an
 * item's opened flag itself, so the caller must submit new items to open or close a row.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import online.dravanor.visa.id.app.presentation.features.status.status.rejected.models.RejectedReasonAdapterModel
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.stringResource

/**
 * The rejection reasons, one row each: the reason's name, and when the row is opened what was
 * wrong and how to mend it (for a child's document with the child variant's advice).
 */
class RejectedReasonAdapter : RecyclerView.Adapter<RejectedReasonAdapter.Holder>() {

    var onItemClick: (RejectedReasonAdapterModel) -> Unit = {}
    private var items: List<RejectedReasonAdapterModel> = emptyList()
    /**
     * Set only through submitItems, together with the items; when true it adds the child hint to
     * the solution of every row.
     */
    private var childDocument = false
    private var expandAll = false

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvReasonName)
        val reason: TextView = view.findViewById(R.id.tvReason)
        val solution: TextView = view.findViewById(R.id.tvSolution)
    }

    fun submitItems(items: List<RejectedReasonAdapterModel>, childDocument: Boolean, expandAll: Boolean = false) {
        this.items = items
        this.childDocument = childDocument
        this.expandAll = expandAll
        // The whole list is redrawn because either flag can change every row, not only the rows
        // whose items changed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_rejected_reason, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val reason = item.rejectedReason
        holder.name.text = reason.reasonName
        holder.reason.text = reason.reason
        // For a child's document the hint follows the solution on its own line, so "Retake the
        // photo" becomes "Retake the photo", a line break, then the hint text.
        holder.solution.text = if (childDocument) {
            reason.solution + "\n" + holder.itemView.context.stringResource(R.string.verified_photo_child_rejection_hint)
        } else {
            reason.solution
        }
        // expandAll overrides each item's own flag: with it true every row shows its reason and
        // solution.
        val opened = item.opened || expandAll
        holder.reason.visibility = if (opened) View.VISIBLE else View.GONE
        holder.solution.visibility = if (opened) View.VISIBLE else View.GONE
        // The lambda reads onItemClick when the tap happens, so assigning a new listener later
        // still reaches rows that are already bound.
        holder.itemView.setOnClickListener { onItemClick(item) }
    }
}
