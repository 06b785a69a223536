/*
 * Serializable holder for a free preview's four image results, each its own ApiResult.
 */
package online.dravanor.visa.id.data.api.model

import kotlinx.serialization.Serializable
import online.dravanor.visa.id.domain.models.ApiResult

@Serializable
data class FreePreviewResultImageModels(
    val previewPhoto: ApiResult<ResultImageModel>,
    val resultPhoto: ApiResult<ResultImageModel>,
    val rulersPhoto: ApiResult<ResultImageModel>,
    val singlePrintoutPhoto: ApiResult<ResultImageModel>?
)
