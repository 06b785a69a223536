/*
 * Zero-argument function that asks its owner producer for an owner on every call and returns that
 * owner's ViewModelStore, where the lazy view model is kept.
 */
package online.dravanor.visa.id.app.presentation.features.gift;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {

	public final Function0 ownerProducer;

	public ViewModelStoreProvider(Function0 ownerProducer) {
		super(0);
		this.ownerProducer = ownerProducer;
	}

	@Override
	public final ViewModelStore invoke() {
		return ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
	}
}
