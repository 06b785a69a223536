package online.dravanor.visa.id.app.presentation.features.splash

import androidx.annotation.Keep
import online.dravanor.visa.id.domain.models.ErrorModel

/**
 * Kept from shrinking so its subclasses keep their names and members under minification.
 */
@Keep
sealed class SplashState {
    class ErrorState(val value: ErrorModel) : SplashState()

    /**
     * A class rather than an object, so each LoadingState is a new instance and compares unequal to the
     * last one.
     */
    class LoadingState : SplashState()
    class SuccessState(val value: SplashStateSuccessParams) : SplashState()
}
