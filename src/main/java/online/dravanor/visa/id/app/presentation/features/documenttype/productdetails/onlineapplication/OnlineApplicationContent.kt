package online.dravanor.visa.id.app.presentation.features.documenttype.productdetails.onlineapplication

import analytics.AnalyticsTracker
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import online.dravanor.visa.id.app.presentation.features.documenttype.productdetails.DocumentProductDetailsViewModel
import online.dravanor.visa.id.app.presentation.features.documenttype.productdetails.ProductPage
import online.dravanor.visa.id.app.presentation.features.documenttype.productdetails.price
import online.dravanor.visa.id.domain.utils.DomainUtils
import online.dravanor.visa.id.presentation.R
import state.ProductDetailsUiState

/** The digital photo for an online application: its size and price. */
@Composable
fun OnlineApplicationContent(
    state: ProductDetailsUiState,
    viewModel: DocumentProductDetailsViewModel,
    amplitudeTracker: AnalyticsTracker,
    domainUtils: DomainUtils,
    onBackPressed: () -> Unit,
) {
    val type = state.documentType
    ProductPage(stringResource(R.string.online_application_title, type.getName()), onBackPressed) {
        Text(stringResource(R.string.product_details_photo_size, type.documentDimensions))
        type.price?.let { Text(stringResource(R.string.product_details_price, price(it), type.currency)) }
    }
}
