/*
 * Wraps a single client token string in a data class.
 */
package online.dravanor.visa.id.domain.models

data class ClientToken(val clientToken: String)
