// Stands in for the android-simple-tooltip library, which Maven Central does not serve: a popup
// window under (or over) its anchor that shows the content view with the text; no arrow is drawn.
package io.github.douglasjunior.androidSimpleTooltip

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView

class SimpleTooltip private constructor(builder: Builder) {

    fun interface OnDismissListener {
        fun onDismiss(tooltip: SimpleTooltip)
    }

    private val anchor = builder.anchor
    private val gravity = builder.gravity
    private val root = FrameLayout(builder.context).apply {
        builder.content?.let { addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
    }
    private val popup = PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
        isOutsideTouchable = true
        setOnDismissListener { builder.dismissListener?.onDismiss(this@SimpleTooltip) }
    }

    init {
        builder.content?.findViewById<TextView>(builder.textId)?.text = builder.text
    }

    fun <T : View> findViewById(id: Int): T? = root.findViewById(id)

    fun show() {
        val view = anchor ?: return
        // Every gravity but TOP opens below the anchor here, unlike the library, which puts START
        // and END beside it.
        if (gravity == Gravity.TOP) popup.showAsDropDown(view, 0, -view.height * 2) else popup.showAsDropDown(view)
    }

    fun dismiss() = popup.dismiss()

    class Builder(internal val context: Context) {
        internal var text: CharSequence = ""
        internal var anchor: View? = null
        internal var gravity = Gravity.BOTTOM
        internal var content: View? = null
        internal var textId = 0
        internal var dismissListener: OnDismissListener? = null

        fun text(text: CharSequence) = apply { this.text = text }
        fun anchorView(anchor: View) = apply { this.anchor = anchor }
        fun gravity(gravity: Int) = apply { this.gravity = gravity }
        fun contentView(content: View, textId: Int) = apply { this.content = content; this.textId = textId }
        fun arrowDrawable(resId: Int) = this
        fun arrowWidth(width: Number) = this
        fun arrowHeight(height: Number) = this
        fun showArrow(show: Boolean) = this
        // Ignored here; the library pads the content and spaces the tooltip from the anchor.
        fun padding(padding: Number) = this
        fun margin(margin: Number) = this
        fun onDismissListener(listener: OnDismissListener) = apply { dismissListener = listener }
        fun build() = SimpleTooltip(this)
    }
}
