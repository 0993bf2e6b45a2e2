package com.evlevel.wechatarticlesaver

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Shared composable lambdas: the paste button label and the text field decoration boxes.
 */
internal object ComposableSingletons {
    /**
     * Label for the paste button; runs inside the button's RowScope.
     */
    val pasteButtonLabel: @Composable RowScope.() -> Unit = {
        Text("粘贴链接")
    }

    /**
     * The field must invoke innerTextField exactly once, or the editable text is never drawn; the
     * Row only wraps it with border, rounded grey fill and padding.
     */
    val centeredFieldDecoration: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
        Row(
            modifier = Modifier.border(1.dp, Color.DarkGray).background(Color.LightGray, RoundedCornerShape(20)).padding(horizontal = 10.dp, vertical = 3.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            innerTextField()
        }
    }

    /**
     * Same box as centeredFieldDecoration except children align to the top, so a multi-line field
     * grows downward from its first line instead of centring. Keep the other modifiers in step
     * with centeredFieldDecoration.
     */
    val topAlignedFieldDecoration: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
        Row(
            modifier = Modifier.border(1.dp, Color.DarkGray).background(Color.LightGray, RoundedCornerShape(20)).padding(horizontal = 10.dp, vertical = 3.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            innerTextField()
        }
    }
}
