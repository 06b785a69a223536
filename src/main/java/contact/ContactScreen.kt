/*
 * Compose screen with a back button, a title and the support e-mail text, stacked in a padded
 * full-size column. Its only behavior is the back click, which is passed in by the caller.
 */
package contact

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import online.dravanor.visa.id.presentation.R

/** The contact screen: where to reach support, and a way back. */
@Composable
fun ContactScreen(onBackPressed: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        // The back label reuses the product details screen's string.
        TextButton(onClick = onBackPressed) { Text(stringResource(R.string.product_details_back)) }
        Text(stringResource(R.string.contact_title), style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(R.string.contact_email))
    }
}
