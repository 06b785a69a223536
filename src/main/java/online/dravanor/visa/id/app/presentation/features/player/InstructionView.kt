/*
 * Shows a camera instruction panel that opens and closes by animating or dragging the height of an
 * inner container, and can swap its content between a general camera guide and a front camera
 * hint. Heights are measured just before the first draw, and then the container is collapsed to
 * zero. After that, header taps toggle the panel, and drags resize it until the release snaps it
 * open or shut. The title text records which content is on screen, and a callback reports the
 * state after toggles, drag releases and the hint opening. The three animations share one animator
 * field, and each cancels the previous one before starting.
 */
package online.dravanor.visa.id.app.presentation.features.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.OneShotPreDrawListener

import databinding.ViewPlayerWithInstructionBinding

import hints.HintListFormatter

import kotlin.math.max
import kotlin.math.min

import online.dravanor.visa.id.domain.utils.RemoteConfig
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.DimensionUtils

import org.koin.core.component.KoinComponent

import text.SummaryFormatter

/**
 * Suppresses the accessibility lint because the drag listener consumes touches without calling
 * performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class InstructionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), KoinComponent {

    /**
     * Full container height with the guide content, measured before the first draw. It is the open
     * target and the drag limit while the guide shows, and stays 0 until measured.
     */
    private var defaultHeight = 0
    /**
     * Container height with the hint content at WRAP_CONTENT, recorded after the hint opens. It is
     * the drag and snap limit while the hint shows.
     */
    private var expandedHeight = 0
    /**
     * Height of the inner instructions block, recorded alongside defaultHeight.
     */
    private var collapsedInstructionsHeight = 0
    private var expandedInstructionsHeight = 0
    private var lastTouchY = 0f
    /**
     * Net upward finger travel in pixels since ACTION_DOWN. A total within 5 px either way counts
     * as a tap on release.
     */
    private var dragOffset = 0f
    var instructionViewVisiblityCallback: VisibilityCallback? = null
    /**
     * Set when the hint is dismissed by a header tap or marked seen. After that,
     * showFrontCameraHint does nothing.
     */
    private var frontCameraHintShown = false
    /**
     * Each method that starts a height animation cancels this one first, so two never fight over
     * the layout height.
     */
    private var heightAnimator: ValueAnimator? = null
    /**
     * Becomes Collapsed as soon as a hide starts, not when its animation ends.
     */
    private var state: PanelState = PanelState.Collapsed

    /**
     * Both lateinit fields stay unset in edit mode, where only the raw layout is inflated, so
     * methods that touch them must not run there.
     */
    private lateinit var remoteConfig: RemoteConfig
    private lateinit var binding: ViewPlayerWithInstructionBinding

    init {
        if (isInEditMode) {
            LayoutInflater.from(context).inflate(
                R.layout.view_player_with_instruction,
                this, true
            )
        } else {
            remoteConfig = getKoin().get()

            binding = ViewPlayerWithInstructionBinding.inflate(
                LayoutInflater.from(context),
                this, true
            )

            // The guide content is set up front. The hint replaces it only through
            // FrontCameraHintAction.
            binding.tvInstructionText.text = getHints()
            binding.tvInstructionTitle.text = DimensionUtils.getString(context, R.string.all_camera_guide)
            binding.ivFrontCameraHint.visibility = GONE

            binding.clInstructionHeader.setOnClickListener {
                // A header tap while the hint shows dismisses it for good.
                if (isShowingFrontCameraHint()) frontCameraHintShown = true
                toggleInstructions()
            }

            // Runs once, just before the first draw, while the full layout still has real heights
            // to record.
            OneShotPreDrawListener.add(this, PreDrawRunnable(this, this))
        }
    }

    /**
     * Opening from Collapsed first restores the guide content, so a toggle always opens on the
     * guide. Closing relies on hideInstructions, which sets the state itself.
     */
    private fun toggleInstructions() {
        when (state) {
            PanelState.Expanded -> hideInstructions()
            PanelState.Collapsed -> {
                applyHints()
                showInstructions()
                state = PanelState.Expanded
            }
        }
        instructionViewVisiblityCallback?.onStateChanged(state, isShowingFrontCameraHint())
    }

    /**
     * The hint replaces the guide only after the collapse animation ends, through
     * FrontCameraHintAction.
     */
    fun showFrontCameraHint() {
        if (!frontCameraHintShown) {
            hideInstructions(onHidden = FrontCameraHintAction(this))
        }
    }

    /**
     * Records the hint as seen without a tap, but only while it is on a visible panel.
     */
    fun markFrontCameraHintSeen() {
        if (isShowingFrontCameraHint() && this.visibility == VISIBLE) {
            frontCameraHintShown = true
        }
    }

    /**
     * Entry point for touch events routed from outside. It shares the drag logic with the
     * container's own listener.
     */
    fun handleTouchEvent(event: MotionEvent): Boolean {
        return handleTouch(event)
    }

    /**
     * Returns true for DOWN and MOVE so the gesture keeps arriving, and false for other actions.
     */
    private fun handleTouch(event: MotionEvent): Boolean {
        // The drag limit follows the content on screen: the measured hint height or the guide
        // height.
        val maxHeight = if (isShowingFrontCameraHint()) expandedHeight else defaultHeight

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchY = event.rawY
                dragOffset = 0f
            }

            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves up, so dragging up grows the panel. For example,
                // a height of 200 with the finger moving up 30 px gives 230, which is then capped
                // at maxHeight and floored at 0.
                val delta = lastTouchY - event.rawY
                dragOffset += delta
                lastTouchY = event.rawY

                val newHeight = min(maxHeight, binding.clPlayerWithInstruction.height + delta.toInt())
                binding.clPlayerWithInstruction.layoutParams = binding.clPlayerWithInstruction.layoutParams.apply {
                    height = max(0, newHeight)
                }
                binding.clPlayerInstructions.requestLayout()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The layout height is read rather than the measured height, because drags and
                // animators write it directly; WRAP_CONTENT (-2) reads the measured height.
                val openness = (binding.clPlayerWithInstruction.layoutParams.height.takeIf { it >= 0 }
                    ?: binding.clPlayerWithInstruction.height).toFloat() / maxHeight

                // Hysteresis: opening needs more than 30% of maxHeight, and staying open needs
                // more than 65%. With maxHeight 400, a collapsed panel released at 150 (0.375)
                // snaps open, while an expanded one released at 240 (0.6) closes.
                val threshold = if (state == PanelState.Expanded) 0.65f else 0.3f
                if (openness > threshold) {
                    state = PanelState.Expanded
                    animateTo(maxHeight)
                } else {
                    hideInstructions()
                }

                instructionViewVisiblityCallback?.onStateChanged(state, isShowingFrontCameraHint())

                // Only a real drag that ended within range consumes the event
                val isClick = dragOffset in -5f..5f
                // The ratio can leave 0..1: a maxHeight of 0 gives NaN or infinity. Such a release
                // is not consumed.
                val errorZone = openness !in 0f..1f
                return !(isClick || errorZone)
            }

            else -> return false
        }

        return true
    }

    /**
     * The title text is the only marker of which content is showing, so this compares it to the
     * hint title string.
     */
    fun isShowingFrontCameraHint() =
        binding.tvInstructionTitle.text == context.let { DimensionUtils.getString(it, R.string.camera_front_camera_hint_title) }

    /**
     * Returns false only when the panel is visible with the guide title. A hidden view or hint
     * content both give true.
     */
    fun shouldShowHelp(): Boolean {
        return !(visibility == VISIBLE && binding.tvInstructionTitle.text ==
                context.let { DimensionUtils.getString(it, R.string.all_camera_guide) }
                )
    }


    private class PreDrawRunnable(
        private val view: View,
        private val instructionView: InstructionView
    ) : Runnable {
        /**
         * Records heights while the panel is fully laid out, then attaches the drag listener and
         * collapses the container to 0. Because the listener is attached only now, the container's
         * own drags never run against an unmeasured defaultHeight.
         */
        override fun run() {
            instructionView.defaultHeight = instructionView.binding.clPlayerWithInstruction.height
            instructionView.collapsedInstructionsHeight = instructionView.binding.clPlayerInstructions.height

            instructionView.binding.clPlayerWithInstruction.setOnTouchListener(InstructionView.TouchListener(instructionView))
            instructionView.binding.clPlayerWithInstruction.layoutParams = instructionView.binding.clPlayerWithInstruction.layoutParams.apply {
                height = 0
            }
        }
    }

    /**
     * Restores the guide content only when another title is showing, so repeated calls do not
     * rebuild the hint text.
     */
    private fun applyHints() {
        if (binding.tvInstructionTitle.text != DimensionUtils.getString(context, R.string.all_camera_guide)) {
            binding.tvInstructionText.text = getHints()
            binding.tvInstructionTitle.text = DimensionUtils.getString(context, R.string.all_camera_guide)
            binding.ivFrontCameraHint.visibility = GONE
        }
    }

    private class AnimationStartListener : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationEnd(animation)
        }
    }

    /**
     * Swaps in the hint, lets the container wrap it, records its height and reports the panel as
     * expanded. The change is not animated: it relies on the layout request alone.
     */
    private class FrontCameraHintAction(private val instructionView: InstructionView) : () -> Unit {
        override fun invoke() {
            instructionView.binding.ivFrontCameraHint.visibility = VISIBLE
            instructionView.binding.tvInstructionTitle.text =
                DimensionUtils.getString(instructionView.context, R.string.camera_front_camera_hint_title)
            instructionView.binding.tvInstructionText.text =
                DimensionUtils.getString(instructionView.context, R.string.camera_front_camera_hint_msg)

            instructionView.binding.clPlayerWithInstruction.layoutParams =
                instructionView.binding.clPlayerWithInstruction.layoutParams.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }

            // Reads the height now only if the layout is current. Otherwise it waits for the next
            // layout pass.
            if (instructionView.binding.clPlayerWithInstruction.isLaidOut && !instructionView.binding.clPlayerWithInstruction.isLayoutRequested) {
                instructionView.binding.clPlayerWithInstruction.also {
                    instructionView.expandedHeight = it.height
                    instructionView.expandedInstructionsHeight = instructionView.binding.clPlayerInstructions.height
                }
            } else {
                instructionView.binding.clPlayerWithInstruction.addOnLayoutChangeListener(
                    LayoutChangeListener(instructionView)
                )
            }

            instructionView.binding.clPlayerWithInstruction.requestLayout()
            instructionView.state = PanelState.Expanded
            instructionView.instructionViewVisiblityCallback?.onStateChanged(
                instructionView.state,
                instructionView.isShowingFrontCameraHint()
            )
        }

        private class LayoutChangeListener(private val instructionView: InstructionView) :
            View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removes itself so that only the first layout after the switch is recorded.
                v.removeOnLayoutChangeListener(this)
                instructionView.expandedHeight = v.height
                instructionView.expandedInstructionsHeight = instructionView.binding.clPlayerInstructions.height
            }
        }
    }

    private class TouchListener(private val instructionView: InstructionView) :
        View.OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent): Boolean {
            return instructionView.handleTouch(event)
        }
    }

    /**
     * Acts only while the hint shows on a visible panel. It toggles the panel like a header tap,
     * but without marking the hint seen.
     */
    fun toggleIfVisible() {
        if (isShowingFrontCameraHint() && this.visibility == VISIBLE) {
            toggleInstructions()
        }
    }

    /**
     * Always animates up from 0, whatever the current height is.
     */
    private fun showInstructions(targetHeight: Int = defaultHeight) {
        heightAnimator?.cancel()

        heightAnimator = ValueAnimator.ofInt(0, targetHeight).also { animator ->
            animator.addUpdateListener {
                binding.clPlayerWithInstruction.layoutParams = binding.clPlayerWithInstruction.layoutParams.apply {
                    height = it.animatedValue as Int
                }
                binding.clPlayerInstructions.requestLayout()
            }
            animator.addListener(AnimationStartListener())
            animator.start()
        }
    }

    /**
     * When the collapse ends, the inner block is set to height 0 and the guide content is restored
     * before onHidden runs, so FrontCameraHintAction overwrites the guide and not the reverse.
     * Cancelling a running hide still fires its onAnimationEnd on Android, so that reset and its
     * onHidden run at the moment of cancelling.
     */
    private fun hideInstructions(onHidden: (() -> Unit)? = null) {
        heightAnimator?.cancel()
        // Starts from this FrameLayout's own height, not the container's layout height.
        heightAnimator = ValueAnimator.ofInt(height, 0).also { animator ->
            state = PanelState.Collapsed
            animator.addUpdateListener {
                binding.clPlayerWithInstruction.layoutParams = binding.clPlayerWithInstruction.layoutParams.apply {
                    height = it.animatedValue as Int
                }
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.clPlayerInstructions.layoutParams = binding.clPlayerInstructions.layoutParams.apply { height = 0 }
                    applyHints()
                    onHidden?.invoke()
                }
            })
            animator.start()
        }
        Log.d("myApp", "hide help")
    }

    /**
     * Starts from the current layout height, so a release mid-drag continues from where the finger
     * left the panel.
     */
    private fun animateTo(targetHeight: Int) {
        heightAnimator?.cancel()
        heightAnimator = ValueAnimator.ofInt(binding.clPlayerWithInstruction.layoutParams.height, targetHeight).apply {
            addUpdateListener {
                binding.clPlayerWithInstruction.layoutParams = binding.clPlayerWithInstruction.layoutParams.apply {
                    height = it.animatedValue as Int
                }
                binding.clPlayerInstructions.requestLayout()
            }
            start()
        }
    }

    /**
     * Prefers the remote cameraInstruction text. An empty value, or a RuntimeException while
     * formatting, falls back to the bundled hint array.
     */
    private fun getHints(): Spanned {
        val hints = remoteConfig.getConfig().cameraInstruction
        if (hints.isNotEmpty()) {
            try {
                return SummaryFormatter.format(hints, binding.tvInstructionText.textSize)
            } catch (re: RuntimeException) {
                re.printStackTrace()
            }
        }

        val hintsArray = context.resources.getStringArray(R.array.fragment_camera_help_hints)
        return HintListFormatter.toSpanned(
            hintsArray, context,
            true
        )
    }


    /**
     * Receives the new state and whether the hint content is showing.
     */
    interface VisibilityCallback {
        fun onStateChanged(state: PanelState, isFrontCameraHintShown: Boolean)
    }

    /**
     * Sealed with two objects, so the when in toggleInstructions needs no else branch.
     */
    sealed class PanelState {
        object Expanded : PanelState()
        object Collapsed : PanelState()
    }

}
