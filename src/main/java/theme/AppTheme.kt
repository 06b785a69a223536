package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The app's Compose theme: Material 3 with the brand colour of res/values/themes.xml. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // Only primary and onPrimary are set; every other colour keeps the lightColorScheme default.
    MaterialTheme(
        colorScheme = lightColorScheme(primary = Color(0xFF1565C0), onPrimary = Color.White),
        content = content
    )
}
