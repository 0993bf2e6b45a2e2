/*
 * Builds the single-article download screen as one Compose tree inside a white Box. Two clickable
 * labels sit in the top-right corner, and the activity's bottom bar runs along the bottom edge.
 * Between them, an empty downloadResult shows the link entry form, and any other value shows the
 * finished-download panel. The form's text field, its change listener and the paste and download
 * handlers all share one remembered inputText state object. The companion helpers only read or
 * assign a MutableState<String> value.
 */
package com.evlevel.wechatarticlesaver

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.core.CustomComponents

/**
 * Only whether downloadResult is empty matters; the result panel prints
 * activity.downloadedFilePathGlobal rather than this value.
 */
class DownloadScreenContent(private val downloadResult: String, private val activity: MainActivity) {

    /**
     * Captures the activity's downloaded file path once, when the object is built; a later change
     * to that field is not seen by this instance.
     */
    constructor(activity: MainActivity) : this(activity.downloadedFilePathGlobal, activity)

    @Composable operator fun invoke() {
        // Remembered so the text survives recomposition; the same state object goes to the field's
        // value, its change listener and the paste and download handlers.
        val inputText = remember { mutableStateOf("") }

        // Handed only to OnDownloadClick; nothing on this screen reads it.
        val downloadStatus = remember { mutableStateOf("") }
        // Children of this Box stack in declaration order: the corner labels first, then the
        // full-size content over them, then the bottom bar on top of both.
        Box(modifier = Modifier.background(Color.White)) {
                        // Pinned to the top-right corner with 15 dp padding; each label's tap goes
                        // to its own handler built from the activity.
                        Box(modifier = Modifier.align(Alignment.TopEnd).padding(15.dp)) {
                            Column {
                                Text(
                                    text = "\u7528\u6237\u534f\u8bae",
                                    modifier = Modifier.clickable(onClick = OnUserAgreementClick(activity))
                                )
                                Spacer(modifier = Modifier.height(10.dp))
                                Text(
                                    text = "\u9690\u79c1\u653f\u7b56",
                                    modifier = Modifier.clickable(onClick = OnPrivacyPolicyClick(activity))
                                )
                            }

                        }
            // Nothing downloaded yet: show the link input
            if (downloadResult == "") {
                // Fills the screen and centres the form both vertically and horizontally.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,

                ) {
                    Text(text = "\u8bf7\u7c98\u8d34\u5fae\u4fe1\u8ba2\u9605\u53f7\u6587\u7ae0\u7684\u94fe\u63a5", color = Color.LightGray)
                    Spacer(modifier = Modifier.height(10.dp))
                    // Drawn in the theme's primary colour; tapping it runs OnArticleMethodClick.
                    Text(text = "\u83b7\u53d6\u6587\u7ae0\u94fe\u63a5\u7684\u65b9\u6cd5", color = MaterialTheme.colors.primary, modifier = Modifier.clickable(onClick = OnArticleMethodClick(
                        activity))
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The fixed 250 dp width keeps the field narrow enough for the paste
                        // button to sit beside it in the same row.
                        Box(modifier = Modifier.width(250.dp)) {
                            // Reads inputText on every recomposition, so a value written by the
                            // listener or the paste handler appears here; remember keyed on
                            // inputText reuses one listener until the state object changes.
                            activity.textFieldCustom(
                                readStateValue(inputText),

                                200,
                                50,
                                false,
                                false,
                                remember(inputText) { UrlTextChangeListener(inputText) }
                            )
                        }
                        Spacer(modifier = Modifier.width(10.dp))
                        // OnPasteClick is given inputText, the same state the field displays.
                        CustomComponents.ButtonRow(
                            "\u7c98\u8d34",
                            R.drawable.ic_paste,

                            onClick = OnPasteClick(activity, inputText)
                        )
                    }
                    Spacer(modifier = Modifier.height(30.dp))
                    // Embeds a classic Android view whose construction is left to
                    // AndroidViewFactory; Compose calls the factory when the view first enters
                    // composition.
                    AndroidView(factory = AndroidViewFactory(activity))
                    Row {
                            // OnDownloadClick is built with both inputText and downloadStatus, the
                            // only place downloadStatus is used.
                            CustomComponents.ButtonRow(
                                "\u4e0b\u8f7d\u5230\u672c\u5730",
                                R.drawable.ic_download,

                                onClick = OnDownloadClick(activity, inputText, downloadStatus)
                            )
                    }
                }
            }

            else {
                // Full-size panel on the theme's secondary colour; it covers the corner labels
                // drawn beneath it.
                Box(modifier = Modifier
                    .fillMaxSize()
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.secondary)) {

                    // Runs as part of composition, so the shared URL list is emptied every time
                    // this branch recomposes, not once per download.
                    activity.articleUrlListGlobal.clear()


                    Column(modifier = Modifier.align(Alignment.Center),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                        Text(
                            text = "\u4e0b\u8f7d\u5b8c\u6210",
                            color = Color.LightGray,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                                )
                        Spacer(modifier = Modifier.height(10.dp))
                        Text(
                            text = "\u5df2\u6dfb\u52a0\u8fdb\u6587\u7ae0\u5e93",
                            color = Color.LightGray,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Spacer(modifier = Modifier.height(30.dp))
                        Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                    ){
                        Text(
                            text = "\u672c\u5730\u6587\u4ef6\u4f4d\u7f6e\uff1a",
                            color = Color.LightGray
                        )
                        // Limits the path text to 200 dp so a long path wraps instead of pushing
                        // the row wider.
                        Box(modifier = Modifier.width(200.dp)) {
                                        Text(
                                            text = activity.downloadedFilePathGlobal,
                                            color = Color.LightGray
                                        )
                        }
                        Spacer(modifier = Modifier.width(15.dp))

                        }
                        Spacer(modifier = Modifier.height(30.dp))
                        // The three actions below each get a handler built from the activity
                        // alone: OnOpenFileClick, OnSendToWeChatClick and OnBackClick.
                        CustomComponents.ButtonRow(
                            "\u6253\u5f00\u6587\u4ef6",
                            R.drawable.ic_open_file,

                            onClick = OnOpenFileClick(activity),

                                )
                        Spacer(modifier = Modifier.height(20.dp))
                        CustomComponents.ButtonRow(
                            "\u53d1\u9001\u5230\u5fae\u4fe1",
                            R.drawable.ic_send_to_wechat,

                            onClick = OnSendToWeChatClick(activity),
                                )

                        Spacer(modifier = Modifier.height(20.dp))
                        CustomComponents.ButtonRow(
                            "\u8fd4\u56de",
                            R.drawable.ic_back,

                            onClick = OnBackClick(activity),
                                )
                    }
                }
            }
                // Declared last so it draws above either content branch, aligned to the bottom
                // centre on a light grey background.
                Box(modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .background(Color(0xFFF0F0F0))
                ) {
                    activity.BottomNavBar("BatchDownload")
                }
            }
        }

    /**
     * Each reader returns state.value and each writer assigns it, so readInputText, readStateValue
     * and readTextValue behave alike, as do the three writers.
     */
    companion object {
        fun readInputText(state: MutableState<String>): String {
            return readStateValue(state)
        }

        /**
         * Assigning a Compose state value schedules recomposition of every composable that read
         * it, such as the text field above.
         */
        fun writeInputText(state: MutableState<String>, value: String) {
            writeStateValue(state, value)
        }

        fun writeFieldText(state: MutableState<String>, value: String) {
            writeTextValue(state, value)
        }

        fun readStateValue(state: MutableState<String>): String {
            return state.value
        }

        fun writeStateValue(state: MutableState<String>, value: String) {
            state.value = value
        }

        fun readTextValue(state: MutableState<String>): String {
            return state.value
        }

        fun writeTextValue(state: MutableState<String>, value: String) {
            state.value = value
        }
    }
}
