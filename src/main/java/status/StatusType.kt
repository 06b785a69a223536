package status

/** How far one step of an order has got. */
enum class StatusType { DONE, WAITING, FAILED }
