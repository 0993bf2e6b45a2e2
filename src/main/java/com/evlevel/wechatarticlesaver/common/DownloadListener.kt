/*
 * Receives the download events for the update APK and drives the owning dialog from them. Progress
 * values go to the dialog's progress view. On completion, if the APK exists at the path the dialog
 * downloads to, the listener opens the package installer with a FileProvider content URI and then
 * closes the dialog. Errors and queueing are only logged, and every other callback is ignored. The
 * dialog must set its progress view before it registers this listener, because progress updates
 * dereference that view without a null check.
 */
package com.evlevel.wechatarticlesaver.common

import android.content.Intent
import android.util.Log
import androidx.core.content.FileProvider
import app.core.StoragePaths
import downloadcore.DownloadBlock
import download.DownloadItem
import download.Error
import download.FetchListener
import com.evlevel.wechatarticlesaver.application
import java.io.File

class DownloadListener(val target: dialogfragment_update) : FetchListener {
    override fun onError(
        download: DownloadItem,
        error: Error,
        throwable: Throwable?
    ) {
        Log.e("onError", "called");
        Log.e("onError", error.toString());
    }

    override fun onProgress(
        download: DownloadItem,
        etaInMilliseconds: Long,
        downloadedBytesPerSecond: Long
    ) {
        val i = download.progress;
        // Throws a NullPointerException if the dialog's view has not been created; onViewCreated
        // assigns downloadProgress before the coroutine that registers this listener starts.
        target.downloadProgress!!.setTheProgress(i);
        Log.e("onProgress", i.toString());
    }

    override fun onAdded(download: DownloadItem) {}
    override fun onQueued(download: DownloadItem, waitingOnNetwork: Boolean) {
        Log.e("onQueued", "called");
    }

    override fun onWaitingNetwork(download: DownloadItem) {}
    override fun onCompleted(download: DownloadItem) {
        // This path must match the destination built in dialogfragment_update.onViewCreated, or
        // the existence check below fails and no install starts.
        val filePath = StoragePaths.externalFilesDirPath + StoragePaths.packageShortName + ".apk";

        Log.e("onCompleted", "called")
        if (File(filePath).exists()) {
            Log.e("onCompleted", "file exists")
            val intent = Intent(Intent.ACTION_VIEW)
            // FileProvider.getUriForFile throws IllegalArgumentException when the file is outside
            // the paths configured for that authority.
            val apkUri = FileProvider.getUriForFile(
                application.appContext,
                application.appContext.packageName + ".common.EvlevelFileProvider",
                File(filePath)
            )
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            // The installer can read the content URI only because of this read grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            target.startActivity(intent)
            // The dialog is dismissed only after the installer intent is started, and only when
            // the file was found.
            target.dismiss()
        } else {
            Log.e("onCompleted", "file not exists")
        }
    }

    override fun onDownloadBlockUpdated(
        download: DownloadItem,
        downloadBlock: DownloadBlock,
        totalBlocks: Int
    ) {
    }

    override fun onCancelled(download: DownloadItem) {}
    override fun onDeleted(download: DownloadItem) {}
    override fun onDownloadBlocksUpdated(
        download: DownloadItem,
        downloadBlocks: List<DownloadBlock>,
        totalBlocks: Int
    ) {
    }

    override fun onPaused(download: DownloadItem) {}
    override fun onResumed(download: DownloadItem) {}
    override fun onStarted(download: DownloadItem) {}
}
