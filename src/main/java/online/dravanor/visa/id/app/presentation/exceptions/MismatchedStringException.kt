/*
 * Exception whose message is the given text after the prefix "Mismatched string: ".
 */
package online.dravanor.visa.id.app.presentation.exceptions

class MismatchedStringException(message: String) : Exception("Mismatched string: $message")
