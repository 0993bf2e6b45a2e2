/*
 * Drives the app from the launcher or from MainActivity through the AppTest harness, and checks
 * what it leaves behind: toasts, started intents, saved files, recorded rows and prefs. A download
 * always runs in the same order. First paste puts the link on the clipboard, then a successful
 * page load is faked on the shadowed WebView and the download button is clicked. Next, deliverPage
 * feeds a resource page into the last evaluateJavascript callback, and save waits until the saved
 * path shows on screen. The library and send tests build on that sequence. Started intents are
 * read from a queue, so each one must be checked in the order the app started it.
 */
package com.evlevel.wechatarticlesaver

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.core.AppUtils
import app.core.PrefKeys
import java.io.File
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView

/** From the start: download, read, send, library, the link video, agreement and privacy. */
class ArticleJobsTest : AppTest() {
    /**
     * Every download here uses this one link, and deliverPage asserts that the WebView last loaded
     * exactly it, so all saved articles share the url and differ only in title and account.
     */
    private val link = "https://mp.weixin.qq.com/s/sample"

    /**
     * The launch intent of the app's own package, which startMain launches as activity_splash;
     * launching it without agreed terms shows the first-run screens.
     */
    private fun launcher() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** Terms agreed, with the stand-in's interstitial loaded. */
    private fun startMainWithAd() = startMain().also { main -> until { main.isLoadSuccess } }

    private fun paste(text: String) {
        // The text goes on the system clipboard with an empty label, and the app only takes it
        // when the button labelled 粘贴 is clicked, so both steps are needed.
        app.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("", text))
        click("粘贴")
    }

    /** The loaded page as the WebView hands it back to evaluateJavascript: JSON-quoted, '<' as \u003C. */
    private fun deliverPage(main: MainActivity, title: String, account: String) {
        // The shadow keeps the last loaded URL and the last evaluateJavascript callback, so this
        // must run after the app has asked for the page; before that the callback is unset.
        val web = shadowOf(main.webview)
        assertEquals(link, web.lastLoadedUrl)
        // The resource page holds the placeholders TITLE and ACCOUNT, so each save can yield a
        // distinct title and account.
        val page = javaClass.getResource("/article.html")!!.readText().replace("TITLE", title).replace("ACCOUNT", account)
        web.lastEvaluatedJavascriptCallback.onReceiveValue(JSONObject.quote(page).replace("<", "\\u003C"))
    }

    /** Pastes the link and downloads it as the user does; returns the saved file's path. */
    private fun download(main: MainActivity, title: String = "样例文章|第一篇", account: String = "样例订阅号"): String {
        paste(link)
        // This is set before the click, so the load started by the click finishes at once.
        shadowOf(main.webview).performSuccessfulPageLoadClientCallbacks() // the next load "succeeds"
        click("下载到本地")
        // The progress text and an indeterminate progress indicator must both be showing before
        // the page is delivered.
        compose.onNodeWithText("正在下载文章...").assertExists()
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertExists()
        return save(main, title, account)
    }

    /** Hands the page over and waits for the completion screen: row inserted, the notice's 3 s, the ad. */
    private fun save(main: MainActivity, title: String, account: String): String {
        deliverPage(main, title, account)
        // The path is read right after delivery, before the completion screen, so the activity
        // field already holds the final file path at this point.
        val path = main.downloadedFilePathGlobal
        // until steps the main looper 0.5 s at a time, up to 200 steps, enough for the notice's 3
        // s and the ad's closing; it fails with "timed out" if the path never appears among the
        // screen texts.
        until { path in screenText() }
        return path
    }

    /**
     * This reads the title argument of the most recently added df_notification; last() throws when
     * none is attached, so a click that opens no notice fails here.
     */
    private fun noticeTitle(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<df_notification>().last().requireArguments().getString("title")

    /**
     * Depth-first search that returns the view itself if it has the type, else the first match
     * among its children in child order, or null for a leaf that doesn't match.
     */
    private fun <T : View> View.find(type: Class<T>): T? = if (type.isInstance(this)) type.cast(this)
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(type) } }

    /** Each path went to WeChat as an ACTION_SEND of text/html with a content:// URI of the app's FileProvider. */
    private fun assertSentToWechat(vararg paths: String) {
        for (path in paths) {
            // nextStarted pops the started-intent queue, so the paths must be given in the order
            // the app sent them.
            val send = nextStarted()
            assertEquals(listOf(Intent.ACTION_SEND, "com.tencent.mm", "text/html"), listOf(send.action, send.`package`, send.type))
            val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            // The expected URI is the FileProvider authority plus the external_files root and the
            // URI-encoded file name, so the non-ASCII title in the name must come out
            // percent-encoded.
            assertEquals("content://com.evlevel.wechatarticlesaver.common.EvlevelFileProvider/external_files/" + Uri.encode(File(path).name), uri.toString())
        }
        // peek does not pop: after the sends nothing else may have been started, so one extra send
        // fails the test.
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun downloadChecksTheLinkThenSavesTheCleanedPageAndRecordsIt() {
        val main = startMainWithAd()
        click("下载到本地")
        // With nothing pasted, the click only shows a toast.
        assertEquals("请先粘贴文章链接", ShadowToast.getTextOfLatestToast())
        paste("https://example.com/s/sample")
        compose.onNodeWithText("https://example.com/s/sample").assertExists()
        click("下载到本地")
        // A link on another host is shown in the field, yet the click rejects it with its own
        // toast.
        assertEquals("粘贴的不是微信文章的链接，请重新粘贴", ShadowToast.getTextOfLatestToast())

        // The page view lets an HTTPS page load no plain-HTTP part.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, main.window.decorView.find(WebView::class.java)!!.settings.mixedContentMode)
        // An interstitial is loaded: it shows after the notice, and its closing leads to the completion screen.
        val path = download(main)
        // The title's '|' becomes '_' and the name gets the 微信文章- prefix in the external files
        // dir: 样例文章|第一篇 gives 微信文章-样例文章_第一篇.html.
        assertEquals(File(main.getExternalFilesDir(null), "微信文章-样例文章_第一篇.html").path, path)
        compose.onNodeWithText(path).assertExists()
        val saved = File(path).readText()
        // The image URL now sits in src, and each listed marker, data-src among them, must be gone
        // from the saved file.
        assertTrue(saved.contains("<img src=\"https://mmbiz.qpic.cn/mmbiz_png/sample/640\">") && saved.contains("正文内容"))
        for (removed in listOf("data-src", "<script", "阅读原文", "账号已迁移", "加载中")) assertFalse(removed, saved.contains(removed))
        // Exactly one row is recorded: the cleaned title, the account as author, the saved path
        // and the source link.
        assertEquals(listOf(hashMapOf("title" to "样例文章_第一篇", "author" to "样例订阅号", "localFilePath" to path, "url" to link)), main.loadArticleData())
        click("返回")
        // The back button on the completion screen leads to a new start of MainActivity, read from
        // the started-intent queue.
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun leavingTheAppWhileTheNoticeShowsGoesOnToTheCompletionScreenOnReturn() {
        val main = startMainWithAd()
        paste(link)
        shadowOf(main.webview).performSuccessfulPageLoadClientCallbacks()
        click("下载到本地")
        // The page is delivered while the activity is still resumed, so the notice begins before
        // the user leaves.
        deliverPage(main, "样例文章|第一篇", "样例订阅号")
        away(main) { waitFor(3500) } // the notice's 3 s end while the app is in the background
        // The completion screen only has to appear after the return; until keeps stepping the
        // looper until the path is on screen.
        until { main.downloadedFilePathGlobal in screenText() }
    }

    @Test
    fun openFileShowsTheArticleFullScreenAndBackLeaves() {
        val path = download(startMainWithAd())
        click("打开文件")
        val open = nextStarted()
        assertEquals(path, open.getStringExtra("articleFilePath"))
        // Robolectric only records the intent, so the reader is launched by hand from it.
        val reader = launch<FullScreenReaderActivity>(open)
        val shown = shadowOf(reader.window.decorView.find(WebView::class.java)).lastLoadDataWithBaseURL
        // The reader loads the file's text with a base URL, possibly after a prefix, so only the
        // end of the data is compared.
        assertTrue(shown.data.endsWith(File(path).readText()))
        compose.onNode(hasText("返回") and hasAnySibling(hasText("发送"))).performClick() // MainActivity also shows a 返回
        // Back leaves by finishing the reader, not by starting another activity.
        assertTrue(reader.isFinishing)
    }

    @Test
    fun sendSharesTheFileWithWechatAfterTheAdOrAtOnce() {
        val main = startMainWithAd()
        val path = download(main)
        assertTrue(main.isLoadSuccess) // a non-member with an ad loaded: the send follows the ad's closing
        click("发送到微信")
        // With the ad loaded, the click leads to exactly one send of the saved file, checked once
        // the looper is idle.
        assertSentToWechat(path)

        AppUtils.prefs.putString(PrefKeys.AD_ENABLED, "false") // ads switched off: the reader loads no ad and sends at once
        click("打开文件")
        val reader = launch<FullScreenReaderActivity>(nextStarted())
        // With ads switched off the reader loads no ad, so its send needs no closing first.
        assertFalse(reader.isLoadSuccess)
        click("发送")
        assertSentToWechat(path)
    }

    @Test
    fun libraryListsSortsSelectsOpensAndSendsSavedArticles() {
        val main = startMainWithAd()
        // The first article goes through the form, and its key is the cleaned title, with '|'
        // turned into '_'.
        val paths = mutableMapOf("样例文章_第一篇" to download(main))
        for ((title, account) in listOf("橙子" to "张三号", "苹果" to "王五号")) { // the app's own download path, without the form
            // A fresh ArticleDownloader attached to main loads the same link, and idle lets it
            // reach evaluateJavascript before save delivers the page.
            MainActivity.ArticleDownloader().apply { attachListener(main) }.loadArticle(link)
            idle()
            paths[title] = save(main, title, account)
        }
        click("文章库")
        // Rows are the screen texts that match a saved title, in screen order, so the list gives
        // the displayed order.
        val rows = { screenText().filter { it in paths } }
        click("订阅号")
        // Sorting by the 订阅号 column orders the rows by account: 王五号, 样例订阅号, 张三号.
        assertEquals(listOf("苹果", "样例文章_第一篇", "橙子"), rows())
        val boxes = { compose.onAllNodes(isToggleable()) }
        boxes()[0].performClick()
        boxes()[1].performClick()
        // Ticking boxes 0 and 1 and then unticking 0 leaves only 样例文章_第一篇 selected.
        boxes()[0].performClick()
        click("标题")
        assertEquals(listOf("橙子", "苹果", "样例文章_第一篇"), rows())
        boxes()[0].assertIsOff()
        // After the title sort that article sits at index 2 and its box is still on, so the
        // selection follows the article, not the row position.
        boxes()[2].assertIsOn()

        // The first 打开 belongs to 橙子, now the top row.
        compose.onAllNodesWithText("打开")[0].performClick()
        assertEquals(paths["橙子"], nextStarted().getStringExtra("articleFilePath"))
        click("发送") // the ad first, then only the selected article
        // Only the selected article may be sent; an intent for any other path fails the final
        // peek.
        assertSentToWechat(paths["样例文章_第一篇"]!!)
    }

    @Test
    fun linkMethodPlaysTheVideoAndItsCloseIconDismissesIt() {
        val main = startMainWithAd()
        click("获取文章链接的方法")
        val video = shadowOf(main.dfVideoplayer.videoView)
        // The video path is an android.resource URI built from the package name and the raw
        // resource id.
        assertEquals("android.resource://${main.packageName}/${R.raw.gati_bg_loop}", video.videoPath)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        // The view with id X2 is looked up in the video fragment's own view and clicked as a plain
        // View.
        main.dfVideoplayer.requireView().findViewById<View>(R.id.X2)!!.performClick()
        idle()
        // isAdded being false means the click removed the fragment, not just the video.
        assertFalse(main.dfVideoplayer.isAdded)
    }

    @Test
    fun agreementAndPrivacyLinksOpenTheirOwnTexts() {
        val splash = launch<activity_splash>(launcher()) // first run: df_agreement
        click("《用户协议》")
        // Each link adds a df_notification whose title argument names its text; noticeTitle reads
        // the newest one, so the second check sees the second notice.
        assertEquals("用户协议", noticeTitle(splash))
        click("《隐私政策》")
        assertEquals("隐私政策", noticeTitle(splash))
        // The splash process ends here, so startMainWithAd can start again from the launcher with
        // the terms agreed.
        endProcess()

        val main = startMainWithAd()
        // MainActivity offers the same two texts under plain labels without the 《》 marks.
        click("用户协议")
        assertEquals("用户协议", noticeTitle(main))
        click("隐私政策")
        assertEquals("隐私政策", noticeTitle(main))
    }
}
