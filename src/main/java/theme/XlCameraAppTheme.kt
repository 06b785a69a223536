package theme

import androidx.compose.runtime.Composable

/** The photo step's Compose theme: the app theme. */
@Composable
fun XlCameraAppTheme(content: @Composable () -> Unit) = AppTheme(content)
