/*
 * Pairs a domain Country with a mutable checked flag for one row of a country chooser, and @Keep
 * stops code shrinking from removing or renaming it.
 */
package online.dravanor.visa.id.app.presentation.features.countrychooser

import androidx.annotation.Keep
import online.dravanor.visa.id.domain.models.Country

@Keep
data class CountryChooserPresentationModel(
    val country: Country,
    var checked: Boolean
)
