/*
 * Singleton string callback; invoke delegates to ignore, which discards the text.
 */
package app.core

object NoOpStringCallback : (String) -> Unit {
  override fun invoke(text: String) = ignore(text)

  fun ignore(it: String) {}
}
