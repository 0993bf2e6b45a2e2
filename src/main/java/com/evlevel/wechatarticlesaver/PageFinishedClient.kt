/*
 * When the WebView finishes loading, a script fetches the page HTML. processHtml then unescapes
 * that text, strips overlays, links and scripts with Jsoup, and writes the result to an HTML file.
 * It also stores the title, author, file path and URL in fields of the activity. Finally it
 * inserts an ArticleEntity through the activity's DAO on GlobalScope and calls the downloader's
 * finish listener.
 */
package com.evlevel.wechatarticlesaver

import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import data.ArticleEntity
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jsoup.Jsoup
import app.core.AppUtils

/**
 * Once the article page has loaded, reads its HTML, cleans it up, saves it to a file
 * and records the article.
 */
internal class PageFinishedClient(
    private val activity: MainActivity,
    private val articleUrl: String,
    private val downloader: MainActivity.ArticleDownloader
) : WebViewClient() {
    /**
     * Reads from activity.webview rather than the view argument; the "onPageFinished" tag is only
     * used in log output.
     */
    override fun onPageFinished(view: WebView, url: String) {
        activity.webview.evaluateJavascript(JAVASCRIPT) { html: String ->
            processHtml("onPageFinished", activity, articleUrl, downloader, html)
        }
    }

    companion object {
        private const val JAVASCRIPT =
            "(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();"

        fun processHtml(
            tag: String,
            activity: MainActivity,
            articleUrl: String,
            downloader: MainActivity.ArticleDownloader,
            unicodedHtml: String
        ) {
            Log.e("HTML", unicodedHtml)
            // The script result arrives as a quoted, escaped string: unescape it first
            val processedHtml = unicodedHtml
                .replace("\\\"", "\"")
                .replace("u003C", "<")
                .replace("\\n", "")
                .replace("\\", "")
                .substringAfter("\"")
                // URL-encoded characters
                .replace("%20", " ")
                .replace("%22", "\"")
                .replace("%23", "#")
                .replace("%2F", "/")
                .replace("%3A", ":")
                .replace("%3C", "<")
                .replace("%3D", "=")
                .replace("%3E", ">")
                // Escape characters
                .replace("&amp;", "&")
                .replace("&quot;", "\"")
            Log.e(tag, "processedHtml=$processedHtml")
            Log.e(tag, "text=" + processedHtml.substringAfter("appmsg_style_default"))

            // Lazy images keep their address in data-src, so renaming it to src lets the saved
            // copy show them. Zero sizes and display: none are lifted so hidden content stays
            // visible.
            val html = processedHtml
                .replace(
                    "data-src=",
                    "src="
                )
                .replace("width: 0px !important;", "")
                .replace("height: 0px !important;", "")
                .replace("tt<", "<")
                .replace(">tt", ">")
                .replace("display: none;", "display: inline;")

            val doc = Jsoup.parse(html)
            val infoBoxes = doc.getElementsByClass("weui-media-box__info weui-flex")
            for (i in infoBoxes) {
                i.remove()
            }
            val loadings = doc.getElementsByClass("weui-primary-loading")
            for (l in loadings) {
                l.remove()
            }

            // Strip page overlays, popups and other elements that don't belong in the saved copy
            doc.getElementsByClass("weui-mask_transparent").remove()

            doc.select("div.js_profile_ban").remove()
            // Replaces any existing inline style on the article container with fixed padding.
            doc.select("div.rich_media").attr("style", "padding: 17px")
            doc.select("div.fullscreen-screenshot__layer").remove()
            doc.select("div.js_tags_preview_toast").remove()

            doc.getElementsByClass("fullscreen-screenshot__layer").remove()
            doc.getElementsByClass("article-tag__error-tips").remove()
            doc.getElementsByClass("weui-desktop-popover weui-desktop-popover_pos-up-center weui-desktop-popover_img-text weapp_code_popover").remove()
            doc.getElementsByClass("feed-wrapper").remove()
            doc.getElementsByClass("wx_network_msg").remove()
            doc.getElementsByClass("weui-dialog__wrp").remove()
            doc.getElementsByClass("weui-mask").remove()

            // Removing every link and script also drops the text inside them from the saved page.
            doc.select("a,script").remove()

            val articleText = doc.outerHtml()
            // Cuts out the text between two script fragments and then the fragments themselves.
            // For example, …[dD]*","i")XYZreplace(e,"$… loses XYZ and both markers.
            val removedSpan = articleText.substringAfter("[dD]*\",\"i\")", "").substringBefore("replace(e,\"$")
            val articleHtml = articleText
                .replace(removedSpan, "")
                .replace("[dD]*\",\"i\")", "")
                .replace("replace(e,\"$", "")
            // The title is read from the og:title meta tag up to the next quote, with each |
            // turned into _.
            activity.articleTitle = articleHtml.substringAfter("<meta property=\"og:title\" content=\"").substringBefore("\"")
                .replace("|", "_")
            Log.e("articleTitle", activity.articleTitle)

            activity.articleAuthor  = articleHtml.substringAfter("<strong class=\"profile_nickname\">").substringBefore("<")
            Log.e("articleAuthor", activity.articleAuthor)

            // A title of A/B|C gives the file name 微信文章-A_B_C.html; slashes and the platform
            // separator are replaced so the name stays a single path segment.
            val fileName = "微信文章-" + activity.articleTitle
                .replace("/", "_")
                .replace(File.separator, "_") + ".html"
            activity.downloadedFilePathGlobal = activity.applicationContext.getExternalFilesDir(null).toString() + "/" + fileName
            Log.e("downloadGlobal", activity.downloadedFilePathGlobal)
            val file = File(activity.downloadedFilePathGlobal)

            // writeText replaces any earlier file with the same name, so saving two articles with
            // the same title keeps only the last one.
            file.writeText(articleHtml)
            activity.articleUrlGlobal = articleUrl

            // The first constructor value comes from AppUtils.nextRandomSeed(); the rest are the
            // title, author, file path and URL set above.
            val article = ArticleEntity(
                AppUtils.nextRandomSeed(),
                activity.articleTitle, activity.articleAuthor,
                activity.downloadedFilePathGlobal, articleUrl
            )
            // Launch a new coroutine at the end inside the block
            GlobalScope.launch {
                // The listener runs only after the insert returns, and it is skipped when it is
                // null.
                activity.articleDao.insert(article)
                downloader.onDownloadFinishedListener?.onDownloadFinished {}
            }
        }
    }
}
