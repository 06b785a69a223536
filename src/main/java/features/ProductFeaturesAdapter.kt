/*
 * Lists a product's purchase features in a RecyclerView, diffing items by their text resource.
 * Each row shows an icon, a label and an optional info icon; an unavailable feature gets a
 * disabled icon and a struck-through label. Info-icon taps go to onTooltipClick along with the
 * row's current position. Row taps reach the listener set by setListener, and only when
 * productPopup is on.
 */
package features

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import online.dravanor.visa.id.domain.models.PurchaseFeature
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.DimensionUtils

/**
 * The features of the chosen product. A feature with a tooltip shows an info icon that opens it;
 * with [productPopup] on, the template, verification and delivery features open their popup.
 * High resolution is available only when the bought photo is the [premiumImage].
 */
class ProductFeaturesAdapter(
    private val premiumImage: Boolean,
    private val numberOfPhotosOnPrintout: Int,
    private val onTooltipClick: (PurchaseFeature, View, Int) -> Unit,
    private val locale: Locale,
    private val productPopup: Boolean,
) : ListAdapter<PurchaseFeature, ProductFeaturesAdapter.Holder>(Diff) {

    interface Listener {
        fun onTemplateClick()
        fun onVerificationClick()
        fun onDeliveryClick()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.ivFeatureIcon)!!
        val text: TextView = view.findViewById(R.id.tvFeatureText)!!
        val info: ImageView = view.findViewById(R.id.ivFeatureInfo)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_product_feature, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val feature = getItem(position)
        val context = holder.itemView.context
        // High resolution needs both the feature's own flag and premiumImage. For example, with
        // premiumImage false, a feature with the high-resolution text and available true still
        // shows as unavailable.
        val available = feature.available && (feature.text != R.string.purchase_feature_high_resolution || premiumImage)
        holder.icon.setImageResource(feature.icon)
        holder.icon.isEnabled = available
        // The print-template row fills its count format with numberOfPhotosOnPrintout, using the
        // adapter's locale. Every other feature shows the string for its own text resource.
        holder.text.text = if (feature.text == R.string.purchase_feature_visualisation_print_template) {
            String.format(locale, DimensionUtils.getLocalizedString(context, R.string.purchase_feature_template_count), numberOfPhotosOnPrintout)
        } else {
            DimensionUtils.getLocalizedString(context, feature.text)
        }
        // Both branches are needed because holders are recycled. Clearing the flag on an available
        // row removes a strike-through left over from an earlier unavailable feature.
        holder.text.paintFlags = if (available) holder.text.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        else holder.text.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // A tooltipStringRes of -1 marks a feature without a tooltip.
        holder.info.visibility = if (feature.tooltipStringRes != -1) View.VISIBLE else View.GONE
        // bindingAdapterPosition is read at tap time, so it reflects any moves made since this
        // bind.
        holder.info.setOnClickListener { onTooltipClick(feature, it, holder.bindingAdapterPosition) }
        holder.itemView.setOnClickListener {
            if (!productPopup) return@setOnClickListener
            // Any feature not listed here ignores the tap, even with productPopup on. A null
            // listener also makes the tap do nothing.
            when (feature.text) {
                R.string.purchase_feature_visualisation_print_template -> listener?.onTemplateClick()
                R.string.purchase_content_human_verification_label -> listener?.onVerificationClick()
                R.string.purchase_feature_visualisation_delivery -> listener?.onDeliveryClick()
            }
        }
    }

    private object Diff : DiffUtil.ItemCallback<PurchaseFeature>() {
        /**
         * Items are matched by their text resource, so two features with the same text count as
         * the same item when diffing.
         */
        override fun areItemsTheSame(oldItem: PurchaseFeature, newItem: PurchaseFeature) = oldItem.text == newItem.text
        override fun areContentsTheSame(oldItem: PurchaseFeature, newItem: PurchaseFeature) = oldItem == newItem
    }
}
