/*
 * Price option kinds, each paired with a lowercase string id that getId returns.
 */
package online.dravanor.visa.id.domain.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import androidx.annotation.Keep;

@Keep
public enum PriceOptionType {
    /**
     * ONLINE's id is "digital", not "online"; each of the other ids is its constant's name in
     * lowercase.
     */
    ONLINE("digital"),
    DELIVERY("delivery"),
    PHOTOMAT("photomat"),
    KODAK("kodak");
    
    private static final EnumEntries<PriceOptionType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String id;

    private PriceOptionType(String id) {
        this.id = id;
    }

    public static EnumEntries<PriceOptionType> getEntries() {
        return $ENTRIES;
    }

    public final String getId() {
        return this.id;
    }
}
