/*
 * Edit-text preference that sends every summary through SummaryFormatter, using a format read from
 * its XML attributes. The constructor reads the format first and then pushes D()'s result through
 * the x0 override.
 */
package online.dravanor.visa.id.app.presentation.components.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

import attributes.AttributeReader;

import extensions.SummaryFormatter;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class RemoteConfigEditTextPreference extends EditTextPreference {
    public String summaryFormat;

    public RemoteConfigEditTextPreference(Context context) {
        this(context, null, 2, null);
    }

    @Override
    public void x0(CharSequence text) {
        // Every text reaching the superclass's x0 first goes through SummaryFormatter.format
        // together with summaryFormat.
        super.x0(SummaryFormatter.format(text, this.summaryFormat));
    }

    public RemoteConfigEditTextPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.summaryFormat = AttributeReader.readSummaryFormat(this, attributeSet);
        // Runs only after summaryFormat is assigned, so this first call already formats with the
        // attribute's value rather than null.
        x0(D());
    }

    // Default-argument bridge: bit 2 of the mask means the attribute set was omitted.
    public RemoteConfigEditTextPreference(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }
}
