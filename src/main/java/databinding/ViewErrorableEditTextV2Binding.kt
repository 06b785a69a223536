/*
 * Binds the errorable text field. bind casts the root to LinearLayout and requires a label, the
 * edit text and the error text. inflate builds the layout and attaches it only on request.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import online.dravanor.visa.id.presentation.R

/** View binding of view_errorable_edit_text_v2. */
class ViewErrorableEditTextV2Binding private constructor(
    private val rootView: LinearLayout,
    @JvmField val label: TextView,
    @JvmField val etErrorableText: EditText,
    @JvmField val errorText: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewErrorableEditTextV2Binding {
            val root = inflater.inflate(R.layout.view_errorable_edit_text_v2, parent, false)
            // parent is nullable, but attaching needs it, so a null parent with attachToParent
            // true throws NullPointerException.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The arguments are evaluated in order, so a wrong root type fails the cast first. After
         * that, the first missing ID fails its !! check with a NullPointerException.
         */
        @JvmStatic
        fun bind(view: View) = ViewErrorableEditTextV2Binding(
            view as LinearLayout,
            view.findViewById<TextView>(R.id.label)!!,
            view.findViewById<EditText>(R.id.etErrorableText)!!,
            view.findViewById<TextView>(R.id.errorText)!!,
        )
    }
}
