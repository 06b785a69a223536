/*
 * Eight purchase feature kinds with no data attached; @Keep preserves their names through
 * shrinking.
 */
package online.dravanor.visa.id.domain.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import androidx.annotation.Keep;

@Keep
public enum PurchaseFeatureType {
    ONLINE,
    ONLINE_DIGITAL_ONLY,
    DELIVERY,
    DELIVERY_WITH_PICKUP,
    ONLINE_SAME_DAY_DELIVERY_ENABLED,
    PHOTOMAT,
    KODAK,
    KODAK_PRINTOUT;
    
    /**
     * Cached, so getEntries returns all eight in declaration order.
     */
    private static final EnumEntries<PurchaseFeatureType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PurchaseFeatureType> getEntries() {
        return $ENTRIES;
    }
}
