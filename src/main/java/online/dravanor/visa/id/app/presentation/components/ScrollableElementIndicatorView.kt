/*
 * Draws a horizontal row of up to five dots for a list of items and highlights the dot for the
 * current item. setup builds the dots for an item count, and updatePosition then moves the
 * highlight as the position changes. When there are more items than dots, the end dots are shrunk.
 * Moving past the middle slides the whole row one dot width, then snaps it back with scales and
 * colors reset, so the same views are reused. A hidden zero-scale stub at each end is what comes
 * into view during a slide, and a position given before setup is held and applied at the end of
 * setup.
 */
package online.dravanor.visa.id.app.presentation.components

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.google.android.material.imageview.ShapeableImageView
import extensions.setMargins
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.DimensionUtils

class ScrollableElementIndicatorView : LinearLayout {
    private val elementSize = DimensionUtils.toScaledPx(3, context, true).toInt()
    private val elementMargin = DimensionUtils.toScaledPx(1.5, context, true).toInt()
    /**
     * A color resource id, resolved with context.getColor each time it is applied; the highlighted
     * dot uses R.color.yellow500 instead.
     */
    private val inactiveColor = R.color.blue200
    /**
     * Scales for the dots at the edges of the row when items lie beyond them: smallScale on the
     * outermost dot, mediumScale on the next one in.
     */
    private val smallScale = 0.4f
    private val mediumScale = 0.6f

    /** At most 5, and no more than the item count of the last setup. */
    private var visibleElementCount = 5

    /**
     * Keyed by slot index 0 until visibleElementCount, where slot 0 is the leftmost visible dot; a
     * missing slot yields null, so the ?. calls skip it.
     */
    private val imageViews = hashMapOf<Int, ShapeableImageView>()
    private val animationDuration = 150L
    /**
     * The stubs are created by setup at zero scale on either side of the slots and stay null until
     * a setup with a positive count.
     */
    private var firstStubImageView: ShapeableImageView? = null
    private var lastStubImageView: ShapeableImageView? = null

    /**
     * A position received while the stubs are null; setup applies it and clears it.
     */
    private var pendingPosition: Int? = null

    private val styleAttribute: Int?

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = HORIZONTAL
        styleAttribute = attrs?.styleAttribute
    }

    /**
     * Animates both axes together, from the current scaleX to the target, over animationDuration.
     */
    private fun animateScale(imageView: ShapeableImageView, scale: Float) {
        ValueAnimator.ofFloat(imageView.scaleX, scale).apply {
            addUpdateListener {
                imageView.scaleX = it.animatedValue as Float
                imageView.scaleY = it.animatedValue as Float
            }
            duration = animationDuration
        }.start()
    }

    /**
     * Each call makes a fresh dot with a generated id, a fixed square size, horizontal margins and
     * the inactive color.
     */
    private fun createIndicatorView(): ShapeableImageView {
        val imageView = LayoutInflater.from(context)
            .inflate(
                R.layout.image_view_scrollable_instruction_indicator, null, false
            ) as ShapeableImageView
        imageView.id = View.generateViewId()
        imageView.layoutParams = LayoutParams(
            DimensionUtils.toPx(elementSize, context).toInt(),
            DimensionUtils.toPx(elementSize, context).toInt()
        )
        imageView.setMargins(
            DimensionUtils.toPx(elementMargin, context).toInt(),
            0,
            DimensionUtils.toPx(elementMargin, context).toInt(),
            0
        )
        imageView.setBackgroundColor(context.getColor(inactiveColor))
        return imageView
    }

    fun updatePosition(position: Int) {
        if (firstStubImageView == null || lastStubImageView == null) {
            pendingPosition = position
        }

        val firstStubImageView = firstStubImageView ?: return
        val lastStubImageView = lastStubImageView ?: return

        // Direction comes only from comparing against the previous position, so a repeated
        // position counts as backward.
        val isMovingForward = position > lastPosition

        lastPosition = position

        val step = if (isMovingForward) {
            1
        } else {
            -1
        }

        // Inner slots only: with five dots the target must be slot 2, so the highlight moves
        // without sliding. With fewer dots the range is empty, and the position checks below
        // decide.
        if (currentIndex + step > 1 && currentIndex + step < visibleElementCount - 2) {
            updateColors(currentIndex, currentIndex + step)

            currentIndex += step
        } else if (position == 0) {
            updateColors(currentIndex, position)

            currentIndex = position
        } else if (position == 1) {
            imageViews[0]?.also {
                animateScale(
                    it, 1f
                )
            }
            imageViews[1]?.also { animateScale(it, 1f) }

            updateColors(currentIndex, position)

            currentIndex = position
        } else if (position == maxCount - 2) {
            imageViews[visibleElementCount - 1]?.also {
                animateScale(
                    it, 1f
                )
            }
            imageViews[visibleElementCount - 2]?.also { animateScale(it, 1f) }

            updateColors(currentIndex, visibleElementCount - 2)

            currentIndex = visibleElementCount - 2
        } else if (position == maxCount - 1) {
            updateColors(currentIndex, visibleElementCount - 1)

            currentIndex = visibleElementCount - 1
        } else if (isMovingForward) {
            imageViews[0]?.also { animateScale(it, 0f) }
            imageViews[1]?.also { animateScale(it, smallScale) }
            imageViews[2]?.also { animateScale(it, mediumScale) }
            imageViews[visibleElementCount - 2]?.also { animateScale(it, 1f) }
            imageViews[visibleElementCount - 1]?.also { animateScale(it, mediumScale) }
            animateScale(lastStubImageView, smallScale)

            updateColors(currentIndex, visibleElementCount - 2)

            animate().translationX(
                DimensionUtils.toPx(
                    -elementSize - (elementMargin * 2),
                    context
                )
            ).setUpdateListener {
                // When the slide ends, the scales return to the resting pattern, the highlight
                // goes back to currentIndex and the translation is cleared, so it looks as if a
                // new dot entered.
                if (it.animatedFraction == 1f) {
                    imageViews[0]?.scaleX = smallScale
                    imageViews[0]?.scaleY = smallScale
                    imageViews[1]?.scaleX = mediumScale
                    imageViews[1]?.scaleY = mediumScale
                    imageViews[2]?.scaleX = 1f
                    imageViews[2]?.scaleY = 1f
                    imageViews[visibleElementCount - 2]?.scaleX = mediumScale
                    imageViews[visibleElementCount - 2]?.scaleY = mediumScale
                    imageViews[visibleElementCount - 1]?.scaleX = smallScale
                    imageViews[visibleElementCount - 1]?.scaleY = smallScale
                    lastStubImageView.scaleX = 0f
                    lastStubImageView.scaleY = 0f

                    updateColors(visibleElementCount - 2, currentIndex)

                    translationX = 0f
                }
            }.setDuration(animationDuration).start()
        } else {
            imageViews[visibleElementCount - 3]?.also {
                animateScale(
                    it, mediumScale
                )
            }
            imageViews[visibleElementCount - 2]?.also { animateScale(it, smallScale) }
            imageViews[visibleElementCount - 1]?.also { animateScale(it, 0f) }
            imageViews[1]?.also { animateScale(it, 1f) }
            imageViews[0]?.also { animateScale(it, mediumScale) }
            animateScale(firstStubImageView, smallScale)

            updateColors(currentIndex, 1)

            animate().translationX(DimensionUtils.toPx(
                (elementSize + (elementMargin * 2)),
                context
            )).setUpdateListener {
                // The same reset as the forward case, with slot 1 handing the highlight back to
                // currentIndex.
                if (it.animatedFraction == 1f) {
                    imageViews[0]?.scaleX = smallScale
                    imageViews[0]?.scaleY = smallScale
                    imageViews[1]?.scaleX = mediumScale
                    imageViews[1]?.scaleY = mediumScale
                    imageViews[visibleElementCount - 3]?.scaleX = 1f
                    imageViews[visibleElementCount - 3]?.scaleY = 1f
                    imageViews[visibleElementCount - 2]?.scaleX = mediumScale
                    imageViews[visibleElementCount - 2]?.scaleY = mediumScale
                    imageViews[visibleElementCount - 1]?.scaleX = smallScale
                    imageViews[visibleElementCount - 1]?.scaleY = smallScale
                    firstStubImageView.scaleX = 0f
                    firstStubImageView.scaleY = 0f

                    updateColors(1, currentIndex)

                    translationX = 0f
                }
            }.setDuration(animationDuration).start()
        }
    }

    /**
     * Item count from the last setup; positions maxCount - 2 and maxCount - 1 are pinned to the
     * last two slots.
     */
    private var maxCount = 0

    /**
     * currentIndex is the highlighted slot and lastPosition the last position applied; setup does
     * not reset either.
     */
    private var currentIndex = 0
    private var lastPosition = 0

    /**
     * An oldIndex of -1 only lights newIndex; indices with no dot are ignored.
     */
    private fun updateColors(oldIndex: Int, newIndex: Int) {
        if (oldIndex != -1) {
            imageViews[oldIndex]?.setBackgroundColor(context.getColor(inactiveColor))
        }

        imageViews[newIndex]?.setBackgroundColor(context.getColor(R.color.yellow500))
    }

    fun setup(count: Int) {
        maxCount = count

        // Every call rebuilds from scratch; with a count of zero or less, the row stays empty and
        // the stubs stay null, so later positions are only stored.
        removeAllViews()
        imageViews.clear()
        firstStubImageView = null
        lastStubImageView = null

        if (count <= 0) return
        visibleElementCount = minOf(5, count)

        firstStubImageView = createIndicatorView().also {
            it.scaleX = 0f
            it.scaleY = 0f
            addView(it)
        }

        // Children are added as the first stub, then slots 0 upward, then the last stub, so the
        // stubs sit just outside the visible dots.
        for (index in 0 until visibleElementCount) {
            val imageView = createIndicatorView()
            // When more items than dots remain ahead of currentIndex, the last two dots start
            // shrunk to show that the list continues; for example, with 8 items and currentIndex
            // 0, 0 + 4 < 8, so slots 3 and 4 get mediumScale and smallScale.
            if (count > visibleElementCount && currentIndex + (visibleElementCount - 1) < count) {
                when (index) {
                    visibleElementCount - 2 -> {
                        imageView.scaleX = mediumScale
                        imageView.scaleY = mediumScale
                    }
                    visibleElementCount - 1 -> {
                        imageView.scaleX = smallScale
                        imageView.scaleY = smallScale
                    }
                    else -> {}
                }
            }
            addView(imageView)
            imageViews[index] = imageView
        }

        lastStubImageView = createIndicatorView().also {
            it.scaleX = 0f
            it.scaleY = 0f
            addView(it)
        }

        if (pendingPosition != null) {
            val pendingPosition = pendingPosition ?: return
            // With more items than dots, the pending position picks a layout. Near the start, the
            // right end shrinks. Near the end, the left end shrinks and slot visibleElementCount -
            // 1 or - 2 is lit. Otherwise both ends shrink and middle slot 2 is lit.
            if (maxCount > visibleElementCount) {
                if (pendingPosition < 2) {
                    firstStubImageView?.scaleX = 0f
                    firstStubImageView?.scaleY = 0f
                    lastStubImageView?.scaleY = 0f
                    lastStubImageView?.scaleX = 0f

                    imageViews[visibleElementCount - 2]?.also { animateScale(it, mediumScale) }
                    imageViews[visibleElementCount - 1]?.also { animateScale(it, smallScale) }

                    currentIndex = pendingPosition
                } else if (pendingPosition >= maxCount - 2) {
                    firstStubImageView?.scaleX = 0f
                    firstStubImageView?.scaleY = 0f
                    lastStubImageView?.scaleY = 0f
                    lastStubImageView?.scaleX = 0f

                    imageViews[1]?.also { animateScale(it, mediumScale) }
                    imageViews[0]?.also { animateScale(it, smallScale) }
                    imageViews[visibleElementCount - 2]?.also { animateScale(it, 1f) }
                    imageViews[visibleElementCount - 1]?.also { animateScale(it, 1f) }

                    currentIndex = if (pendingPosition == maxCount - 1) {
                        visibleElementCount - 1
                    } else {
                        visibleElementCount - 2
                    }
                } else {
                    firstStubImageView?.scaleX = 0f
                    firstStubImageView?.scaleY = 0f
                    lastStubImageView?.scaleY = 0f
                    lastStubImageView?.scaleX = 0f

                    imageViews[1]?.also { animateScale(it, mediumScale) }
                    imageViews[0]?.also { animateScale(it, smallScale) }
                    imageViews[visibleElementCount - 2]?.also { animateScale(it, mediumScale) }
                    imageViews[visibleElementCount - 1]?.also { animateScale(it, smallScale) }

                    currentIndex = 2
                }
            } else {
                // With no more items than dots, each position has its own slot.
                currentIndex = pendingPosition
            }
            lastPosition = pendingPosition

            // Only the highlight is set here, since every other dot was just created inactive;
            // lastPosition is synced so the next updatePosition compares against this position.
            imageViews[currentIndex]?.setBackgroundColor(context.getColor(R.color.yellow500))

            this.pendingPosition = null
        }
    }
}
