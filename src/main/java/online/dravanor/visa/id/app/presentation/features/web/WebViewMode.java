/*
 * Two modes for the web screen, WEB and PAYU, with @Keep preserving their names after shrinking.
 */
package online.dravanor.visa.id.app.presentation.features.web;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import androidx.annotation.Keep;

@Keep
public enum WebViewMode {
    WEB,
    PAYU;

    /**
     * Filled once from values(), in declaration order.
     */
    private static final EnumEntries<WebViewMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<WebViewMode> getEntries() {
        return $ENTRIES;
    }
}
