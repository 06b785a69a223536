/*
 * Document types, each holding the id of an R.array resource that getGuidelinesStringRes returns.
 */
package online.dravanor.visa.id.data.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import online.dravanor.visa.id.data.R;

public enum DocumentTypeEnum {
    PASSPORT(R.array.id_guidelines),
    ID(R.array.id_guidelines2),
    VISA(R.array.id_guidelines3);
    
    private static final EnumEntries<DocumentTypeEnum> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Despite the name this is an array resource id: PASSPORT maps to id_guidelines, ID to
     * id_guidelines2, VISA to id_guidelines3.
     */
    private final int guidelinesStringRes;

    private DocumentTypeEnum(int guidelinesStringRes) {
        this.guidelinesStringRes = guidelinesStringRes;
    }

    public static EnumEntries<DocumentTypeEnum> getEntries() {
        return $ENTRIES;
    }

    public final int getGuidelinesStringRes() {
        return this.guidelinesStringRes;
    }
}
