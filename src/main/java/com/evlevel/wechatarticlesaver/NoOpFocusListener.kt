/*
 * A focus-change callback that ignores every FocusState it gets.
 */
package com.evlevel.wechatarticlesaver

import androidx.compose.ui.focus.FocusState

object NoOpFocusListener {

    fun invoke(it: FocusState) {
        // No-op implementation
    }
}
