package online.dravanor.visa.id.app.presentation.features.documenttype.productdetails.printoutdelivery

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

/** Printouts sent by post: one line per delivery price the document has (unset or zero ones are not offered). */
@Composable
fun PrintoutDeliveryContent(
    uiState: ProductDetailsUiState,
    analyticsTracker: AnalyticsTracker,
    domainUtils: DomainUtils,
    viewModel: DocumentProductDetailsViewModel
) {
    val type = uiState.documentType
    val prices = listOf(type.priceWithDelivery, type.priceWithDelivery2, type.priceWithDelivery3).filter { (it ?: 0f) > 0f }
    ProductPage(stringResource(R.string.printout_delivery_title, type.getName()), null) {
        if (!domainUtils.config.printingEnabled || prices.isEmpty()) Text(stringResource(R.string.printing_unavailable))
        else prices.forEachIndexed { i, p -> Text(stringResource(R.string.printout_delivery_option, i + 1, price(p!!), type.currency)) }
    }
}
