package online.dravanor.visa.id.app.presentation.features.documenttype.productdetails

import analytics.AnalyticsTracker
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.util.Locale
import online.dravanor.visa.id.domain.utils.DomainUtils
import online.dravanor.visa.id.presentation.R
import state.ProductDetailsUiState

/** The document's photo requirements and the price of its photo. */
@Composable
fun ProductDetailsContent(
    state: ProductDetailsUiState,
    viewModel: DocumentProductDetailsViewModel,
    amplitudeTracker: AnalyticsTracker,
    domainUtils: DomainUtils,
    onBackPressed: () -> Unit,
) {
    val type = state.documentType
    ProductPage(type.getName(), onBackPressed) {
        Text(stringResource(R.string.product_details_photo_size, type.documentDimensions))
        Text(stringResource(R.string.product_details_background, type.documentBackground))
        type.price?.let { Text(stringResource(R.string.product_details_price, price(it), type.currency)) }
    }
}

/** A product page: its title, an optional back button and its lines. */
@Composable
fun ProductPage(title: String, onBackPressed: (() -> Unit)?, lines: @Composable () -> Unit) {
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        onBackPressed?.let { TextButton(onClick = it) { Text(stringResource(R.string.product_details_back)) } }
        Text(title, style = MaterialTheme.typography.headlineSmall, modifier = Modifier.padding(bottom = 8.dp))
        lines()
    }
}

fun price(value: Float): String = String.format(Locale.US, "%.2f", value)
