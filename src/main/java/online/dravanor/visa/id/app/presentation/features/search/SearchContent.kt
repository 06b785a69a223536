/*
 * Draws the search screen from the SearchState it is given. The field shows state.query and sends
 * each edit to viewModel.search. The area below shows an error, a no-results message or the list
 * of matching document types.
 */
package online.dravanor.visa.id.app.presentation.features.search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import online.dravanor.visa.id.presentation.R
import searchmodel.SearchViewModel

/** A search field over the document types and the ones that match it. */
@Composable
fun SearchContent(viewModel: SearchViewModel, state: SearchViewModel.SearchState) {
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        OutlinedTextField(
            value = state.query,
            onValueChange = viewModel::search,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.search_hint)) },
            singleLine = true
        )
        // Order matters: an error wins even if results are present, and the no-results text shows
        // only when there is no error.
        when {
            state.error != null -> Text(stringResource(R.string.err_unknown_error), Modifier.padding(vertical = 16.dp))
            state.results.isEmpty() -> Text(stringResource(R.string.search_no_results), Modifier.padding(vertical = 16.dp))
            else -> LazyColumn {
                // Each result is laid out as a name over its country code and dimensions.
                items(state.results) { type ->
                    Column(Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
                        Text(type.getName(), style = MaterialTheme.typography.titleMedium)
                        Text("${type.countryCode} · ${type.documentDimensions}")
                    }
                    // The divider follows every item, including the last one.
                    HorizontalDivider()
                }
            }
        }
    }
}
