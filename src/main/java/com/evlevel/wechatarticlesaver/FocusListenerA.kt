/*
 * A focus callback that does nothing with the FocusState it gets.
 */
package com.evlevel.wechatarticlesaver

import androidx.compose.ui.focus.FocusState

object FocusListenerA: (FocusState) -> Unit {
    override fun invoke(it: FocusState) {}
}
