/*
 * Two kinds of connection failure, server or network, whose names @Keep preserves when the app is
 * shrunk.
 */
package online.dravanor.visa.id.app.presentation.features.error;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import androidx.annotation.Keep;

@Keep
public enum ConnectionErrorType {
    SERVER,
    NETWORK;

    /**
     * Built once from values(), so getEntries hands every caller the same list, SERVER then
     * NETWORK.
     */
    private static final EnumEntries<ConnectionErrorType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ConnectionErrorType> getEntries() {
        return $ENTRIES;
    }
}
