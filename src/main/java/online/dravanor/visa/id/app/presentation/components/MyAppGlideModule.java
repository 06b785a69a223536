/*
 * Declares a Glide app module that is also a Koin component; it overrides no Glide option and only
 * supplies getKoin.
 */
package online.dravanor.visa.id.app.presentation.components;

import com.bumptech.glide.module.AppGlideModule;

import org.koin.core.component.KoinComponent;

import org.koin.core.Koin;

public final class MyAppGlideModule extends AppGlideModule implements KoinComponent {
    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
