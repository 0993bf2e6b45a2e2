/*
 * Runs the wrapped action on invoke only if condition, fixed at construction, is true.
 */
package app.core

class ConditionalAction(
  private val condition: Boolean,
  private val action: () -> Unit,
) : () -> Unit {

  override fun invoke() {
    if (condition) {
      action()
    }
  }

}
