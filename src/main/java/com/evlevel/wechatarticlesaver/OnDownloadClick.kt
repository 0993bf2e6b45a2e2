/*
 * Handles the download button. A link with the WeChat article prefix shows a progress dialog and
 * starts an ArticleDownloader that reports to the activity. Any other input gets a toast instead.
 */
package com.evlevel.wechatarticlesaver

import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.compose.runtime.MutableState

class OnDownloadClick(private val activity: MainActivity, private val inputState: MutableState<String>, private val pathState: MutableState<String>): () -> Unit {
    override fun invoke() {
        Log.e("articleUrl", DownloadScreenContent.readInputText(inputState))
        // The prefix check needs https and this exact host, so an http link or another host goes
        // to the toast branch.
        if (DownloadScreenContent.readInputText(inputState).startsWith("https://mp.weixin.qq.com/")) {
            val args = Bundle()
            args.putString("title", "正在下载文章...")
            args.putBoolean("progressBar", true)

            // The arguments are set before show, so the dialog reads its title and progress flag
            // when it is attached.
            activity.dfNotification.arguments = args
            activity.dfNotification.show(activity.supportFragmentManager, "downloading")

            val downloader = MainActivity.ArticleDownloader()
            downloader.attachListener(activity)
            downloader.loadArticle(DownloadScreenContent.readInputText(inputState))
            // This copies whatever downloadedFilePathGlobal holds at the moment loadArticle
            // returns.
            DownloadScreenContent.writeFieldText(pathState, activity.downloadedFilePathGlobal)

            Log.e("downloadGlobal2", activity.downloadedFilePathGlobal)
        } else {
            // Empty input asks the user to paste first. Any other text is reported as not a WeChat
            // article link.
            if (DownloadScreenContent.readInputText(inputState) != "") {
                Toast.makeText(
                    activity.applicationContext,
                    "粘贴的不是微信文章的链接，请重新粘贴",
                    Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(
                    activity.applicationContext,
                    "请先粘贴文章链接",
                    Toast.LENGTH_LONG).show()
            }
        }
    }
}
