/*
 * Compose building blocks for a configuration menu: a shared bold title, a language field, a list
 * of switches and a list of text fields. Only the language field keeps state of its own.
 * Everywhere else, values come in from the caller and changes go out through callbacks, so the
 * caller must feed each new value back in before a field or switch shows it.
 */
package online.dravanor.visa.id.app.presentation.features.remoteconfig

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import configmenu.FeatureSwitchItem
import java.util.Locale

/** A text field of a [StringConfigMenu]. */
data class StringField(val value: String, val label: String, val onValueChange: (String) -> Unit)

@Composable
private fun MenuTitle(title: String) {
    /**
     * Shared by every menu here, so all titles have the same weight and spacing.
     */
    Text(text = title, fontWeight = FontWeight.Bold, modifier = Modifier.padding(vertical = 8.dp))
}

/** The app's language as a language tag (such as "fr" or "pt-BR"); a tag that names no language is not passed on. */
@Composable
fun LanguageConfigMenuItem(currentLanguage: Locale, onLanguageChanged: (Locale) -> Unit) {
    // remember keeps the typed text across recompositions even while it is not yet a valid tag. It
    // is seeded only once and does not follow later changes to currentLanguage.
    var text by remember { mutableStateOf(currentLanguage.toLanguageTag()) }
    MenuTitle("Language")
    // Every keystroke updates the field, but onLanguageChanged fires only when the trimmed text
    // parses to a tag with a language part. "pt-BR" passes; blank input gives an empty language
    // and is dropped.
    OutlinedTextField(
        value = text,
        onValueChange = { value ->
            text = value
            Locale.forLanguageTag(value.trim()).takeIf { it.language.isNotEmpty() }?.let(onLanguageChanged)
        },
        label = { Text("Language") },
        singleLine = true,
        modifier = Modifier.fillMaxWidth()
    )
}

/** A titled list of switches. */
@Composable
fun BooleanConfigMenu(title: String, items: List<FeatureSwitchItem>) {
    Column {
        MenuTitle(title)
        // The whole row is toggleable, so tapping the title flips the setting too.
        items.forEach { item ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
                    .toggleable(value = item.checked, role = Role.Switch, onValueChange = item::toggle)
            ) {
                Text(text = item.title, modifier = Modifier.weight(1f))
                // A null onCheckedChange leaves clicks to the row's toggleable, so one tap reports
                // exactly one toggle.
                Switch(checked = item.checked, onCheckedChange = null)
            }
            // Optional extra content, drawn right under its own switch row.
            item.content?.invoke()
        }
    }
}

/** A titled list of text fields. */
@Composable
fun StringConfigMenu(title: String, fields: List<StringField>, content: (@Composable () -> Unit)?) {
    Column {
        MenuTitle(title)
        fields.forEach { field ->
            OutlinedTextField(
                value = field.value,
                onValueChange = field.onValueChange,
                label = { Text(field.label) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
        }
        // The caller's extra content comes after all the fields.
        content?.invoke()
    }
}
