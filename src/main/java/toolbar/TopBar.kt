package toolbar

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import online.dravanor.visa.id.presentation.R

/** A screen's top bar: its title, a subtitle under it when there is one, and a back button. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(title: String, subtitle: String?, onBack: () -> Unit) {
    TopAppBar(
        title = {
            Column {
                Text(title)
                // A null subtitle adds no second line, but an empty string still adds an empty
                // Text under the title.
                if (subtitle != null) Text(subtitle, style = MaterialTheme.typography.bodySmall)
            }
        },
        navigationIcon = { TextButton(onClick = onBack) { Text(stringResource(R.string.product_details_back)) } }
    )
}
