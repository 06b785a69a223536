/*
 * Carries a photo's payment, helpdesk and print statuses together with rejection and delivery
 * details, and answers whether the photo was accepted or includes shipment. The status fields are
 * plain strings compared against the companion's constants. Equality is written by hand over most
 * fields, and sample builds a fixed instance from defaults.
 */
package online.dravanor.visa.id.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
open class PhotoStatus(
  open val paymentStatus: String?,
  open val helpdeskStatus: String?,
  open val printStatus: String?,
  open val corrected: Int?,
  open val oldRejectionReasons: List<String>,
  open val rejectionReasons: List<RejectionReason>,
  open val shippingTime: String?,
  open val shortPhotoCodeUrl: String?,
  open val deliveredAt: String?,
  open val retakeCount: Int?,
  open val retake: Boolean?,
  open val deliveryMethod: DeliveryMethod?,
) : Parcelable {
  /**
   * Only HUMAN_ACCEPTED, HUMAN_CORRECTED and CUSTOMER_ACCEPTED count as accepted, so AUTO_ACCEPTED
   * and any other or null helpdesk status give false.
   */
  fun isAccepted(): Boolean {
    return helpdeskStatus != null && (helpdeskStatus == HUMAN_ACCEPTED || helpdeskStatus == HUMAN_CORRECTED || helpdeskStatus == CUSTOMER_ACCEPTED)
  }

  /**
   * Any non-null print status other than UNDEFINED means shipment, including an empty string, so
   * sample() with its default "" returns true.
   */
  fun shipmentIncluded(): Boolean {
    return printStatus != null && printStatus != UNDEFINED
  }

  /**
   * Compares every field except deliveryMethod, so statuses that differ only in delivery method
   * are equal, and the is check also lets subclass instances match.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PhotoStatus) return false

    if (paymentStatus != other.paymentStatus) return false
    if (helpdeskStatus != other.helpdeskStatus) return false
    if (printStatus != other.printStatus) return false
    if (corrected != other.corrected) return false
    if (oldRejectionReasons != other.oldRejectionReasons) return false
    if (rejectionReasons != other.rejectionReasons) return false
    if (shippingTime != other.shippingTime) return false
    if (shortPhotoCodeUrl != other.shortPhotoCodeUrl) return false
    if (deliveredAt != other.deliveredAt) return false
    if (retakeCount != other.retakeCount) return false
    if (retake != other.retake) return false

    return true
  }

  /**
   * Hashes a subset of the fields equals compares, leaving out oldRejectionReasons, deliveredAt
   * and deliveryMethod, so equal objects still share a hash; corrected adds its raw Int value.
   */
  override fun hashCode(): Int {
    var result = paymentStatus?.hashCode() ?: 0
    result = 31 * result + (helpdeskStatus?.hashCode() ?: 0)
    result = 31 * result + (printStatus?.hashCode() ?: 0)
    result = 31 * result + (corrected ?: 0)
    result = 31 * result + rejectionReasons.hashCode()
    result = 31 * result + (shippingTime?.hashCode() ?: 0)
    result = 31 * result + (shortPhotoCodeUrl?.hashCode() ?: 0)
    result = 31 * result + (retakeCount?.hashCode() ?: 0)
    result = 31 * result + (retake?.hashCode() ?: 0)
    return result
  }

  /**
   * Status values are compared as exact strings, so a stored value that differs in case or
   * spelling matches none of them.
   */
  companion object {
    const val NEW = "NEW" // Nowe zdjęcie
    const val TO_CHECK = "TO_CHECK"
    const val ASSIGNED = "ASSIGNED"
    const val HUMAN_WIP = "HUMAN_WIP" // Weryfikacja w procesie (ludzka)
    const val HUMAN_ACCEPTED =
      "HUMAN_ACCEPTED"
    const val HUMAN_CORRECTED =
      "HUMAN_CORRECTED" // Poprawione przez człowieka
    const val AUTO_ACCEPTED =
      "AUTO_ACCEPTED" // Zweryfikowane automatycznie
    const val REJECTED = "REJECTED"
    const val HUMAN_HOLD = "HUMAN_HOLD" // Weryfikacja ludzka, wstrzymana
    const val CUSTOMER_ACCEPTED = "CUSTOMER_ACCEPTED" // Klient zaakceptował zdjęcie
    const val TO_REFUND = "TO_REFUND" // Do przygotowania realizacji zwrotu
    const val REFUND = "REFUND" // Przygotowana do zwrotu
    const val HUMAN_REJECTED =
      "HUMAN_REJECTED"
    const val CANCELED = "CANCELED" // Anulowane
    const val ERROR = "ERROR" // Bład w procesie
    const val PENDING = "PENDING"
    const val READY2PRINT =
      "READY2PRINT"
    const val PRINTED = "PRINTED" // Wydrukowowane
    const val SENT = "SENT"
    const val COMPLETED = "COMPLETED" // Skompletowane, zakończone
    const val FREE = "FREE"
    const val UNDEFINED = "UNDEFINED"

    /**
     * Builds an instance with corrected and retakeCount 0, no old rejection reasons and
     * placeholder strings; with the defaults, both isAccepted and shipmentIncluded return true.
     */
    fun sample(
      helpdeskStatus: String = HUMAN_ACCEPTED,
      paymentStatus: String = COMPLETED,
      printStatus: String = "",
      retake: Boolean = false,
      deliveredAt: String = "deliveredAt",
      method: DeliveryMethod? = null,
      rejectedReasons: List<RejectionReason> = listOf()
    ): PhotoStatus {
      return PhotoStatus(
        paymentStatus,
        helpdeskStatus,
        printStatus,
        0,
        listOf(),
        rejectedReasons,
        "shippingTime",
        "shortPhotoCodeUrl",
        deliveredAt,
        0,
        retake,
        method
      )
    }
  }
}
