package ui

import androidx.compose.runtime.Composable
import theme.AppTheme

/** The frame of the app's Compose screens: the app theme around the screen's content. */
@Composable
fun ThemedContent(viewContent: @Composable () -> Unit) {
    // Every Compose screen gets its colours from AppTheme through this frame.
    AppTheme { viewContent() }
}
