/*
 * Draws a text field's content inside a bordered Row, whose colour comes from
 * AppColors.textFieldBorder(). The composable invoke operator lets an instance be called directly
 * with the field's content lambda, and the vertical alignment is fixed when the instance is
 * constructed.
 */
package app.core

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class BorderedRowDecorator(
  private val verticalAlignment: Alignment.Vertical,
) {

  @Composable
  operator fun invoke(innerTextField: @Composable () -> Unit) {
    Row(
      modifier = Modifier
        .border(1.dp, AppColors.textFieldBorder())
        .padding(horizontal = 10.dp, vertical = 3.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = verticalAlignment,
    ) {
      innerTextField()
    }
  }

}
