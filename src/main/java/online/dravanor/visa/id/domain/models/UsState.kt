/*
 * Plain value holder that pairs a state's code and name with its ZIP code prefixes.
 */
package online.dravanor.visa.id.domain.models

data class UsState(
    val stateCode: String,
    val stateName: String,
    val zipCodePrefixes: List<String>
)
