package online.dravanor.visa.id.app.presentation.features.documenttype.productdetails.personalprinting

import analytics.AnalyticsTracker
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import online.dravanor.visa.id.app.presentation.features.documenttype.productdetails.DocumentProductDetailsViewModel
import online.dravanor.visa.id.app.presentation.features.documenttype.productdetails.ProductPage
import online.dravanor.visa.id.domain.utils.DomainUtils
import online.dravanor.visa.id.presentation.R
import state.ProductDetailsUiState

/** A printout sheet to print at home, while the config allows printing. */
@Composable
fun PersonalPrintingContent(
    uiState: ProductDetailsUiState,
    analyticsTracker: AnalyticsTracker,
    domainUtils: DomainUtils,
    viewModel: DocumentProductDetailsViewModel
) {
    val type = uiState.documentType
    ProductPage(stringResource(R.string.personal_printing_title, type.getName()), null) {
        if (domainUtils.config.printingEnabled && type.printoutDimensions != null) {
            Text(stringResource(R.string.personal_printing_sheet, type.numberOfPhotosOnPrintout, type.printoutDimensions))
        } else {
            Text(stringResource(R.string.printing_unavailable))
        }
    }
}
