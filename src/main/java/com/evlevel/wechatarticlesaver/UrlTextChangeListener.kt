/*
 * Text-field callback that writes each new value into the shared input state through
 * DownloadScreenContent.
 */
package com.evlevel.wechatarticlesaver

import androidx.compose.runtime.MutableState

class UrlTextChangeListener(private val state: MutableState<String>): (String) -> Unit {
    override fun invoke(it: String) {
        DownloadScreenContent.writeInputText(state, it)
    }
}
