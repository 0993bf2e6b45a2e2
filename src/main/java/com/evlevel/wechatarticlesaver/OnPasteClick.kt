package com.evlevel.wechatarticlesaver

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import androidx.compose.runtime.MutableState

class OnPasteClick(private val activity: MainActivity, private val state: MutableState<String>): () -> Unit {
    override fun invoke() {
        // Reads the first clip item into the URL field.
        val clipboard: ClipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val item: ClipData.Item? = clipboard.primaryClip?.getItemAt(0)
        // With an empty clipboard or no text in the clip, the field is emptied.
        val pasteText: String = item?.text?.toString() ?: ""
        DownloadScreenContent.writeInputText(state, pasteText)
    }
}
