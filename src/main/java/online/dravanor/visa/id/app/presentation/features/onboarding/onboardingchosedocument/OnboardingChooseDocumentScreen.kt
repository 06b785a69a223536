package online.dravanor.visa.id.app.presentation.features.onboarding.onboardingchosedocument

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import choosedocument.ChooseDocumentViewModel
import online.dravanor.visa.id.presentation.R
import theme.AppTheme

/** The documents to choose from, Back, and Next to go on without one. */
@Composable
fun OnboardingChooseDocumentScreen(state: ChooseDocumentViewModel.State, onEvent: (ChooseDocumentEvent) -> Unit) {
    AppTheme {
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            TextButton(onClick = { onEvent(ChooseDocumentEvent.Back) }) { Text(stringResource(R.string.onboarding_back)) }
            Text(stringResource(R.string.document_types_title), style = MaterialTheme.typography.headlineSmall)
            LazyColumn(Modifier.weight(1f)) {
                items(state.documents) { document ->
                    Text(
                        document.getName(),
                        Modifier.fillMaxWidth().clickable { onEvent(ChooseDocumentEvent.DocumentChosen(document)) }.padding(vertical = 12.dp)
                    )
                }
            }
            Button(onClick = { onEvent(ChooseDocumentEvent.Next) }) { Text(stringResource(R.string.onboarding_next)) }
        }
    }
}
