/*
 * Edit-text preference whose fallback value is a fixed JSON object of per-language message lists.
 * Summary formatting and attribute reading come from RemoteConfigEditTextPreference through the
 * two-argument constructor.
 */
package online.dravanor.visa.id.app.presentation.components.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RemoteConfigDocumentMessagePreference extends RemoteConfigEditTextPreference {
    public RemoteConfigDocumentMessagePreference(Context context) {
        // Mask 2 marks the attribute set as omitted, so the bridge below passes null to the
        // two-argument constructor.
        this(context, null, 2, null);
    }

    // Built-in default: per-language document messages as JSON.
    @Override
    public String onGetDefaultValue(TypedArray typedArray, int index) {
        // The TypedArray and index are ignored, so whatever default the XML declares is replaced
        // by this string.
        return "{\"fr\":[{\"id\":162,\"text\":\"Si vous avez besoin d'une signature numérique ANTS, contactez-nous par e-mail après l'achat et nous serons heureux de vous la fournir.\",\"icon\":0}],\"en\":[{\"id\":162,\"text\":\"Warning. Our photos do not include digital signatures required by ANTS.\",\"icon\":0}]}";
    }

    public RemoteConfigDocumentMessagePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Default-argument bridge: bit 2 of the mask means the attribute set was omitted.
    public RemoteConfigDocumentMessagePreference(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }
}
