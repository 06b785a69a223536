/*
 * Three verdicts for a photo issue: wrong, fixable, or correct.
 */
package online.dravanor.visa.id.data.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PhotoIssueState {
    WRONG,
    CAN_BE_FIXED,
    CORRECT;
    
    /**
     * Built once, so getEntries returns them in this order, WRONG first.
     */
    private static final EnumEntries<PhotoIssueState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PhotoIssueState> getEntries() {
        return $ENTRIES;
    }
}
