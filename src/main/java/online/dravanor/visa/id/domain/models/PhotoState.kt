/*
 * Defines four photo states and derives one of them from a verification result.
 */
package online.dravanor.visa.id.domain.models

sealed class PhotoState{
  class PhotoInvalid: PhotoState()
  class PhotoCanBeDownloaded: PhotoState()
  class PhotoBoughtAndInvalid: PhotoState()
  class PhotoBoughtAndValid: PhotoState()
}

fun PhotoVerificationResult.toPhotoState(): PhotoState {
  // Only a result that is neither valid nor fixable becomes PhotoInvalid, while an invalid but
  // fixable result gives PhotoCanBeDownloaded.
  return if (!this.isValid && !this.canBeFixed) {
    PhotoState.PhotoInvalid()
  } else {
    PhotoState.PhotoCanBeDownloaded()
  }
}
