package online.dravanor.visa.id.app.presentation.features.detailed_criteria

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import criteria.DetailedCriteriaState
import online.dravanor.visa.id.data.models.PhotoIssueState
import online.dravanor.visa.id.domain.models.PhotoVerificationIssue
import online.dravanor.visa.id.presentation.R

/** The photo's checks, one line per criterion, failed ones first. */
@Composable
fun DetailedCriteriaScreen(state: DetailedCriteriaState, onBackClick: () -> Unit) {
    Column(Modifier.padding(16.dp)) {
        TextButton(onClick = onBackClick) { Text(stringResource(R.string.product_details_back)) }
        Text(stringResource(R.string.detailed_criteria_title), style = MaterialTheme.typography.headlineSmall)
        when (state) {
            DetailedCriteriaState.Loading -> CircularProgressIndicator(Modifier.padding(16.dp))
            is DetailedCriteriaState.Loaded -> {
                Text(state.documentName, Modifier.padding(vertical = 8.dp))
                CriteriaList(state.criteria)
            }
            is DetailedCriteriaState.Failed -> Text(
                state.message?.let { stringResource(R.string.photo_verification_failed, it) }
                    ?: stringResource(R.string.detailed_criteria_not_verified),
                Modifier.padding(vertical = 16.dp)
            )
        }
    }
}

/** The checks, sorted by PhotoVerificationIssue's order, each marked correct, fixable or wrong. */
@Composable
fun CriteriaList(criteria: List<PhotoVerificationIssue>) {
    Column {
        criteria.sortedWith(PhotoVerificationIssue.getComparator()).forEach { issue ->
            val state = when {
                issue.isValid -> PhotoIssueState.CORRECT
                issue.canBeFixed -> PhotoIssueState.CAN_BE_FIXED
                else -> PhotoIssueState.WRONG
            }
            val (mark, colour) = when (state) {
                PhotoIssueState.CORRECT -> "✓" to Color(0xFF2E7D32)
                PhotoIssueState.CAN_BE_FIXED -> "!" to Color(0xFFEF6C00)
                PhotoIssueState.WRONG -> "✗" to Color(0xFFC62828)
            }
            Row(Modifier.padding(vertical = 4.dp)) {
                Text(mark, Modifier.width(24.dp), color = colour)
                Text(issue.label)
            }
        }
    }
}
