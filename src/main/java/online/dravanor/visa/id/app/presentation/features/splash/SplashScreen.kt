/*
 * Draws the splash from the UiState it is handed. The app name always shows. The spacer, spinner
 * and loading text show only while the state is LoadingState, so a success or error state leaves
 * just the name on screen. The screen asks for the start through a callback and keeps no state of
 * its own.
 */
package online.dravanor.visa.id.app.presentation.features.splash

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import online.dravanor.visa.id.presentation.R

/**
 * The app's name and a progress indicator while the start loads. The update check (and with it
 * the start) runs once, when the screen first shows.
 */
@Composable
fun SplashScreen(state: SplashViewModel.UiState, onCheckUpdate: () -> Unit) {
    // Keyed on Unit, the effect runs once when the screen enters composition. Later recompositions
    // with a new state don't call onCheckUpdate again.
    LaunchedEffect(Unit) { onCheckUpdate() }
    // The column fills the screen and centres its children both vertically and horizontally.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineMedium)
        if (state.splashState is SplashState.LoadingState) {
            Spacer(Modifier.height(24.dp))
            CircularProgressIndicator()
            Text(stringResource(R.string.splash_loading))
        }
    }
}
