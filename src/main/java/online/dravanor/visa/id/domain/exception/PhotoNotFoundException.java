/*
 * Checked exception whose message names the missing photo, e.g. "Photo not found: 42".
 */
package online.dravanor.visa.id.domain.exception;

public final class PhotoNotFoundException extends Exception {
    public PhotoNotFoundException(String photoId) {
        super("Photo not found: " + photoId);
    }
}
