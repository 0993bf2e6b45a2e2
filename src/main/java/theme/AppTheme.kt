/*
 * Wraps content in a Material theme whose light palette takes its primary and secondary colors
 * from AppColors.
 */
package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import app.core.AppColors

/**
 * The app's Material theme.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(colors = lightColors(primary = AppColors.primary, secondary = AppColors.secondary), content = content)
}
