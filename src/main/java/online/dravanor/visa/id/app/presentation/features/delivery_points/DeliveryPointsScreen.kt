package online.dravanor.visa.id.app.presentation.features.delivery_points

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import online.dravanor.visa.id.presentation.R

/** The delivery-point picker: a Back button, then the points; tapping one chooses it. */
@Composable
fun DeliveryPointsScreen(state: DeliveryPointsState, onIntent: (DeliveryPointsIntent) -> Unit) {
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = { onIntent(DeliveryPointsIntent.Back) }) { Text(stringResource(R.string.product_details_back)) }
            Text(stringResource(R.string.delivery_points_title), style = MaterialTheme.typography.titleMedium)
        }
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(16.dp)) }
        if (!state.loading && state.error == null && state.points.isEmpty()) {
            Text(stringResource(R.string.delivery_points_empty), modifier = Modifier.padding(16.dp))
        }
        LazyColumn {
            items(state.points, key = { it.id }) { point ->
                val chosen = point.id == state.selected.id
                Column(
                    Modifier.fillMaxWidth().clickable { onIntent(DeliveryPointsIntent.Select(point)) }.padding(16.dp)
                ) {
                    Text(point.location ?: point.serviceName.orEmpty(), fontWeight = if (chosen) FontWeight.Bold else FontWeight.Normal)
                    Text("${point.street}, ${point.postCode} ${point.city}")
                    point.openingHours?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                }
                HorizontalDivider()
            }
        }
    }
}
