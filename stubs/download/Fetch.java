// Stand-in for the download manager's Fetch: really downloads each Request with HttpURLConnection on
// background threads (at most the configured number at once); listeners and the enqueue callbacks run
// on the main Looper.
package download;

import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class Fetch {
    private final ThreadPoolExecutor executor;
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();

    private Fetch(FetchConfiguration cfg) {
        executor = new ThreadPoolExecutor(cfg.concurrentLimit, cfg.concurrentLimit, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), r -> {
                    Thread t = new Thread(r, "fetch-download");
                    t.setDaemon(true);
                    return t;
                });
        executor.allowCoreThreadTimeOut(true); // idle instances hold no threads
    }

    /** A new instance with its own listeners and download slots. */
    public static Fetch getInstance(FetchConfiguration cfg) { return new Fetch(cfg); }

    public void addListener(FetchListener listener) { listeners.add(listener); }

    /** Queues the download; onQueued gets the request once queued, onFailed an Error if it cannot be queued. */
    public void enqueue(Request request, Consumer<Request> onQueued, Consumer<Error> onFailed) {
        try {
            new URL(request.url);
            if (request.file == null || request.file.isEmpty()) throw new MalformedURLException("no file path");
        } catch (MalformedURLException e) {
            if (onFailed != null) post(() -> onFailed.accept(Error.BAD_REQUEST));
            return;
        }
        DownloadItem d = new DownloadItem(request);
        tell(l -> l.onAdded(d));
        tell(l -> l.onQueued(d, false));
        if (onQueued != null) post(() -> onQueued.accept(request));
        executor.execute(() -> {
            tell(l -> l.onStarted(d));
            try {
                transfer(d, (eta, bps) -> tell(l -> l.onProgress(d, eta, bps)));
                tell(l -> l.onCompleted(d));
            } catch (Failure f) {
                tell(l -> l.onError(d, f.error, f.getCause()));
            }
        });
    }

    /** The HTTP and file part: GETs the URL with the request's headers into the file, reporting (eta ms, bytes/s). */
    static void transfer(DownloadItem d, BiConsumer<Long, Long> onProgress) throws Failure {
        File out = new File(d.request.file);
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(d.request.url).openConnection();
            c.setConnectTimeout(15_000);
            c.setReadTimeout(30_000);
            d.request.headers.forEach(c::setRequestProperty);
            int code = c.getResponseCode();
            if (code / 100 != 2) throw new Failure(Error.HTTP_ERROR, new IOException("HTTP " + code + " for " + d.request.url));
            d.total = c.getContentLengthLong();
            try (InputStream in = c.getInputStream(); OutputStream o = open(out)) {
                byte[] buf = new byte[16 * 1024];
                long start = System.nanoTime(), lastReport = 0;
                int lastPercent = -1;
                for (int n; (n = in.read(buf)) != -1; ) {
                    try { o.write(buf, 0, n); } catch (IOException e) { throw new Failure(Error.FILE_WRITE_FAILED, e); }
                    d.downloaded += n;
                    if (d.total > 0) d.setProgress((int) Math.min(100, d.downloaded * 100 / d.total));
                    long now = System.nanoTime();
                    if (d.getProgress() != lastPercent || now - lastReport > 250_000_000L) {
                        lastPercent = d.getProgress();
                        lastReport = now;
                        long bps = d.downloaded * 1_000_000_000L / Math.max(1, now - start);
                        onProgress.accept(d.total >= 0 && bps > 0 ? (d.total - d.downloaded) * 1000 / bps : -1L, bps);
                    }
                }
                if (d.total >= 0 && d.downloaded != d.total)
                    throw new Failure(Error.CONNECTION_FAILED, new IOException("got " + d.downloaded + " of " + d.total + " bytes"));
                if (lastPercent != 100) {
                    d.setProgress(100);
                    onProgress.accept(0L, d.downloaded * 1_000_000_000L / Math.max(1, System.nanoTime() - start));
                }
            }
        } catch (Failure f) {
            out.delete();
            throw f;
        } catch (IOException e) {
            out.delete();
            throw new Failure(Error.CONNECTION_FAILED, e);
        } finally {
            if (c != null) c.disconnect();
        }
    }

    private static OutputStream open(File out) throws Failure {
        try {
            File parent = out.getAbsoluteFile().getParentFile();
            if (parent != null) parent.mkdirs();
            return new FileOutputStream(out);
        } catch (IOException e) {
            throw new Failure(Error.FILE_WRITE_FAILED, e);
        }
    }

    private void tell(Consumer<FetchListener> call) {
        post(() -> { for (FetchListener l : listeners) call.accept(l); });
    }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    static final class Failure extends Exception {
        private static final long serialVersionUID = 1L;
        final transient Error error;

        Failure(Error error, Throwable cause) {
            super(error.toString(), cause);
            this.error = error;
        }
    }
}
