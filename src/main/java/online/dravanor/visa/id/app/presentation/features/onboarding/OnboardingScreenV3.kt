package online.dravanor.visa.id.app.presentation.features.onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import onboarding.OnboardingAdapter
import onboarding.OnboardingViewModel
import online.dravanor.visa.id.domain.utils.DomainUtils
import online.dravanor.visa.id.presentation.R

/**
 * The onboarding: what the app does (the onboarding's pages), a line for the user's country when
 * the app has its flag, and Next, which hands on whether this is a first showing.
 */
@Composable
fun OnboardingScreenV3(
    domainUtils: DomainUtils,
    hasFlag: Boolean,
    onboardingState: OnboardingViewModel.UiState,
    onClickNext: (Boolean) -> Unit,
) {
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            Text(stringResource(R.string.onboarding_v3_title), style = MaterialTheme.typography.headlineSmall)
            if (hasFlag) Text(stringResource(R.string.onboarding_v3_country))
            onboardingState.pages.forEach { page ->
                val (title, text) = OnboardingAdapter.texts(page)
                Text(stringResource(title), style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(top = 12.dp))
                Text(stringResource(text))
            }
        }
        Button(onClick = { onClickNext(onboardingState.isFirstTime) }, modifier = Modifier.padding(top = 16.dp)) {
            Text(stringResource(R.string.onboarding_next))
        }
    }
}
