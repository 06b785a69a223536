/*
 * Checked exception with no message or cause; only its type signals the error.
 */
package online.dravanor.visa.id.domain.exceptions;

public final class InvalidFileException extends Exception {
}
