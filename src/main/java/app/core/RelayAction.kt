/*
 * Wraps a no-argument action; invoke calls it directly, with no conditions.
 */
package app.core

class RelayAction(
  private val action: () -> Unit,
) : () -> Unit {

  override fun invoke() {
    action()
  }

}
