/*
 * Where a photo came from: the gallery or the front or back camera, with toString giving a
 * lowercase hyphenated label.
 */
package online.dravanor.visa.id.domain.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.NoWhenBranchMatchedException;

public enum PhotoSource {
    GALLERY,
    CAMERA_FRONT,
    CAMERA_BACK;
    
    private static final EnumEntries<PhotoSource> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PhotoSource> getEntries() {
        return $ENTRIES;
    }

    @Override
    public String toString() {
        // Each constant has its own label, so CAMERA_FRONT prints "camera-front" rather than its
        // enum name.
        switch (this) {
            case GALLERY:
                return "gallery";
            case CAMERA_FRONT:
                return "camera-front";
            case CAMERA_BACK:
                return "camera-back";
            // With only these three constants this branch cannot run.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
