package states

import online.dravanor.visa.id.domain.models.PhotoStatusWithProgress

/** What the rejected-order view shows: the order's status as the server gave it. */
data class RejectedState(val order: PhotoStatusWithProgress)
