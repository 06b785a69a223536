/*
 * Spinner-based view for choosing the app language from a fixed list of 24 locales. On
 * construction it inflates its layout, takes AppSettings from Koin's root scope and preselects the
 * stored or device language. When AppConfig enables language selection, picking a different locale
 * saves it to AppSettings and then tells the optional listener.
 */
package online.dravanor.visa.id.app.presentation.features.languagechange;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import adapter.LanguageAdapter;

import config.AppConfig;

import databinding.ViewLanguageChangeBinding;

import java.util.Locale;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import settings.AppSettings;

public final class LanguageChangeView extends FrameLayout implements KoinComponent {

	/**
	 * Implemented by the host to react after a new locale has been saved.
	 */
	public interface LanguageChangeListener {
		public void onLanguageChanged();
	}

	public final LanguageAdapter adapter;
	public final AppSettings appSettings;
	public ViewLanguageChangeBinding binding;
	public final Locale[] items;
	public LanguageChangeListener listener;

	public LanguageChangeView(Context context, AttributeSet attrs) {
		// Mask 4 forces defStyleAttr to 0 while keeping attrs, since bit 2 is clear.
		this(context, attrs, 0, 4, null);
	}

	public LanguageChangeView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
		this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
	}

	public LanguageChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		items = new Locale[] {
				new Locale("ar"),
				new Locale("az"),
				new Locale("cs"),
				new Locale("de"),
				new Locale("el"),
				new Locale("es"),
				new Locale("en"),
				new Locale("fr"),
				new Locale("hr"),
				new Locale("hu"),
				new Locale("it"),
				new Locale("kk"),
				new Locale("lv"),
				new Locale("nl"),
				new Locale("pl"),
				new Locale("pt"),
				new Locale("ro"),
				new Locale("ru"),
				new Locale("sk"),
				new Locale("sq"),
				new Locale("tr"),
				new Locale("vi"),
				new Locale("zh"),
				new Locale("ja")
		};
		binding = ViewLanguageChangeBinding.inflate(LayoutInflater.from(context), this, true);
		// This adapter field serves the selection listener, while the spinner gets its own
		// instance built from the same items array.
		adapter = new LanguageAdapter(context, items);
		// AppSettings is looked up in Koin's root scope with no qualifier or parameters.
		appSettings = (AppSettings) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(AppSettings.class), null, null);
		binding.spinner.setAdapter(new LanguageAdapter(context, items));

		// Preselect the saved language, falling back to the device language
		Locale savedLocale = appSettings.getAppLocale();
		String language;
		if (savedLocale == null || (language = savedLocale.getLanguage()) == null) {
			language = Locale.getDefault().getLanguage();
		}
		AdapterView<?> spinner = binding.spinner;
		int selection = -1;
		// The first item whose language code equals the chosen one wins: a stored de gives index
		// 3, and a language not in items leaves the selection at -1.
		for (int index = 0; index < items.length; index++) {
			if (Objects.equals(items[index].getLanguage(), language)) {
				selection = index;
				break;
			}
		}
		spinner.setSelection(selection);

		// Without this flag no listener is set, so spinner changes are neither saved nor reported.
		if (AppConfig.INSTANCE.isLanguageSelectionEnabled()) {
			binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Whole Locale objects are compared, so only a pick that differs from the
					// stored locale, or any pick when none is stored, is saved.
					if (!Objects.equals(LanguageChangeView.this.getAppSettings().getAppLocale(),
							LanguageChangeView.this.getAdapter().getItem(position))) {
						LanguageChangeView.this.getAppSettings().setAppLocale(LanguageChangeView.this.getAdapter().getItem(position));
						// The listener runs after the new locale is saved, so it can read the
						// updated setting; a null listener just skips the call.
						LanguageChangeListener listener = LanguageChangeView.this.getListener();
						if (listener != null) {
							listener.onLanguageChanged();
						}
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
	}

	public final LanguageAdapter getAdapter() {
		return adapter;
	}

	public final AppSettings getAppSettings() {
		return appSettings;
	}

	public final ViewLanguageChangeBinding getBinding() {
		return binding;
	}

	public final Locale[] getItems() {
		return items;
	}

	@Override
	public Koin getKoin() {
		return KoinComponent.DefaultImpls.getKoin(this);
	}

	public final LanguageChangeListener getListener() {
		return listener;
	}

	public final void setBinding(ViewLanguageChangeBinding binding) {
		this.binding = binding;
	}

	public final void setListener(LanguageChangeListener listener) {
		this.listener = listener;
	}
}
