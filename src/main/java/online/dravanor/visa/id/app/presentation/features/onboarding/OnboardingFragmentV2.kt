/*
 * Shows onboarding pages in a ViewPager2, with page indicators and back and skip buttons that
 * follow the current page. The view model's pages flow fills the adapter and resets the
 * indicators. The pager callback then keeps the indicators and buttons in step with the selected
 * page. Finishing the last page or skipping leads to the document type chooser and then asks for
 * notification permission. The permission result is reported to analytics, and a denial opens the
 * notification settings.
 */
package online.dravanor.visa.id.app.presentation.features.onboarding

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import analytics.FormAnalytics
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import base.BaseFragment
import databinding.FragmentOnboardingV2Binding
import extensions.navigateSafely
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import onboarding.OnboardingAdapter
import onboarding.OnboardingViewModel
import online.dravanor.visa.id.presentation.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.PermissionHelper

class OnboardingFragmentV2 : BaseFragment<FragmentOnboardingV2Binding>() {

    override fun getLayoutId(): Int = R.layout.fragment_onboarding_v2
    override fun getToolbar(): Toolbar? = null

    private val viewModel: OnboardingViewModel by viewModel()

    private val adapter = OnboardingAdapter()

    /**
     * This is registered while the fragment is being constructed, because the Activity Result API
     * requires registration before the fragment is started.
     */
    private var permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            onPermissionsResult(permissions)
        }

    override fun onBindingCreated(binding: FragmentOnboardingV2Binding) {
        super.onBindingCreated(binding)
        // This exposes the fragment to the layout's binding expressions, so the layout can call
        // its public navigation methods.
        binding.fragment = this
        binding.lifecycleOwner = viewLifecycleOwner

        // Each new page list replaces the adapter content and returns the indicator to the first
        // dot, even if the pager is on another page.
        viewModel.pages.onEach { pages ->
            adapter.submitList(pages.toMutableList())
            binding.indicators.populateIndicators(pages.size)
            binding.indicators.selectedPosition = 0
        }.launchIn(lifecycleScope)

        binding.pager.adapter = adapter
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.indicators.selectedPosition = position
                // The back button is hidden on the first page because goToPreviousPage cannot go
                // below zero there.
                if (position == 0) {
                    binding.backButton.visibility = View.GONE
                } else {
                    binding.backButton.visibility = View.VISIBLE
                }

                // The skip button is hidden on the last page, where the next button already leads
                // to the same place.
                if (position == adapter.itemCount - 1) {
                    binding.skipButton.visibility = View.GONE
                } else {
                    binding.skipButton.visibility = View.VISIBLE
                }
            }
        })

        // add arrow icon to Next button
        with(binding.nextButton) {
            val currentText = text.toString()

            val drawable = ContextCompat.getDrawable(
                requireContext(), R.drawable.ic_onboarding_btn_arrow_white
            )!!.also {
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            }
            // For "Next" (length 4) the text becomes "Next   " (length 7), and the span covers
            // offsets 6 to 7. The arrow image replaces the third space, leaving two spaces between
            // the word and the arrow.
            val spacesPadding = 2
            val imgTxt = SpannableString(currentText + "   ")
            val imgSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
            val startSpan = currentText.length + spacesPadding
            imgTxt.setSpan(
                imgSpan,
                startSpan,
                imgTxt.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            text = imgTxt
        }
    }

    fun goToPreviousPage() {
        // Clamping at 0 keeps the pager from being asked for page -1.
        binding.pager.currentItem = (binding.pager.currentItem - 1).coerceAtLeast(0)
    }

    fun goToNextPage() {
        // The last page acts as the end of onboarding, so pressing next there navigates instead of
        // advancing.
        if (binding.pager.currentItem == adapter.itemCount - 1) {
            navigateToDocumentTypeChooser()
        } else {
            binding.pager.currentItem++
        }
    }

    fun onSkipClicked() {
        navigateToDocumentTypeChooser()
    }

    private fun onPermissionsResult(permissions: Map<String, Boolean>) {
        // An empty result map, for example when no request was made, is treated as granted.
        val allPermissionsGranted: Boolean =
            if (permissions.entries.isNotEmpty()) {
                permissions.all { it.value }
            } else {
                true
            }

        if (allPermissionsGranted) {
            formAnalytics.onEvent(FormAnalytics.PaymentFormEvent.PermissionGranted("notification"))
        } else {
            formAnalytics.onEvent(FormAnalytics.PaymentFormEvent.PermissionDenied("notification"))
            PermissionHelper.openNotificationSettings(this)
        }
    }

    private fun navigateToDocumentTypeChooser() {
        findNavController().navigateSafely(
            OnboardingFragmentDirections.actionOnboardingFragmentToDocumentTypeChooserV2()
        )

        // The permission request is made after the navigation call, so both skip and finish
        // trigger it.
        PermissionHelper.requestNotificationPermission(this, permissionLauncher) { }
    }
}
