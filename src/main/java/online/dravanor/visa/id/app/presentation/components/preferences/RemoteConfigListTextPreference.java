/*
 * List preference that formats its summary the same way as RemoteConfigEditTextPreference. The
 * format comes from XML attributes, and each x0 call goes through SummaryFormatter before reaching
 * ListPreference.
 */
package online.dravanor.visa.id.app.presentation.components.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import attributes.AttributeReader;

import extensions.SummaryFormatter;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RemoteConfigListTextPreference extends ListPreference {
    public String summaryFormat;

    public RemoteConfigListTextPreference(Context context) {
        this(context, null, 2, null);
    }

    @Override
    public void x0(CharSequence text) {
        // The superclass only ever receives the formatted text, built from the incoming text and
        // summaryFormat.
        super.x0(SummaryFormatter.format(text, this.summaryFormat));
    }

    public RemoteConfigListTextPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.summaryFormat = AttributeReader.readSummaryFormat(this, attributeSet);
        // Ordered after the attribute read, so the initial value from D() is formatted with the
        // real format string, not null.
        x0(D());
    }

    // Default-argument bridge: bit 2 of the mask means the attribute set was omitted.
    public RemoteConfigListTextPreference(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }
}
