/*
 * Zero-argument Kotlin function that returns the fragment it was built with on each call, letting
 * view model lazies treat that fragment as their owner.
 */
package online.dravanor.visa.id.app.presentation.features.gift;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentOwnerProvider extends Lambda implements Function0 {

	public final Fragment fragment;

	public FragmentOwnerProvider(Fragment fragment) {
		super(0);
		this.fragment = fragment;
	}

	@Override
	public final Fragment invoke() {
		return fragment;
	}
}
