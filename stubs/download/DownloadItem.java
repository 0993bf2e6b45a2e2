// Stand-in for the download manager's Download: one running or finished download and its progress.
package download;

public class DownloadItem {
    final Request request;
    volatile long downloaded;
    volatile long total = -1;
    private volatile int progress;

    DownloadItem(Request request) { this.request = request; }

    /** Percent done, 0..100 (stays 0 until done when the server sends no Content-Length). */
    public int getProgress() { return progress; }

    void setProgress(int progress) { this.progress = progress; }
}
