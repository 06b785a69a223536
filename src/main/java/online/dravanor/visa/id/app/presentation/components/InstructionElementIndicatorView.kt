/*
 * A row of indicator images that a Flow helper from the inflated layout positions.
 * populateIndicators removes the old images and builds count new ones at their initial frame.
 * Setting selectedPosition plays a revert animation on the previously selected image and the
 * forward animation on the new one. Drawables are themed with the style attribute from the XML
 * tag, when one is present.
 */
package online.dravanor.visa.id.app.presentation.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.DimensionUtils
import databinding.InstructionElementIndicatorBinding

@SuppressLint("CustomViewStyleable")
class InstructionElementIndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Keys run from 0 to count - 1 and are the positions that selectedPosition addresses.
     */
    private val indicatorViews: HashMap<Int, ImageView> = hashMapOf()
    lateinit var binding: InstructionElementIndicatorBinding
    /**
     * This is null when the view has no attrs or no style attribute; drawables are then resolved
     * with a null theme.
     */
    private val styleAttr = attrs?.styleAttribute
    val count: Int
        get() = indicatorViews.size
    /**
     * -1 means nothing is selected. An index with no view still gets stored, but no image changes.
     * Setting the current value again gives that view the revert drawable first, then replaces it
     * with the forward one.
     */
    var selectedPosition = -1
        set(value) {
            val contextWrapper =  styleAttr?.let {
                ContextThemeWrapper(context, it)
            }

            if (field != -1) {
                indicatorViews[field]?.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.indicator_animation_revert,
                        contextWrapper?.theme
                    )
                )
                (indicatorViews[field]?.drawable as? AnimatedVectorDrawable)?.start()
            }
            indicatorViews[value]?.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.indicator_animation,
                    contextWrapper?.theme
                )
            )
            (indicatorViews[value]?.drawable as? AnimatedVectorDrawable)?.start()
            field = value
        }

    init {
        val inflater = LayoutInflater.from(context)
        // In edit mode the layout is inflated without a binding, so binding stays uninitialized
        // there.
        if (this.isInEditMode) {
            inflater.inflate(R.layout.view_indicators_instruction_element, this, true)
        } else {
            binding = InstructionElementIndicatorBinding.inflate(inflater, this, true)
        }
    }

    fun populateIndicators(count: Int, alignStart: Boolean = false) {
        // The loop goes backwards so that each removal does not shift the indices still to be
        // visited. The Flow helper is kept because it lays out the new images.
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i)

            if (child is Flow) continue

            removeViewAt(i)
        }

        indicatorViews.clear()
        val viewIds = mutableListOf<Int>()
        // With alignStart the width is MATCH_CONSTRAINT. Otherwise each image is the root width
        // divided by half the count, for example 600 / (4 / 2f) = 300 px. Before the root has been
        // laid out its width is 0, so the images get width 0.
        val viewSize = run {
            if (alignStart) {
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            } else {

                (binding.root.width / (count / 2f)).toInt()
            }
        }

        val contextWrapper =  styleAttr?.let {
            ContextThemeWrapper(context, it)
        }


        for (i in 0 until count) {
            val view =
                LayoutInflater.from(context)
                    .inflate(R.layout.image_view_instruction_indicator, null, false) as ImageView
            view.id = View.generateViewId()
            view.layoutParams = LayoutParams(
                viewSize,
                DimensionUtils.dpToPx(10f, context).toInt()
            )
            viewIds.add(view.id)
            view.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.indicator_animation,
                    contextWrapper?.theme
                )
            )
            (view.drawable as? AnimatedVectorDrawable)?.reset()
            addView(view)
            indicatorViews[i] = view
        }

        // The Flow only positions views whose ids it references, so the new ids replace the old
        // list.
        binding.flow.referencedIds = viewIds.toIntArray()
    }


}
