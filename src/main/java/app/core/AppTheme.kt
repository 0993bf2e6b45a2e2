/*
 * Holds the fixed colors, brushes, corner rounding and paddings that the shared UI components
 * read. AppTheme exposes them as functions and AppColors as constant colors. defaultBrush,
 * defaultRowBrush and barColor all resolve to AppColors.primary, and brush resolves to
 * AppColors.secondary.
 */
package app.core

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Default look of CustomComponents: white text on the app's blue.
 */
object AppTheme {
    fun defaultBrush(): Brush = SolidColor(AppColors.primary)
    fun defaultRowBrush(): Brush = SolidColor(AppColors.primary)
    fun brush(): Brush = SolidColor(AppColors.secondary)
    fun textColor(): Color = Color.White
    fun barColor(): Color = AppColors.primary
    fun cornerPercent(): Int = 20
    fun horizontalPadding(): Dp = 16.dp
    fun verticalPadding(): Dp = 8.dp
}

object AppColors {
    val primary = Color(0xFF30A0FF)
    val secondary = Color(0xFF455A64)
    fun textFieldBorder(): Color = Color.Gray
}
