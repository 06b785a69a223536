/*
 * Zero-argument function that the GiftFragmentV2 view model lazy calls to get a Koin-backed
 * factory for GiftViewModel, using the fragment's Koin scope plus an optional qualifier and
 * parameter producer.
 */
package online.dravanor.visa.id.app.presentation.features.gift;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import org.koin.viewmodel.factory.KoinViewModelFactory;

import viewmodel.GiftViewModel;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {

	public final Function0 ownerProducer;
	public final Qualifier qualifier;
	public final Function0 parameters;
	public final Fragment fragment;

	public ViewModelFactoryProvider(Function0 ownerProducer, Qualifier qualifier, Function0 parameters, Fragment fragment) {
		super(0);
		this.ownerProducer = ownerProducer;
		this.qualifier = qualifier;
		this.parameters = parameters;
		this.fragment = fragment;
	}

	@Override
	public final ViewModelProvider.Factory invoke() {
		// The owner is produced and cast first, so a producer that does not return a
		// ViewModelStoreOwner fails with ClassCastException before any factory is made.
		ViewModelStoreOwner owner = (ViewModelStoreOwner) ownerProducer.invoke();
		Scope creationScope = AndroidKoinScopeExtKt.getKoinScope(this.fragment);
		// GiftFragmentV2 passes a null qualifier and null parameters, so Koin resolves the default
		// GiftViewModel definition.
		return new KoinViewModelFactory(Reflection.getOrCreateKotlinClass(GiftViewModel.class), creationScope, qualifier, parameters);
	}
}
