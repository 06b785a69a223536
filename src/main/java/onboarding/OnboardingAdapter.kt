/*
 * Backs the onboarding pager. ListAdapter diffs each submitted list of page types, and each holder
 * is inflated from item_onboarding_v2. Binding looks up a page's title and text resources through
 * texts, which sits in the companion so it can be called without an adapter.
 */
package onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import online.dravanor.visa.id.domain.models.OnboardingScreenType
import online.dravanor.visa.id.presentation.R

/** The onboarding pager's pages: each page's title and text. */
class OnboardingAdapter : ListAdapter<OnboardingScreenType, OnboardingAdapter.PageHolder>(SameType) {

    /**
     * The !! makes a layout that lacks either view fail when the holder is created, not later at
     * bind.
     */
    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.title)!!
        val text: TextView = view.findViewById<TextView>(R.id.text)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding_v2, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // The pair is taken in order: the title resource first, then the text.
        val (title, text) = texts(getItem(position))
        holder.title.setText(title)
        holder.text.setText(text)
    }

    /**
     * A page type is both its identity and its content, so an equal type is never redrawn, and a
     * list with the same type twice treats both as one item.
     */
    private object SameType : DiffUtil.ItemCallback<OnboardingScreenType>() {
        override fun areItemsTheSame(oldItem: OnboardingScreenType, newItem: OnboardingScreenType) = oldItem == newItem
        override fun areContentsTheSame(oldItem: OnboardingScreenType, newItem: OnboardingScreenType) = oldItem == newItem
    }

    companion object {
        /** A page's title and text. */
        fun texts(page: OnboardingScreenType): Pair<Int, Int> = when (page) {
            OnboardingScreenType.OnboardingScreenTypeOnlyPhoneNeeded ->
                R.string.onboarding_phone_title to R.string.onboarding_phone_text
            OnboardingScreenType.OnboardingScreenTypeDigitalAndPrintout ->
                R.string.onboarding_printout_title to R.string.onboarding_printout_text
            OnboardingScreenType.OnboardingScreenTypeDoubleVerification ->
                R.string.onboarding_verification_title to R.string.onboarding_verification_text
            OnboardingScreenType.OnboardingScreenTypeGuarantee ->
                R.string.onboarding_guarantee_title to R.string.onboarding_guarantee_text
        }
    }
}
