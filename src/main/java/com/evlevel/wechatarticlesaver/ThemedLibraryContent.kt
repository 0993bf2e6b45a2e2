package com.evlevel.wechatarticlesaver

import androidx.compose.runtime.Composable
import java.util.ArrayList
import java.util.HashMap
import theme.AppTheme

/**
 * Renders the library screen for these rows inside the app theme.
 */
internal class ThemedLibraryContent(private val activity: MainActivity, private val data: ArrayList<HashMap<String, String>>) {
    @Composable
    operator fun invoke() {
        // This is theme.AppTheme, the Compose theme, not the app.core.AppTheme colour holder.
        AppTheme {
            activity.LibraryScreen(data)
        }
    }
}
