/*
 * Shared singleton focus listener that ignores every FocusState it receives.
 */
package app.core

import androidx.compose.ui.focus.FocusState

object NoOpFocusObserver : (FocusState) -> Unit {
  override fun invoke(it: FocusState) {}
}
