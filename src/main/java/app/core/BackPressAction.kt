/*
 * Adapts the held Activity's onBackPressed into a no-argument callback.
 */
package app.core

import android.app.Activity

class BackPressAction(
  private val activity: Activity,
): () -> Unit {

  override fun invoke() {
    activity.onBackPressed()
  }

}
