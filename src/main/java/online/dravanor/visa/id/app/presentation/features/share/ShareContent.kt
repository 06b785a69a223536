/*
 * Lists the pictures from uiState, each with a button that calls viewModel.onShare. The resulting
 * event is handed back in as event, and a LaunchedEffect opens the share sheet for it. If sharing
 * fails, a snackbar appears instead of the screen crashing.
 */
package online.dravanor.visa.id.app.presentation.features.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import common.ShareManager
import online.dravanor.visa.id.domain.utils.ShareUtils
import online.dravanor.visa.id.presentation.R
import online.dravanor.visa.id.utils.SnackbarUtils
import online.dravanor.visa.id.utils.stringResource as appString

/** The pictures on offer, each with a share button; a share request opens the share sheet. */
@Composable
fun ShareContent(
    viewModel: ShareViewModel,
    shareManager: ShareManager,
    shareUtils: ShareUtils,
    fragment: Fragment,
    uiState: ShareUiState,
    event: ShareEvent?
) {
    // Keyed on the event object. ShareEvent.Share is a plain class compared by identity, so two
    // requests for the same picture are still different keys and each one opens the sheet.
    LaunchedEffect(event) {
        if (event is ShareEvent.Share) {
            val activity = fragment.requireActivity()
            // runCatching covers both building the URI and the share call, so any exception from
            // either shows the generic error snackbar.
            runCatching { shareManager.share(activity, shareUtils.shareableUri(event.path, event.fromAssets), shareUtils.shareText()) }
                .onFailure { SnackbarUtils.show(activity, activity.appString(R.string.err_unknown_error)) }
        }
    }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(stringResource(R.string.share_title), style = MaterialTheme.typography.headlineSmall)
        uiState.options.forEach { option ->
            val picture = remember(option.path) { shareUtils.loadBitmap(option.path, uiState.fromAssets) }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // A bitmap that fails to load (null) leaves the row with no image, but its label
                // and button stay.
                picture?.let { Image(it.asImageBitmap(), contentDescription = null, modifier = Modifier.size(72.dp)) }
                Column(Modifier.weight(1f)) {
                    Text(stringResource(option.label))
                    // The click only tells the view model; the share itself happens in the effect
                    // above, once the event arrives.
                    Button(onClick = { viewModel.onShare(option) }) { Text(stringResource(R.string.share_btn)) }
                }
            }
        }
    }
}
