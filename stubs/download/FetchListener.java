// Stand-in for the download manager's FetchListener; the stand-in Fetch calls it on the main Looper.
package download;

import downloadcore.DownloadBlock;
import java.util.List;

public interface FetchListener {
    void onAdded(DownloadItem download);
    void onQueued(DownloadItem download, boolean waitingOnNetwork);
    void onWaitingNetwork(DownloadItem download);
    void onStarted(DownloadItem download);
    void onProgress(DownloadItem download, long etaInMilliseconds, long downloadedBytesPerSecond);
    void onCompleted(DownloadItem download);
    void onError(DownloadItem download, Error error, Throwable throwable);
    void onDownloadBlockUpdated(DownloadItem download, DownloadBlock downloadBlock, int totalBlocks);
    void onDownloadBlocksUpdated(DownloadItem download, List<DownloadBlock> downloadBlocks, int totalBlocks);
    void onCancelled(DownloadItem download);
    void onDeleted(DownloadItem download);
    void onPaused(DownloadItem download);
    void onResumed(DownloadItem download);
}
