/*
 * Draws a text field's content inside a Row with a fixed dark gray 1dp border. Apart from the
 * border colour, it matches BorderedRowDecorator, and instances are likewise invoked directly with
 * the field's content lambda.
 */
package app.core

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class DarkGrayBorderedRowDecorator(
  private val verticalAlignment: Alignment.Vertical,
) {

  @Composable
  operator fun invoke(innerTextField: @Composable () -> Unit) {
    Row(
      modifier = Modifier
        .border(1.dp, Color.DarkGray)
        .padding(horizontal = 10.dp, vertical = 3.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = verticalAlignment,
    ) {
      innerTextField()
    }
  }

}
