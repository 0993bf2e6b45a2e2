/*
 * Shows each generic dialog on MainActivity with chosen arguments, then checks which parts render
 * and what its listener receives. The support test finds its icon by elimination among clickable
 * nodes and reads the dial intent from Robolectric's started-activity queue. One test replaces
 * MainActivity's content with bare button variants, to check that disabled ones drop clicks
 * whatever their layout.
 */
package com.evlevel.wechatarticlesaver

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.fragment.app.DialogFragment
import app.core.AppUtils
import app.core.CustomComponents
import app.core.PrefKeys
import com.evlevel.wechatarticlesaver.common.df_input
import core.InputCallback
import core.NotificationListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/**
 * Support dialog from the top bar, and the generic dialogs df_notification, df_confirm, df_input.
 */
class DialogsTest : AppTest() {
    private fun show(activity: MainActivity, dialog: DialogFragment, args: Bundle? = null): DialogFragment {
        // Arguments are set before show, so the dialog has them from its first creation; null
        // leaves it to its own fields.
        dialog.arguments = args
        // Every dialog here uses the tag "dialog"; nothing looks a dialog up by that tag, so
        // repeated shows don't clash.
        dialog.show(activity.supportFragmentManager, "dialog")
        // The idle lets the fragment commit and compose its content, so the text queries that
        // follow can find it.
        idle()
        return dialog
    }

    @Test
    fun supportIconOpensSupportDialogThatDialsAndCloses() {
        startMain()
        // The support icon is the only clickable without a text.
        val nodes = compose.onAllNodes(hasClickAction())
        // The first clickable node with neither Text nor EditableText is taken as the icon;
        // indexOfFirst gives -1 when no node matches.
        val index = nodes.fetchSemanticsNodes().indexOfFirst {
            !it.config.contains(SemanticsProperties.Text) && !it.config.contains(SemanticsProperties.EditableText)
        }
        nodes[index].performClick()
        idle()
        compose.onNodeWithText("拨打客服手机").performClick()
        idle()
        val dial = nextStarted()
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dial intent carries the number as a tel: URI, and only its action and data are
        // checked.
        assertEquals("tel:10000000000", dial.data.toString())
        // Dialing also closes the dialog.
        compose.onNodeWithText("拨打客服手机").assertDoesNotExist()

        // nodes is a query that runs again on use, so the same index reopens the icon as long as
        // the order of nodes is unchanged.
        nodes[index].performClick()
        idle()
        compose.onNodeWithText("关闭").performClick()
        idle()
        compose.onNodeWithText("拨打客服手机").assertDoesNotExist()
    }

    @Test
    fun notificationShowsOnlyGivenPartsAndStoresShowNoMoreOnConfirm() {
        val main = startMain()
        val confirmed = ArrayList<String>()
        // The listener records the notificationType given to onConfirm, so the later cancel can be
        // shown to add nothing.
        val full = df_notification().apply { initListener(object : NotificationListener { override fun onConfirm(notificationType: String) { confirmed.add(notificationType) } }) }
        show(main, full, Bundle().apply {
            putString("notificationType", "tip"); putString("title", "标题一"); putString("text", "正文一")
            // Every optional part is switched on: progress bar, image, the show-no-more box and
            // both buttons.
            putBoolean("progressBar", true); putInt("image", R.drawable.ic_confirm); putBoolean("showNoMore", true)
            putString("confirmButtonText", "好的"); putString("cancelButtonText", "取消")
        })
        compose.onNodeWithText("正文一").assertExists()
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertExists()
        // The only toggleable node is the show-no-more box; ticking it before confirming stores
        // "true" under the showNoMore pref.
        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText("好的").performClick()
        idle()
        assertEquals(listOf("tip"), confirmed)
        assertEquals("true", AppUtils.prefs.getString("showNoMore"))
        assertFalse(full.isAdded)

        // Without progressBar or showNoMore, the dialog shows neither a progress indicator nor a
        // toggle.
        val bare = show(main, df_notification().apply { initListener(object : NotificationListener { override fun onConfirm(notificationType: String) { confirmed.add(notificationType) } }) },
            Bundle().apply { putString("title", "标题二"); putString("confirmButtonText", "好的"); putString("cancelButtonText", "取消") })
        compose.onNodeWithText("标题二").assertExists()
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertDoesNotExist()
        compose.onNode(isToggleable()).assertDoesNotExist()
        compose.onNodeWithText("取消").performClick()
        idle()
        // Cancel dismisses without calling onConfirm, so the list still holds only tip.
        assertEquals(listOf("tip"), confirmed)
        assertFalse(bare.isAdded)
    }

    @Test
    fun disabledButtonsIgnoreTapsWhateverTheirWidth() {
        val main = startMain()
        val taps = ArrayList<String>()
        // setContent replaces MainActivity's screen with just these four buttons, so click finds
        // each one by its text alone.
        main.setContent {
            Column {
                CustomComponents.ButtonColumn("定宽列", width = 120, onClick = { taps.add("定宽列") }, enabled = false)
                CustomComponents.ButtonRow("定宽行", width = 120, enabled = false) { taps.add("定宽行") }
                CustomComponents.ButtonRow("满宽行", fillWidth = true, enabled = false) { taps.add("满宽行") }
                CustomComponents.ButtonRow("可用", width = 120) { taps.add("可用") }
            }
        }
        idle()
        // Each text is clicked, and only the enabled 可用 adds to taps, whether the disabled button
        // had a fixed width, sat in a row or filled the width.
        for (text in listOf("定宽列", "定宽行", "满宽行", "可用")) click(text)
        assertEquals(listOf("可用"), taps)
    }

    @Test
    fun confirmHandsBackItsOperationAndCancelReportsCancel() {
        val main = startMain()
        val calls = ArrayList<String>()
        val listener = object : df_confirm.ConfirmListener {
            override fun onConfirm(operation: String) { calls.add("confirm $operation") }
            override fun onCancel() { calls.add("cancel") }
        }
        val first = show(main, df_confirm().apply { initConfirmListener(listener) },
            Bundle().apply { putString("operation", "delete"); putString("title", "确认删除"); putString("text", "删除后无法恢复") })
        compose.onNodeWithText("删除后无法恢复").assertExists()
        compose.onNodeWithText("确定").performClick()
        idle()
        // No title, text or button labels are passed, yet 取消 is found, so the dialog supplies its
        // own button texts.
        show(main, df_confirm().apply { initConfirmListener(listener) }, Bundle().apply { putString("operation", "delete") })
        compose.onNodeWithText("取消").performClick()
        idle()
        // onCancel gets no operation, so the cancel record carries none.
        assertEquals(listOf("confirm delete", "cancel"), calls)
        assertFalse(first.isAdded)
    }

    @Test
    fun inputHandsTypedTextToItsListenerOnConfirmOnly() {
        val main = startMain()
        val inputs = ArrayList<String>()
        val listener = object : InputCallback { override fun onInputConfirmed(text: String, inputType: Int) { inputs.add("$inputType:$text") } }
        val dialog = show(main, df_input().apply {
            // df_input takes its settings as fields, not arguments, so show gets no Bundle.
            title = "备注"; confirmButtonText = "保存"; cancelButtonText = "放弃"; inputType = 2; initListener(listener)
        })
        // onLast picks the last editable field, the dialog's one, since MainActivity's screen has
        // a text field of its own.
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("早报")
        compose.onNodeWithText("保存").performClick()
        idle()
        // The listener gets inputType and the typed text, recorded as 2:早报.
        assertEquals(listOf("2:早报"), inputs)
        assertFalse(dialog.isAdded)

        show(main, df_input().apply { title = "备注"; confirmButtonText = "保存"; cancelButtonText = "放弃"; initListener(listener) })
        compose.onNodeWithText("放弃").performClick()
        idle()
        // Cancelling calls nothing, so the count stays at 1.
        assertEquals(1, inputs.size)

        // With no listener and no button texts set, the dialog shows its title and no 保存 button.
        show(main, df_input().apply { title = "无按钮" })
        compose.onNodeWithText("无按钮").assertExists()
        compose.onNodeWithText("保存").assertDoesNotExist()
    }
}
