package base

/** A message for the user, shown by the screen. */
data class UiMessage(val message: String)
