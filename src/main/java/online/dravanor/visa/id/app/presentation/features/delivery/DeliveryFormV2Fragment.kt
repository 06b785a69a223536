/*
 * Collects a delivery address for printed photos: name, street, zip, city, country and, for the US
 * only, a state. It submits the address through DeliveryFormV2ViewModel and moves on when the view
 * model emits the resulting address. Text listeners and spinner listeners push each edit into the
 * view model. The view model's countries, states, zip validity and promo come back into the
 * adapters and fields. A saved address from initialAddressFlow is applied at once if both spinner
 * lists are filled; otherwise it waits in pendingAddress for an adapter observer. onOrderClicked
 * checks the form in stages, stops at the first stage that fails, and submits only when every
 * field and the state pass.
 */
package online.dravanor.visa.id.app.presentation.features.delivery

import analytics.FormAnalytics.PaymentFormEvent
import android.database.DataSetObserver
import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import databinding.FragmentDeliveryFormV2Binding
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.isProgressActive
import com.github.razir.progressbutton.showProgress
import deliveryform.CountryAdapter
import deliveryform.DeliveryFormV2FragmentArgs
import deliveryform.DeliveryFormV2ViewModel
import deliveryform.StateAdapter
import extensions.hideKeyboard
import extensions.isVisibleOnScreen
import extensions.navigateSafe
import extensions.scrollYFor
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import online.dravanor.visa.id.app.presentation.components.ErrorableEditTextV2
import online.dravanor.visa.id.domain.models.AddressModel
import online.dravanor.visa.id.domain.models.Country
import online.dravanor.visa.id.domain.models.UsState
import online.dravanor.visa.id.domain.models.promo.PromoModel
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.DimensionUtils
import online.dravanor.visa.id.utils.SnackbarUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import widgets.configureSpinner

class DeliveryFormV2Fragment : BaseFragment<FragmentDeliveryFormV2Binding>() {

    /**
     * Resolved through Koin; its flows and LiveData drive every part of the form below.
     */
    val viewModel: DeliveryFormV2ViewModel by viewModel()
    /**
     * Held on the fragment instead of the binding, so listeners, observers and applyAddress read
     * items and selection straight from these adapters.
     */
    val countryAdapter = CountryAdapter()
    val stateAdapter = StateAdapter(true)

    /**
     * Each of these getters re-reads the navigation arguments on every access; requireArguments
     * throws if the fragment was created without arguments.
     */
    private val photoData
        get() = DeliveryFormV2FragmentArgs.fromBundle(requireArguments()).photoData
    private val documentType
        get() = DeliveryFormV2FragmentArgs.fromBundle(requireArguments()).documentType
    private val promo: PromoModel?
        get() = DeliveryFormV2FragmentArgs.fromBundle(requireArguments()).promo
    private val photoCount: Int
        get() = DeliveryFormV2FragmentArgs.fromBundle(requireArguments()).photoCount

    override fun getLayoutId(): Int = R.layout.fragment_delivery_form_v2
    override fun getTitleRes(): Int = R.string.btn_photo_type_version_shipment_v2
    override fun getToolbar(): Toolbar = binding.toolbar

    /**
     * Adapters are attached before the listeners and before the stored state code is restored, so
     * getItem and items already point at the spinner's data.
     */
    override fun setupViews() {
        super.setupViews()
        binding.spinnerCountry.configureSpinner(true)
        binding.spinnerState.configureSpinner(true)

        // Registered against viewLifecycleOwner, so the callback goes away with the view; back
        // simply pops the navigation back stack.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().popBackStack()
                }
            }
        )

        // Must run before showProgress or hideProgress is used on btnOrder in onOrderClicked and
        // in the result collectors.
        bindProgressButton(binding.btnOrder)
        bindPrintOptions()

        binding.spinnerCountry.adapter = countryAdapter
        binding.spinnerState.adapter = stateAdapter
        binding.spinnerCountry.setSelection(Int.MIN_VALUE, false)
        // Each country pick is sent to the view model and marked in the adapter, and the state
        // label and spinner are shown only for the US.
        binding.spinnerCountry.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                viewModel.setCountry(countryAdapter.getItem(position).countryCode)
                countryAdapter.setSelected(countryAdapter.getItem(position))

                // For example, picking the entry with code "US" shows the state row; any other
                // code hides it, and onOrderClicked then skips the state check.
                if (isUsCountrySelected()) {
                    binding.tvStateLabel.visibility = View.VISIBLE
                    binding.spinnerState.visibility = View.VISIBLE
                } else {
                    binding.tvStateLabel.visibility = View.GONE
                    binding.spinnerState.visibility = View.GONE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }

        // Restores a state code already held in formState; indexOfFirst gives -1 when the state
        // list is still empty or lacks the code, and then nothing is selected.
        viewModel.formState.value.stateCode?.takeIf { it.isNotEmpty() }?.let {
            val position = stateAdapter.items.indexOfFirst { item -> item.stateCode == it }
            if (position != -1) {
                binding.spinnerState.setSelection(position)
            }
        }

        // Picking a state stores its code and clears the error flag that onOrderClicked sets when
        // the placeholder at position 0 is still chosen.
        binding.spinnerState.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                viewModel.setState(stateAdapter.getItem(position).stateCode)
                stateAdapter.setSelected(stateAdapter.getItem(position))
                stateAdapter.setHasError(false)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // hasState is true only when the US is selected and the adapter's selected state has a
        // non-empty code. validateZip is called only while the state spinner has a real position,
        // using that item's code.
        binding.eetZipCode.addTextChangedListener {
            val hasState = if (isUsCountrySelected()) {
                !stateAdapter.getSelected()?.stateCode.isNullOrEmpty()
            } else {
                false
            }

            if (binding.spinnerState.selectedItemPosition != AdapterView.INVALID_POSITION) {
                viewModel.validateZip(
                    it.toString(),
                    stateAdapter.getItem(binding.spinnerState.selectedItemPosition).stateCode,
                    hasState
                )
            }
            hasState
        }
        // Name, city and street listeners only mirror the text into the view model.
        binding.eetName.addTextChangedListener {
            viewModel.setName(it.toString())
            false
        }
        binding.eetCity.addTextChangedListener {
            viewModel.setCity(it.toString())
            false
        }
        binding.eetStreet.addTextChangedListener {
            viewModel.setStreet(it.toString())
            false
        }
        // Shows the discount from the navigation arguments in the print options; toInt drops any
        // fractional part of the percentage.
        promo?.let { binding.printOptions.setPromo(it.promoDiscountPercent.toInt()) }
    }

    /**
     * Feeds the print-options view the premium image, the document URL, the photo count per
     * printout and whether the photo can be printed.
     */
    private fun bindPrintOptions() {
        binding.printOptions.bind(
            photoData.premiumImage,
            documentType.getDocumentUrl(domainUtils()),
            documentType.numberOfPhotosOnPrintout,
            photoData.canBePrinted
        )
    }

    /**
     * Sets the data binding variables first, with lifecycleOwner set so bound LiveData updates.
     * The collectors after it run in the view's lifecycle scope and stop when the view is
     * destroyed.
     */
    override fun onBindingCreated(binding: FragmentDeliveryFormV2Binding) {
        binding.apply {
            fragment = this@DeliveryFormV2Fragment
            photoData = this@DeliveryFormV2Fragment.photoData
            viewModel = this@DeliveryFormV2Fragment.viewModel
            canBePrinted = this@DeliveryFormV2Fragment.photoData.canBePrinted
            lifecycleOwner = viewLifecycleOwner
        }

        // Each emitted address means submitDelivery succeeded. It is passed with the photo,
        // document and promo arguments to the next screen, and the progress started in
        // onOrderClicked is cleared.
        viewModel.addressFlow
            .onEach {
                val action =
                    DeliveryFormV2FragmentDirections.actionDeliveryFormFragmentToNext(
                        photoData,
                        documentType,
                        true,
                        photoCount,
                        reference,
                        it,
                        promo
                    )
                findNavController().navigateSafe(action)

                binding.btnOrder.hideProgress(R.string.button_next)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Messages from the view model appear as a snackbar, and the button leaves its progress
        // state so the user can tap again.
        viewModel.toastFlow
            .onEach {
                SnackbarUtils.show(requireActivity(), it, 1, false)
                binding.btnOrder.hideProgress(R.string.button_next)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The country to select comes from formState first, then the saved delivery address, then
        // the saved selected country. For example, with no formState code and a saved address for
        // "DE", the "DE" entry is selected.
        viewModel.countriesLiveData.observe(viewLifecycleOwner) { countries ->
            val selectedCode =
                viewModel.formState.value.countryCode
                    ?: viewModel.preferences.deliveryAddress?.countryCode
                    ?: viewModel.preferences.selectedCountry?.countryCode

            countryAdapter.items.clear()
            countryAdapter.items.addAll(countries)

            selectedCode?.let {
                countries.forEachIndexed { index, country ->
                    if (country.countryCode == it) {
                        binding.spinnerCountry.setSelection(index)
                        countryAdapter.setSelected(country)
                    }
                }
            }

            // Notifying last runs any DataSetObserver registered by observeCountriesForAddress,
            // after items and selection are already in place.
            countryAdapter.notifyDataSetChanged()
        }

        viewModel.initialAddressFlow
            .onEach {
                Log.d("myApp", "initial address: $it")

                // Country and state lists may still be empty when the saved address arrives, so
                // applying it now would leave both spinners unselected. Each adapter instead waits
                // for its next data change, and the first to find the lists filled applies it.
                if (countryAdapter.items.size == 0 || stateAdapter.items.size == 0) {
                    pendingAddress = it
                    // Both observers get the same address object; the identity check against
                    // pendingAddress lets only the first of them apply it.
                    observeCountriesForAddress(it)
                    observeStatesForAddress(it)
                } else {
                    applyAddress(it)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Only the start of these collections waits for STARTED; launchIn runs each flow in the
        // view's lifecycle scope, not inside this block.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {

            viewModel.statesFlow
                .onEach {
                    // The state to select comes from the view model's current selection, then
                    // formState, then the saved delivery address.
                    val selectedStateCode =
                        viewModel.getSelectedStateCode() ?: (viewModel.formState.value.stateCode
                            ?: viewModel.preferences.deliveryAddress?.stateCode)
                    stateAdapter.items.clear()
                    val newList = it.toMutableList()
                    // A placeholder with an empty code is put at index 0, so position 0 means no
                    // state chosen; an empty list leaves the adapter empty with no placeholder.
                    if (it.isNotEmpty()) {
                        // placeholder entry shown before any state is picked
                        newList.add(
                            0,
                            UsState(
                                "",
                                DimensionUtils.getString(
                                    requireContext(),
                                    R.string.delivery_choose_state_label
                                ),
                                emptyList()
                            )
                        )
                        stateAdapter.items.addAll(newList.toList())
                    }

                    // Matching ignores case and uses newList, whose indexes equal the adapter's
                    // because both hold the placeholder. For example, code "ca" selects the "CA"
                    // entry one place below its index in the flow's list.
                    selectedStateCode?.let { code ->
                        newList.forEachIndexed { index, usState ->
                            if (usState.stateCode.lowercase() == code.lowercase()) {
                                binding.spinnerState.setSelection(index)
                            }
                        }
                    }

                    // Notifying runs any observer from observeStatesForAddress, which may apply a
                    // pending saved address.
                    stateAdapter.notifyDataSetChanged()
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // A null value clears the zip error entirely; true or false goes to setZipCodeValid.
            viewModel.zipErrorFlow
                .onEach { isValid ->
                    if (isValid == null) {
                        binding.eetZipCode.clearError()
                        binding.eetZipCode.setCustomError(false)
                    } else {
                        setZipCodeValid(isValid)
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // Each emission stores mainViewModel's promo in the arguments under "promoModel". The
            // print-options update waits until the view is resumed and happens only when a promo
            // is available.
            analytics.promoFlow
                .onEach { isPromoAvailable ->
                    requireArguments().putParcelable("promoModel", mainViewModel.promo)
                    withResumed {
                        if (isPromoAvailable) {
                            mainViewModel.promo?.let { promo ->
                                binding.printOptions.setPromo(promo.promoDiscountPercent.toInt())
                            }
                        }
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    /**
     * When the zip is invalid, the error message is shown and a required-field event is sent only
     * if isFilledOrEmpty is false. When it is valid, every error state is cleared and the field
     * takes focus quietly if it lacks focus.
     */
    private fun setZipCodeValid(isValid: Boolean) {
        if (!isValid) {
            if (!binding.eetZipCode.isFilledOrEmpty()) {
                formAnalytics.sendEvent(PaymentFormEvent.FieldRequired("delivery_zip_code"))
            }
            binding.eetZipCode.setCustomError(true)
            binding.eetZipCode.setError(
                DimensionUtils.getString(requireContext(), R.string.zip_code_can_be_invalid)
            )
        } else {
            binding.eetZipCode.setCustomError(false)
            binding.eetZipCode.clearError()
            binding.eetZipCode.clearCustomError()
            if (!binding.eetZipCode.hasFocus()) {
                binding.eetZipCode.requestFocusSilently(true)
            }
        }
    }

    /**
     * False while the country spinner has no selection (a negative position); otherwise it
     * compares the selected country's code with "US".
     */
    private fun isUsCountrySelected() =
        binding.spinnerCountry.selectedItemPosition >= 0 &&
                countryAdapter.getItem(binding.spinnerCountry.selectedItemPosition).countryCode == "US"

    /**
     * Stage one looks at the first empty field among name, street and zip. If none of them is
     * empty but the city is, it checks every field and sends analytics. Stages two and three then
     * stop at the first empty field and at the first field reported by isFilledOrEmpty.
     */
    fun onOrderClicked() {
        // Ignores taps while a submission is running; the addressFlow or toastFlow collector ends
        // the progress.
        if (binding.btnOrder.isProgressActive()) {
            return
        }
        // Taken from the city's state at click time; it chooses the full check in stage one and
        // suppresses most later field events.
        val isSimpleForm = binding.eetCity.isEmpty
        var isValid = true
        if (binding.eetName.isEmpty) {
            scrollToAndFocus(binding.eetName)
            isValid = binding.eetName.isFilled()
            if (!isValid) {
                formAnalytics.sendEvent(
                    PaymentFormEvent.FieldRequired("delivery_name")
                )
            }
        } else if (binding.eetStreet.isEmpty) {
            scrollToAndFocus(binding.eetStreet)
            isValid = binding.eetStreet.isFilled()
            if (!isValid) {
                formAnalytics.sendEvent(
                    PaymentFormEvent.FieldRequired("delivery_street")
                )
            }
        } else if (binding.eetZipCode.isEmpty) {
            scrollToAndFocus(binding.eetZipCode)
            isValid = binding.eetZipCode.text.isNotEmpty()
        } else if (isSimpleForm) {
            if (!binding.eetCity.isFilled()) {
                isValid = false
                formAnalytics.sendEvent(
                    PaymentFormEvent.FieldRequired("delivery_city")
                )
                scrollToAndFocus(binding.eetCity)
            } else {
                val nameValid = binding.eetName.isFilled()
                val streetValid = binding.eetStreet.isFilled()
                val zipValid = validateZipCode()
                // Fails only for a US address whose state spinner still shows the placeholder at
                // position 0.
                val stateValid = !(isUsCountrySelected() && binding.spinnerState.selectedItemPosition == 0)
                if (!stateValid) {
                    stateAdapter.setHasError(true)
                    binding.svDeliveryForm.scrollTo(
                        0,
                        binding.spinnerState.scrollYFor(binding.svDeliveryForm)
                    )
                }
                if (!nameValid || !stateValid || !streetValid || !zipValid) {
                    if (!nameValid) {
                        formAnalytics.sendEvent(
                            PaymentFormEvent.FieldRequired("delivery_name")
                        )
                    }
                    if (!stateValid) {
                        formAnalytics.sendEvent(
                            PaymentFormEvent.FieldRequired("delivery_state")
                        )
                    }
                    if (!streetValid) {
                        formAnalytics.sendEvent(
                            PaymentFormEvent.FieldRequired("delivery_street")
                        )
                    }
                    if (!zipValid) {
                        formAnalytics.sendEvent(
                            PaymentFormEvent.FieldRequired("delivery_zip_code")
                        )
                    }
                    // Reports each field as "valid", "empty" when its text is empty, or "invalid"
                    // otherwise; city is always sent as "valid" from this branch.
                    formAnalytics.sendEvent(
                        PaymentFormEvent.FormInvalid(
                            name = if (nameValid) "valid" else if (binding.eetName.text.toString().isEmpty()) "empty" else "invalid",
                            street = if (streetValid) "valid" else if (binding.eetStreet.text.toString().isEmpty()) "empty" else "invalid",
                            zipCode = if (zipValid) "valid" else if (binding.eetZipCode.text.toString().isEmpty()) "empty" else "invalid",
                            city = "valid",
                            state = if (stateValid) "valid" else "invalid",
                        )
                    )
                }
            }
        }
        if (!isValid) {
            return
        }
        // validateEmptyField returns true only for empty text, because scrollToAndFocus always
        // returns true. So these four checks return at the first empty field in order: name,
        // street, zip, city.
        if (validateEmptyField(binding.eetName)) {
            if (!isSimpleForm && binding.eetName.isFilledOrEmpty()) {
                formAnalytics.sendEvent(
                    PaymentFormEvent.FieldRequired("delivery_name")
                )
            }
            return
        }
        if (validateEmptyField(binding.eetStreet)) {
            if (!isSimpleForm && binding.eetStreet.isFilledOrEmpty()) {
                formAnalytics.sendEvent(
                    PaymentFormEvent.FieldRequired("delivery_street")
                )
            }
            return
        }
        if (validateEmptyField(binding.eetZipCode)) {
            if (!isSimpleForm && binding.eetZipCode.isFilledOrEmpty()) {
                formAnalytics.sendEvent(
                    PaymentFormEvent.FieldRequired("delivery_zip_code")
                )
            }
            return
        }
        if (validateEmptyField(binding.eetCity)) {
            if (!isSimpleForm && binding.eetCity.isFilledOrEmpty()) {
                formAnalytics.sendEvent(
                    PaymentFormEvent.FieldRequired("delivery_city")
                )
            }
            return
        }

        // These results are taken before the isFilledOrEmpty checks and decide below whether the
        // form is submitted.
        val nameValid = binding.eetName.isFilled()
        val streetValid = binding.eetStreet.isFilled()
        val zipValid = binding.eetZipCode.isFilled()
        val cityValid = binding.eetCity.isFilled()
        val isUSCountry = isUsCountrySelected()
        val stateValid = !(isUSCountry && binding.spinnerState.selectedItemPosition == 0)
        // The zip field is not part of this stage; a zip that is not filled blocks submission
        // through zipValid instead.
        if (validateFilledField(binding.eetName)) {
            if (!isSimpleForm) {
                formAnalytics.sendEvent(
                    PaymentFormEvent.FieldRequired("delivery_name")
                )
            }
            return
        }
        if (validateFilledField(binding.eetStreet)) {
            if (!isSimpleForm) {
                formAnalytics.sendEvent(
                    PaymentFormEvent.FieldRequired("delivery_street")
                )
            }
            return
        }
        if (validateFilledField(binding.eetCity)) {
            formAnalytics.sendEvent(
                PaymentFormEvent.FieldRequired("delivery_city")
            )
            return
        }
        hideKeyboard(binding.svDeliveryForm)
        // A missing US state takes precedence: the spinner is flagged and scrolled into view, and
        // submission happens only when all five checks pass.
        if (!stateValid) {
            stateAdapter.setHasError(true)
            binding.svDeliveryForm.scrollTo(
                0,
                binding.spinnerState.scrollYFor(binding.svDeliveryForm)
            )
        } else if (nameValid && streetValid && zipValid && cityValid && stateValid) {
            binding.btnOrder.showProgress {
                buttonTextRes = R.string.please_wait
                progressColor = ContextCompat.getColor(requireContext(), R.color.progressColor)
            }
            // The country code comes from the selected Country item, and a state code is sent only
            // for the US. The result comes back through addressFlow or toastFlow.
            viewModel.submitDelivery(
                photoKey = photoData.photoKey,
                name = binding.eetName.text.toString(),
                street = binding.eetStreet.text.toString(),
                zip = binding.eetZipCode.text.toString(),
                city = binding.eetCity.text.toString(),
                countryCode = (binding.spinnerCountry.selectedItem as Country).countryCode,
                state = if (isUsCountrySelected())
                            (binding.spinnerState.selectedItem as UsState).stateCode
                else
                            null
            )
        }
    }

    /**
     * Scrolls only when the field has focus but is off screen, always highlights it, and always
     * returns true so the validate helpers can return its result.
     */
    private fun scrollToAndFocus(field: ErrorableEditTextV2): Boolean {
        if (field.hasFocus() && !field.isVisibleOnScreen()) {
            val y = field.scrollYFor(binding.svDeliveryForm)
            binding.svDeliveryForm.scrollTo(0, y)
        }
        field.highlight()
        return true
    }

    /**
     * Returns true, after scrolling to and highlighting the field, when its text is empty;
     * otherwise false.
     */
    private fun validateEmptyField(field: ErrorableEditTextV2): Boolean = if (field.text.isEmpty()) {
        scrollToAndFocus(field)
    } else {
        false
    }

    /**
     * Same pattern as validateEmptyField, but triggered by isFilledOrEmpty.
     */
    private fun validateFilledField(field: ErrorableEditTextV2): Boolean = if (field.isFilledOrEmpty()) {
        scrollToAndFocus(field)
    } else {
        false
    }

    /**
     * An empty zip is judged by isFilled. Otherwise the last zipErrorFlow value is used, with null
     * counted as valid, and shown on the field. For example, a stored false shows the error and
     * returns false.
     */
    private fun validateZipCode(): Boolean {
        if (binding.eetZipCode.text.isEmpty()) {
            return binding.eetZipCode.isFilled()
        }
        val isZipValid = viewModel.zipErrorFlow.value ?: true
        setZipCodeValid(isZipValid)
        return isZipValid
    }

    /**
     * Read from the photoKey argument and passed as the reference to the next screen.
     */
    private val reference: String?
        get() = DeliveryFormV2FragmentArgs.fromBundle(requireArguments()).photoKey

    /** The saved address that the adapter observers still wait to apply; the first to apply it clears it. */
    private var pendingAddress: AddressModel? = null

    /**
     * While the US is selected and the state list is still empty, this observer returns without
     * unregistering, waiting for a later change. pendingAddress is cleared even when the other
     * observer applied the address first.
     */
    private fun observeCountriesForAddress(address: AddressModel) {

        countryAdapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                super.onChanged()
                if (stateAdapter.items.size <= 0 && isUsCountrySelected()) {
                    return
                }
                if (pendingAddress === address) applyAddress(address)
                pendingAddress = null
                // Unregistering after the first successful apply keeps later list refreshes from
                // overwriting what the user has typed with the saved address; the other adapter's
                // observer then finds it applied and leaves the form alone.
                countryAdapter.unregisterDataSetObserver(this)
            }
        })
    }

    /**
     * Waits until the country list is filled; once it is, it applies the pending address if still
     * unapplied, then removes itself.
     */
    private fun observeStatesForAddress(address: AddressModel) {
        stateAdapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                super.onChanged()
                if (countryAdapter.items.size > 0) {
                    if (pendingAddress === address) applyAddress(address)
                    pendingAddress = null
                    stateAdapter.unregisterDataSetObserver(this)
                }
            }
        })
    }

    /**
     * The country is selected before the state check because isUsCountrySelected reads the
     * spinner's selected position. The text listeners from setupViews also see the setText calls
     * below.
     */
    fun applyAddress(model: AddressModel) {
        val countryPosition = countryAdapter.items.indexOf(countryAdapter.items.firstOrNull {
            it.countryCode == model.countryCode
        })
        binding.spinnerCountry.setSelection(countryPosition)

        binding.eetName.setText(model.name)
        binding.eetStreet.setText(model.street)
        binding.eetCity.setText(model.city)
        binding.eetZipCode.setText(model.postcode)

        // The state is set only for a US address; a code not found in the list gives
        // indexOf(null), which is -1.
        if (isUsCountrySelected()) {
            val pos = stateAdapter.items.indexOf(stateAdapter.items.firstOrNull {
                it.stateCode == model.stateCode
            })
            binding.spinnerState.setSelection(pos)
        }
    }
}
