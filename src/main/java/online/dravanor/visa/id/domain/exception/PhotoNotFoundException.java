package online.dravanor.visa.id.domain.exception;

/**
 * The message is always prefixed, so pass only the identifier, not a full sentence.
 */
public final class PhotoNotFoundException extends Exception {
    public PhotoNotFoundException(String str) {
        super("Photo not found: " + str);
    }
}
