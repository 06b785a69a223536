/*
 * Draws the country chooser from the state passed in and sends a tap on a row to viewModel.choose;
 * the composable holds no state of its own.
 */
package online.dravanor.visa.id.app.presentation.features.countrychooser

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import countrychooser.CountryChooserViewModel
import online.dravanor.visa.id.domain.models.Country
import online.dravanor.visa.id.presentation.R

/** The countries to pick from, the chosen one checked; [uiState] is the country just chosen, if any. */
@Composable
fun RenderContent(viewModel: CountryChooserViewModel, state: CountryChooserViewModel.State, uiState: Country?) {
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text(stringResource(R.string.country_chooser_title), style = MaterialTheme.typography.headlineSmall)
        // Shown only once a country has been chosen, and it names that country.
        uiState?.let { Text(stringResource(R.string.country_chooser_saved, it.name), Modifier.padding(vertical = 8.dp)) }
        // Any non-null error shows the generic unknown-error text, and the list below still
        // renders whatever countries the state holds.
        if (state.error != null) Text(stringResource(R.string.err_unknown_error))
        LazyColumn {
            // The whole row is the click target, so the tap area spans the full width and is not
            // limited to the radio button.
            items(state.countries) { item ->
                Row(
                    Modifier.fillMaxWidth().clickable { viewModel.choose(item.country) }.padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null onClick leaves clicks on the button to the row's clickable, so a tap
                    // on either calls choose once.
                    RadioButton(selected = item.checked, onClick = null)
                    Text(item.country.name, Modifier.padding(start = 8.dp))
                }
            }
        }
    }
}
