/*
 * A ConstraintLayout button that animates between an expanded width and a shrunk width when
 * shrink() or expand() is called. Both call animateResize, which flips the shrinked flag and plays
 * the width, title-width and icon end-margin animations together, while a separate color animation
 * fades the title to the background color or back to the text color. onLayout measures the title
 * once to derive the icon's expanded margin. The flag and the measured sizes round-trip through a
 * Bundle, and refreshLayout then reapplies them without animation.
 */
package online.dravanor.visa.id.app.presentation.components

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import online.dravanor.visa.id.app.presentation.features.documenttypechooser.DocumentTypeChooserFragmentV2
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.DimensionUtils
import databinding.GiftButtonBinding

class GiftButton : ConstraintLayout {

    var iconMargin: Float = 0f
    /**
     * The target state, set at the start of animateResize rather than when the animations end, so
     * during an animation it already reports the new state.
     */
    var shrinked = false
    /**
     * Zero or less means "not measured yet"; onLayout keeps recomputing it until it becomes
     * positive.
     */
    var marginEndOnExpand = 0
    var titleWidth = 0
    /**
     * At field initialization iconMargin is still 0, so this is the full screen width;
     * applyAttributes recomputes it once the real margin is read.
     */
    var expandWidth = Resources.getSystem().displayMetrics.widthPixels - (iconMargin * 2).toInt()
    var shrinkWidth = run {
        DimensionUtils.dpToPx(58f, context).toInt()
    }
    var marginEndOnShrink = run {
        DimensionUtils.dpToPx(16f, context).toInt()
    }
    /**
     * Both fields start as color resource ids; applyAttributes replaces them with the attribute
     * values read by getInt, and those values are then passed directly as color ints.
     */
    var textColor = R.color.giftButtonTextColor
    var colorBackground = R.color.yellow500
    /**
     * Kept in a field so animateResize can cancel a running title fade before it starts the next
     * one.
     */
    var colorAnim = ObjectAnimator()
    lateinit var binding: GiftButtonBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The binding must exist before applyAttributes, because applyAttributes writes into
        // binding views.
        inflateBinding()
        applyAttributes(attrs)
    }

    /**
     * The layout params are changed in place, so requestLayout is what makes each animation frame
     * take effect.
     */
    private fun updateViewWidth(view: View,valueAnimator: ValueAnimator) {
        val layoutParams = view.layoutParams
        layoutParams.width = valueAnimator.animatedValue as Int
        view.requestLayout()
    }

    private fun updateTitleWidth(button: GiftButton, valueAnimator: ValueAnimator) {
        button.binding.tvTitle.width =valueAnimator.animatedValue as Int
    }

    private fun updateMarginEnd(button: GiftButton, valueAnimator: ValueAnimator) {
        val marginLayoutParams = button.binding.ivIcon.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.marginEnd = valueAnimator.animatedValue as Int
        // Reassigning layoutParams is what triggers the relayout for the new margin.
        button.binding.ivIcon.layoutParams = marginLayoutParams
    }


    fun applyAttributes(attrs: AttributeSet?) {
        // An attribute that is absent falls back to 0 or 0f below, so colors, the icon id and the
        // margins all default to zero.
        val typedArray = context.obtainStyledAttributes(attrs,R.styleable.GiftButton)
        textColor = typedArray.getInt(R.styleable.GiftButton_android_textColor, 0)
        binding.ivIcon.imageTintList = ColorStateList.valueOf(textColor)
        binding.tvTitle.setTextColor(textColor)

        colorBackground = typedArray.getInt(R.styleable.GiftButton_android_colorBackground, 0)
        val iconRes = typedArray.getResourceId(R.styleable.GiftButton_android_src, 0)
        setIcon(iconRes)

        val backgroundGiftButton = typedArray.getDrawable(R.styleable.GiftButton_giftBackground)
        binding.clBase.background = backgroundGiftButton
        iconMargin = typedArray.getDimension(R.styleable.GiftButton_iconMargin, 0f)

        expandWidth = Resources.getSystem().displayMetrics.widthPixels - (iconMargin * 2).toInt()

        // When called from the constructor, shrinked is still false, so this branch picks
        // expandWidth.
        if(shrinked){
            binding.clBase.layoutParams.width = shrinkWidth
        }else{
            binding.clBase.layoutParams.width = expandWidth
        }

        // This overwrites the 16dp default; with no shrinkMargin attribute the shrink margin
        // becomes 0.
        marginEndOnShrink = typedArray.getDimension(R.styleable.GiftButton_shrinkMargin,0f).toInt()
        requestLayout()
        typedArray.recycle()
    }

    /**
     * @param startColor Start color required for animation
     * @param endColor End color required for animation
     * @param duration Animation duration
     */
    fun animateTextColor(startColor: Int, endColor: Int, duration: Long) {
        binding.tvTitle.setTextColor(startColor)
        colorAnim =
            ObjectAnimator.ofInt(binding.tvTitle, "textColor", startColor, endColor).apply {
                setDuration(duration)
                // ArgbEvaluator interpolates each color channel separately; an int evaluator would
                // blend the packed ints and produce unrelated intermediate colors.
                setEvaluator(ArgbEvaluator())
                interpolator = AccelerateDecelerateInterpolator()
                // The first listener shows the title when the fade actually begins, after any
                // startDelay. The second listener hides the title only after a shrink fade has
                // finished.
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        binding.tvTitle.visibility = View.VISIBLE
                    }
                    override fun onAnimationCancel(animation:Animator){}
                    override fun onAnimationEnd(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationCancel(animation:Animator){}
                    override fun onAnimationEnd(animation: Animator) {
                        if(shrinked){
                            binding.tvTitle.visibility = View.INVISIBLE
                        }
                    }
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                // When expanding, the fade-in starts 200 ms after the width animation. When
                // shrinking, the fade starts at once.
                startDelay = if (shrinked) 0 else 200
                start()
            }
    }

    /**
     * Animates from the current width rather than from shrinkWidth, so a call made mid-animation
     * continues from wherever the view is.
     */
    fun expand() {
        animateResize(
            binding.clBase,
            binding.clBase.layoutParams.width,
            expandWidth,
            false
        )
    }

    fun inflateBinding() {
        binding = GiftButtonBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Applies the current state instantly with no animation. In the shrunk state the title takes
     * the background color and is hidden, matching the end of a shrink fade.
     */
    fun refreshLayout(){
        binding.clBase.layoutParams.width = if(shrinked) shrinkWidth else expandWidth
        binding.tvTitle.setTextColor(if(shrinked) colorBackground else textColor)

        val mlp = binding.ivIcon.layoutParams as MarginLayoutParams
        mlp.marginEnd = if(shrinked) marginEndOnShrink else marginEndOnExpand
        if(shrinked){
            binding.tvTitle.visibility = View.INVISIBLE
        }

        requestLayout()
    }

    fun shrink() {
        animateResize(
            binding.clBase,
            binding.clBase.layoutParams.width,
            shrinkWidth,
            true
        )
    }

    fun animateResize(
        view: View,
        initWidth: Int,
        targetWidth: Int,
        shrink: Boolean
    ) {

        // A repeated call in the same direction returns here, so double taps do not restart the
        // animations.
        if(shrinked == shrink) return
        shrinked = shrink

        if (colorAnim.isRunning) {
            colorAnim.cancel()
        }

        if(shrink){
            // The shrink fade runs for 200 ms, while the expand fade runs for 1000 ms after its
            // 200 ms delay.
            animateTextColor(binding.tvTitle.currentTextColor, colorBackground, 200)
        } else{
            animateTextColor(binding.tvTitle.currentTextColor, textColor, 1000)
        }


        val animator = ValueAnimator.ofInt(initWidth,targetWidth).apply {
            duration = 500
            interpolator = AccelerateInterpolator()
            addUpdateListener { updateViewWidth(view, it) }
        }


        val mlp = binding.ivIcon.layoutParams as MarginLayoutParams
        // The icon's current end margin, the starting value for the margin animation.
        val initMarginEnd = mlp.marginEnd
        // Runs between titleWidth and 0. If onLayout has not yet measured the title, both ends are
        // 0 and the title width does not change.
        val titleWidthAnim = ValueAnimator.ofInt(if(shrink) titleWidth else 0, if(shrink) 0 else titleWidth).apply {
            duration = 500
            interpolator = AccelerateInterpolator()
            addUpdateListener { updateTitleWidth(this@GiftButton, it) }
        }

        val marginEndAnim = ValueAnimator.ofInt(initMarginEnd, if(shrink) marginEndOnShrink else marginEndOnExpand).apply {
            duration = 500
            interpolator = AccelerateInterpolator()
            addUpdateListener { updateMarginEnd(this@GiftButton, it) }
        }

        // AnimatorSet.setInterpolator applies its interpolator to every child, so the three 500 ms
        // animations run together with accelerate-decelerate timing instead of their own
        // AccelerateInterpolator.
        AnimatorSet().apply {
            interpolator = AccelerateDecelerateInterpolator()
            playTogether(animator,marginEndAnim, titleWidthAnim)
            start()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Measures once, on the first layout where the title has a width. Example: expandWidth
        // 1048, title 400 and icon 48 give (1048 - 400 - 48) / 2 = 300. A result of 0 or less
        // makes the next layout measure again.
        if(marginEndOnExpand <= 0) {
            titleWidth = binding.tvTitle.width
            marginEndOnExpand = (expandWidth - titleWidth - binding.ivIcon.width) / 2
            val params = binding.ivIcon.layoutParams as MarginLayoutParams
            params.marginEnd = if(shrinked) marginEndOnShrink else marginEndOnExpand
            binding.ivIcon.layoutParams = params
        }
    }

    /**
     * Only a Bundle produced by onSaveInstanceState is unpacked. The colors and marginEndOnShrink
     * are not in it; they come from the XML attributes again when the view is recreated.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        var superState:Parcelable? = state
        if (state is Bundle) {
            shrinked = state.getBoolean("shrinked")
            marginEndOnExpand = state.getInt("marginEndOnExpand")
            titleWidth = state.getInt("titleWidth")
            shrinkWidth = state.getInt("shrinkWidth")
            expandWidth = state.getInt("expandWidth")

            superState = state.getParcelable("state")
            refreshLayout()
        }
        super.onRestoreInstanceState(superState)
    }

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        // The superclass state is nested under "state" so that onRestoreInstanceState can hand it
        // back to super.
        bundle.putParcelable("state", super.onSaveInstanceState())
        bundle.putBoolean("shrinked", shrinked)
        bundle.putInt("marginEndOnExpand", marginEndOnExpand)
        bundle.putInt("titleWidth", titleWidth)
        bundle.putInt("shrinkWidth", shrinkWidth)
        bundle.putInt("expandWidth", expandWidth)
        return bundle
    }

    fun setHandlerV2(handlerV2: DocumentTypeChooserFragmentV2) {
        binding.handler = handlerV2
    }

    /**
     * On API 24 and above, ic_gift_v2 maps to ic_gift_anim_v2 and any other id, including 0, maps
     * to ic_gift_anim; the callback then restarts it after every run. Below API 24 the given id is
     * shown as a static drawable.
     */
    fun setIcon(icon: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            val imageDrawable = AnimatedVectorDrawableCompat.create(context, if(icon == R.drawable.ic_gift_v2) R.drawable.ic_gift_anim_v2 else R.drawable.ic_gift_anim)
            binding.ivIcon.setImageDrawable(imageDrawable)
            // The main-looper handler is where IconAnimationCallback posts each restart.
            val handler = Handler(Looper.getMainLooper())

           imageDrawable?.registerAnimationCallback(
               IconAnimationCallback(handler,imageDrawable)
            )
            imageDrawable?.start()


        } else {
            binding.ivIcon.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    icon,
                    null
                )
            )
        }
    }
}
