package online.dravanor.visa.id.domain.models

/** The paper products of a photo, with their analytics names. */
enum class ProductType(val analyticsName: String) {
    /**
     * analyticsName is the logged value; changing it changes what analytics receives.
     */
    PRINTOUT("printout"),
    SELF_PRINTOUT("self_printout"),
}
