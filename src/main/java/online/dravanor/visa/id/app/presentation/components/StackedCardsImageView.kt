/*
 * A ConstraintLayout inflates two stacked rounded image views plus two outlined rectangles, and
 * swaps the shown picture with a short cross-fade. The first picture goes straight into the top
 * image; each later one loads into the lower image at zero alpha, which fades in as the top fades
 * out, and at the last frame the top image is given the same picture. Both show methods share the
 * hasImage flag and the one animator. Both image views are always sized as one square, from a
 * styled attribute at inflation or later by setImageSize.
 */
package online.dravanor.visa.id.app.presentation.components

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.DimensionUtils
import outline.OutlineProviders

class StackedCardsImageView(
    context: Context, attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet) {

    // The first image is shown directly; later ones cross-fade in from the view below.
    var hasImage = false
    /**
     * One animator is shared by both show methods; each call cancels any fade still running and
     * drops its listener before starting its own, 150 ms long.
     */
    val crossfadeAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)

    init {

        // Attaching to this layout means later findViewById calls on this view reach the inflated
        // children.
        val view = LayoutInflater.from(context).inflate(R.layout.image_view_stacked_cards, this, true)

        // Turning off child and padding clipping lets children draw past their own bounds and this
        // view's padding.
        clipChildren = false
        clipToPadding = false

        // Both images get a 20 dp corner radius, converted to pixels for the outline.
        view.findViewById<ShapeableImageView>(R.id.sivImage).outlineProvider =
            OutlineProviders.roundedOutline(context, DimensionUtils.run { 20.dpToPx(context) })
        view.findViewById<ShapeableImageView>(R.id.sivImageBelow).outlineProvider =
            OutlineProviders.roundedOutline(context, DimensionUtils.run { 20.dpToPx(context) })
        view.findViewById<View>(R.id.viewBiggerRect).outlineProvider = OutlineProviders.bigRectOutline(context)
        view.findViewById<View>(R.id.viewSmallerRect).outlineProvider = OutlineProviders.smallRectOutline(context)

        // Runs last, so the image views it resizes already exist.
        applyStyleAttributes(attributeSet)

    }

    /**
     * A null attribute set does nothing, and a missing or non-positive imageSize (default -1)
     * keeps the inflated sizes; e.g. 120dp at density 3 sets both images to 360 by 360 px.
     */
    fun applyStyleAttributes(attributeSet: AttributeSet?){
        attributeSet?.let{
            val ta: TypedArray = context.obtainStyledAttributes(it, R.styleable.StackedCardsImageView)
            val imageSize = ta.getDimension(R.styleable.StackedCardsImageView_imageSize, -1f).toInt()
            if(imageSize > 0){
                val sivImage = findViewById<ShapeableImageView>(R.id.sivImage)
                val imageParams = sivImage.layoutParams
                imageParams.height = imageSize
                imageParams.width = imageSize
                sivImage.layoutParams = imageParams
                val sivImageBelow = findViewById<ShapeableImageView>(R.id.sivImageBelow)
                val belowParams = sivImageBelow.layoutParams
                belowParams.height = imageSize
                belowParams.width = imageSize
                sivImageBelow.layoutParams = belowParams
            }
            // Recycled only when an attribute set was given, since nothing is obtained otherwise.
            ta.recycle()
        }
    }

    /**
     * Shows a drawable resource; first call sets it directly, later calls cross-fade.
     */
    fun showImageResource(@DrawableRes resId: Int) {
        val sivImage = findViewById<ShapeableImageView>(R.id.sivImage)
        val sivImageBelow = findViewById<ShapeableImageView>(R.id.sivImageBelow)
        if(!hasImage){
            sivImage.setImageResource(resId)
            hasImage = true
            return
        }
        // Starting the lower image invisible makes the fade begin from the old picture alone.
        sivImageBelow.alpha = 0f
        sivImageBelow.setImageResource(resId)
        with(crossfadeAnimator) {
            cancel()
            removeAllUpdateListeners()
            duration = 150
            addUpdateListener {
                sivImageBelow.alpha = it.animatedValue as Float
                sivImage.alpha = 1f - (it.animatedValue as Float)

                // True only on the final frame, when the top image is fully faded out.
                if (it.animatedFraction == 1f) {
                    sivImage.setImageResource(resId)
                }
            }
            start()
        }
    }

    fun showImage(path: String){
        val sivImage = findViewById<ShapeableImageView>(R.id.sivImage)
        val sivImageBelow = findViewById<ShapeableImageView>(R.id.sivImageBelow)
        if(!hasImage){
            // A white placeholder fills the view while Glide loads the path.
            Glide.with(context)
                .load(path)
                .placeholder(ColorDrawable(Color.WHITE))
                .into(sivImage)
            hasImage = true
            return
        }
        sivImageBelow.alpha = 0f
        // The fade starts at once and runs 150 ms whether or not this load has finished.
        Glide.with(context)
            .load(path)
            .placeholder(ColorDrawable(Color.WHITE))
            .into(sivImageBelow)
        with(crossfadeAnimator) {
            cancel()
            removeAllUpdateListeners()
            duration = 150
            addUpdateListener {
                sivImageBelow.alpha = it.animatedValue as Float
                sivImage.alpha = 1f - (it.animatedValue as Float)

                if (it.animatedFraction == 1f) {
                    // Loads the same path again so the top image ends up holding the new picture.
                    Glide.with(context)
                        .load(path)
                        .placeholder(ColorDrawable(Color.WHITE))
                        .into(sivImage)
                }
            }
            start()
        }

    }

    /**
     * The single value sets both width and height of both images in pixels, keeping them square.
     */
    fun setImageSize(height: Int){
        val sivImage = findViewById<ShapeableImageView>(R.id.sivImage)
        val imageParams = sivImage.layoutParams
        imageParams.height = height
        imageParams.width = height
        sivImage.layoutParams = imageParams
        val sivImageBelow = findViewById<ShapeableImageView>(R.id.sivImageBelow)
        val belowParams = sivImageBelow.layoutParams
        belowParams.height = height
        belowParams.width = height
        sivImageBelow.layoutParams = belowParams
    }

}
