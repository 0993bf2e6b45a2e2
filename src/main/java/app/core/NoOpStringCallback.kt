package app.core

/**
 * Accepts any string and discards it, for callers that require a handler.
 */
object NoOpStringCallback : (String) -> Unit {
  override fun invoke(p1: String) = ignore(p1)

  fun ignore(it: String) {}
}
